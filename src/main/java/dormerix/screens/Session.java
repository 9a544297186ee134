package dormerix.screens;

/**
 * Holds the target score that outlives one screen, for SummaryScreen.
 */
public final class Session {
    /** The current level's target score, set by Level.start(). */
    public static int requiredScore;
}
