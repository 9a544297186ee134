/*
 * Writes a message to standard error, prefixed by its channel number in brackets.
 */
package dormerix.app;

public final class DebugLog {
    public static void print(int channel, String text) {
        System.err.println("[" + channel + "] " + text);
    }
}
