package dormerix.ui;

/**
 * The base class of every screen, and the holder of the current screen and of the overlay drawn
 * over it. MainCanvas ticks the screen and hands input to the overlay when one is set.
 */
public class ScreenManager {
    /**
     * At most one screen and one overlay; setting either replaces the previous one.
     */
    public static ScreenManager screen, overlay;

    public static void setScreen(ScreenManager next) {
        screen = next;
    }

    public static void setOverlay(ScreenManager next) {
        overlay = next;
    }

    /**
     * Empty defaults, so a screen overrides only the events it uses.
     */
    public void update(int dt) {
    }

    public void render() {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
