package dormerix.gameplay;

import dormerix.screens.Session;
import java.util.List;

/** The plates and the levels: each level's orders, as ingredient ids, and its required score. */
public final class LevelData {
    /**
     * One entry per plate. A type of 0 would build a locked plate.
     */
    public static int[] plateTypes = { 1, 1 };

    /**
     * Level 1 runs the tutorial, whose arrow points at the egg (id 2) for the first pick and again
     * after the first serve, so its first order is egg alone and its second starts with egg.
     */
    public static Level[] levels = {
            new Level(40, new int[] { 2 }, new int[] { 2, 3 }, new int[] { 0, 4 }),
            new Level(80, new int[] { 1, 6, 7 }, new int[] { 8, 10, 5 }, new int[] { 0, 11, 9 }, new int[] { 2, 3 }) };

    /**
     * A level's orders in play order, and the score needed to pass it.
     */
    public static final class Level {
        public final List<int[]> orders;
        private final int requiredScore;

        Level(int requiredScore, int[]... orders) {
            this.requiredScore = requiredScore;
            this.orders = List.of(orders);
        }

        /**
         * Publishes the target score that SummaryScreen compares against.
         */
        public void start() {
            Session.requiredScore = requiredScore;
        }
    }
}
