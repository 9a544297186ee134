/*
 * Plays the game without a window through the statics MainCanvas uses. start sets the level and a
 * new GameScreen, and click and key go to the overlay or the screen. tick calls update with an
 * exact number of milliseconds, so timers hit their limits precisely. pick clicks ingredient slots
 * by id, pour clicks the pan, and serve picks, pours, waits the 1000 ms a plate needs to turn
 * ready, then clicks the first plate. render paints into an off-screen image so pixels can be
 * checked. State is static, so each test begins with start.
 */
package dormerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.app.MainCanvas;
import dormerix.gameplay.GameBoard;
import dormerix.gameplay.GameLoop;
import dormerix.gameplay.Ingredient;
import dormerix.gameplay.Orders;
import dormerix.gameplay.Pan;
import dormerix.gameplay.Plate;
import dormerix.gameplay.Slot;
import dormerix.graphics.Renderer;
import dormerix.screens.GameScreen;
import dormerix.screens.Session;
import dormerix.screens.SummaryScreen;
import dormerix.ui.ScreenManager;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.imageio.ImageIO;
import org.junit.Test;

/** Plays the game as MainCanvas.main joins it: a GameScreen for a level, then clicks, keys and ticks. */
public class GameTest {
    /** Centres of the ingredient slots on the 480 × 800 board, indexed by ingredient id. */
    private static final int[][] SLOT_AT = { { 180, 675 }, { 300, 725 }, { 180, 625 }, { 300, 775 }, { 60, 675 },
            { 180, 775 }, { 60, 725 }, { 60, 775 }, { 180, 725 }, { 420, 725 }, { 60, 625 }, { 420, 775 } };
    /**
     * The pan's centre; a click there falls inside its bounds.
     */
    private static final int PAN_X = 360, PAN_Y = 650;

    private static void start(int level) {
        Ingredient.initTypes();
        GameLoop.levelIndex = level;
        ScreenManager.setOverlay(null);
        ScreenManager.setScreen(new GameScreen());
        // One 1 ms update runs before any input, as the first timer tick would.
        tick(1);
    }

    private static void tick(int dt) {
        // No real time passes; timers advance by exactly dt.
        ScreenManager.screen.update(dt);
    }

    /** Input goes to the overlay when one is set, as MainCanvas hands it on. */
    private static ScreenManager target() {
        return ScreenManager.overlay != null ? ScreenManager.overlay : ScreenManager.screen;
    }

    private static void click(int x, int y) {
        target().pointerPressed(x, y);
    }

    private static void key(int keyCode) {
        target().keyPressed(keyCode);
    }

    private static void pick(int... ids) {
        for (int id : ids)
            click(SLOT_AT[id][0], SLOT_AT[id][1]);
    }

    /** Clicks the pan, which pours a complete order and leaves the pan focused. */
    private static Pan pour() {
        click(PAN_X, PAN_Y);
        // The cast holds because clicking the pan leaves the pan focused.
        return (Pan) Slot.focused;
    }

    private static void serve(int... ids) {
        pick(ids);
        pour();
        tick(1000);
        // Always the first plate, since each serve here plates one order at a time.
        click(GameBoard.plates[0].x, GameBoard.plates[0].y);
    }

    private static BufferedImage render() {
        BufferedImage frame = new BufferedImage(MainCanvas.screenWidth, MainCanvas.screenHeight,
                BufferedImage.TYPE_INT_RGB);
        // Renderer draws into the image instead of a window.
        Renderer.graphics = frame.createGraphics();
        ScreenManager.screen.render();
        if (ScreenManager.overlay != null)
            ScreenManager.overlay.render();
        return frame;
    }

    @Test
    public void levelStartsWithFocusTutorialAndFirstOrder() {
        start(1);
        // The tutorial's arrow starts on the egg, id 2, so focus starts there.
        assertEquals("focus on slot 1, the egg", 2, Slot.focused.ingredient);
        assertTrue(GameBoard.tutorialActive);
        assertTrue(Orders.ready);
        assertArrayEquals(new int[] { 2 }, Orders.dish);
        // Level 1 lists three orders.
        assertEquals(3, GameBoard.getOrdersLeft());
        assertEquals(40, Session.requiredScore);
    }

    @Test
    public void cookPourAndServeWithTip() {
        start(2);
        pick(1, 6);
        // Only two of the three steps of order {1, 6, 7} are done, so the pan keeps them and plate
        // 0 stays free.
        assertTrue("picks go into the pan", pour().isFilled());
        assertEquals("an unfinished order is not poured", 0, GameBoard.plates[0].state);
        pick(7);
        pour();
        Plate plate = GameBoard.plates[0];
        assertArrayEquals(new int[] { 1, 6, 7 }, plate.dish);
        tick(999);
        assertEquals(1, plate.state);
        tick(1);
        // Plate turns ready once 1000 ms have passed: 999 ms leaves state 1, and one more ms gives
        // state 2.
        assertEquals(2, plate.state);
        click(plate.x, plate.y);
        // The base points are 10 per step times 3 steps.
        assertEquals("30 points and the 20 tip", 50, GameBoard.score);
        assertEquals(0, plate.state);
        tick(2000);
        // The bonus image is still shown 2000 ms after the serve and gone one ms later.
        assertTrue(GameBoard.tipPending);
        tick(1);
        assertFalse(GameBoard.tipPending);
    }

    @Test
    public void mistakesFailTheOrderAtItsLimit() {
        start(2);
        pick(2);
        assertEquals("a wrong pick against the roll counts nothing", 0, Orders.mistakes);
        // One right pick, then two wrong ones. maxMistakes equals the dish length, 3, so the order
        // is not yet failed.
        pick(1, 2, 2);
        tick(1);
        assertEquals(2, Orders.mistakes);
        assertEquals(0, GameBoard.orderIndex);
        // The third mistake reaches the limit, and the next ticks move on to order 1.
        pick(2);
        tick(1);
        tick(1);
        assertEquals(1, GameBoard.orderIndex);
        assertArrayEquals(new int[] { 8, 10, 5 }, Orders.dish);
        assertEquals(0, Orders.mistakes);
        assertFalse("the pan is emptied", pour().isFilled());
    }

    @Test
    public void bothPlatesFullKeepTheOrderInThePan() throws Exception {
        // The lock's colour is taken from one pixel of its image file.
        int lock = ImageIO.read(GameTest.class.getResource("/gameplay/lock.png")).getRGB(0, 0);
        start(2);
        pick(1, 6, 7);
        pour();
        tick(1);
        pick(8, 10, 5);
        pour();
        tick(1);
        // Both plates hold dishes, so this complete order stays in the pan and each plate shows
        // the lock.
        pick(0, 11, 9);
        assertTrue(pour().isFilled());
        assertTrue(Orders.ready);
        assertEquals(2, GameBoard.orderIndex);
        BufferedImage frame = render();
        for (Plate plate : GameBoard.plates)
            assertEquals("busy plate shows the lock", lock, frame.getRGB(plate.x, plate.y));
        // signalBusy sets 500 ms, so one 500 ms tick brings busyTimer to 0. The plate is enabled
        // because its type is 1.
        tick(500);
        assertNotEquals(lock, render().getRGB(GameBoard.plates[0].x, GameBoard.plates[0].y));
    }

    @Test
    public void coldPlateIsClearedForNothing() {
        start(2);
        pick(1, 6, 7);
        pour();
        Plate plate = GameBoard.plates[0];
        tick(1000);
        // 1000 ms makes the plate ready, and a ready plate turns cold after 15000 ms; 14999 ms is
        // one short.
        tick(14999);
        assertEquals(2, plate.state);
        tick(1);
        assertEquals(3, plate.state);
        click(plate.x, plate.y);
        assertEquals(0, plate.state);
        // A cold plate is cleared with no points added.
        assertEquals(0, GameBoard.score);
    }

    @Test
    public void tutorialFollowsTheArrow() {
        start(1);
        // Id 3 is not under the arrow, so the pick leaves step 0 undone.
        pick(3);
        assertEquals("a slot without the arrow is ignored", 0, Orders.stepStates[0]);
        assertEquals(0, GameBoard.tutorialStep);
        pick(2);
        assertEquals(1, GameBoard.tutorialStep);
        pour();
        assertEquals(2, GameBoard.tutorialStep);
        tick(1000);
        click(GameBoard.plates[0].x, GameBoard.plates[0].y);
        assertEquals(3, GameBoard.tutorialStep);
        tick(1);
        pick(2);
        assertFalse(GameBoard.tutorialActive);
        // A fresh start replays the tutorial to check its cold-plate path.
        start(1);
        pick(2);
        pour();
        tick(1000);
        tick(15000);
        click(GameBoard.plates[0].x, GameBoard.plates[0].y);
        assertEquals("a cold plate cleared at step 2 moves the tutorial on", 3, GameBoard.tutorialStep);
    }

    @Test
    public void keysMoveActAndPause() {
        start(2);
        // From the egg at (180, 625), two DOWN presses and one RIGHT reach id 1 at (300, 725), the
        // first step of order {1, 6, 7}.
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_RIGHT);
        key(KeyEvent.VK_ENTER);
        assertEquals("the roll is picked", 1, Orders.stepIndex);
        key(KeyEvent.VK_LEFT);
        key(KeyEvent.VK_LEFT);
        key(KeyEvent.VK_LEFT);
        // Left from x 300 goes to 180, then to 60, then wraps to 420, which is id 9.
        assertEquals("wraps from slot 4 to slot 7", 9, Slot.focused.ingredient);
        key(KeyEvent.VK_P);
        tick(6000);
        // Tip index 0 after 6000 ms while paused shows the order's clock did not run.
        assertEquals(0, Orders.getTipIndex());
        key(KeyEvent.VK_A);
        assertNull(ScreenManager.overlay);
        tick(6000);
        // About 6000 ms after resuming, the index is 6000 / 5000 = 1.
        assertEquals(1, Orders.getTipIndex());
    }

    @Test
    public void levelEndsOneSecondAfterTheLastServe() {
        start(1);
        serve(2);
        tick(1);
        serve(2, 3);
        tick(1);
        serve(0, 4);
        assertTrue("tips take the score past the required one", GameBoard.score > Session.requiredScore);
        tick(1);
        // 1 + 998 ms is 999 ms after the last serve, so the level is still on.
        tick(998);
        assertTrue(ScreenManager.screen instanceof GameScreen);
        tick(1);
        assertTrue(ScreenManager.screen instanceof SummaryScreen);
        click(0, 0);
        assertTrue(ScreenManager.screen instanceof GameScreen);
        // The score met the requirement, so the level goes from 1 to 2.
        assertEquals(2, GameLoop.levelIndex);
        GameBoard.score = Session.requiredScore;
        // With the score equal to the requirement, 2 % 2 + 1 wraps the index back to 1.
        ScreenManager.setScreen(new SummaryScreen());
        click(0, 0);
        assertEquals("after the last level comes level 1", 1, GameLoop.levelIndex);
        tick(1);
        serve(2);
        tick(1);
        // Order {2, 3} gets one right pick and two wrong ones, reaching its limit of 2 mistakes.
        pick(2, 0, 0);
        tick(1);
        tick(1);
        // Order {0, 4}, the last one, also fails with two wrong picks.
        pick(2, 2);
        tick(1);
        tick(1000);
        assertTrue("a score below the required one ends the level too", ScreenManager.screen instanceof SummaryScreen);
        click(0, 0);
        // A score below the requirement leaves levelIndex unchanged.
        assertEquals("and the level is played again", 1, GameLoop.levelIndex);
    }

    @Test
    public void everyScreenRendersWithAllImages() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // ImageLoader reports unreadable images through DebugLog on standard error, so that stream
        // is captured while the images load.
        System.setErr(new PrintStream(log));
        try {
            start(1);
        } finally {
            // Restored in finally so a failing start does not leave standard error redirected.
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("Cannot read"));
        pick(2);
        // The game, the pause overlay and the summary screen must each render without throwing.
        render();
        key(KeyEvent.VK_P);
        render();
        ScreenManager.setScreen(new SummaryScreen());
        render();
    }
}
