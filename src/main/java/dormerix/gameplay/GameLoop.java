/*
 * Drives the level's frame cycle. initGame loads ingredient art, initialises Orders, builds the
 * board with GameBoard.setupLevel and resets it. update then ticks the board each frame unless the
 * game is not running or is paused. GameBoard calls startCountdown once the level is finished, and
 * update counts that down and switches to the summary screen when it runs out. levelIndex is
 * 1-based and read by GameBoard to pick the level.
 */
package dormerix.gameplay;

import dormerix.app.DebugLog;
import dormerix.app.MainCanvas;
import dormerix.graphics.Renderer;
import dormerix.screens.SummaryScreen;
import dormerix.ui.ScreenManager;

public final class GameLoop {
    // --- State ---
    public static int levelIndex = 1;
    private static float offsetX = 0.0F, offsetY = 0.0F, scale = 1f;
    public static boolean paused = false;
    private static int lastDelta = 0, totalTime = 0, frameCount = 0;
    public static boolean running = false;
    private static boolean countdownActive = false;
    private static int countdown = 0, countdownAction = 0;

    // --- Initialization ---
    public static void layout() {
        float scaleW = MainCanvas.screenWidth / 480f;
        float scaleH = MainCanvas.screenHeight / 800f;
        if (scaleW < scaleH)
            scale = scaleW;
        else
            scale = scaleH;
        // Whatever the ratios give, scale ends as 0.5; with a 480-wide screen offsetX is then (480
        // - 240) / 2 = 120.
        scale = .5f;
        offsetX = (MainCanvas.screenWidth - 480 * scale) / 2f;
        offsetY = 0;
    }

    public static void initGame() {
        DebugLog.print(16, "Load2 Start");
        totalTime = 0;
        running = true;
        // Ingredient.loadImages walks Ingredient.all, so initTypes must have run earlier;
        // GameBoard.reset needs the pan that setupLevel creates.
        Ingredient.loadImages();
        Orders.init();
        GameBoard.setupLevel();
        paused = false;
        frameCount = 0;
        MainCanvas.refresh();
        GameBoard.reset();
        countdownActive = false;
        countdown = 0;
        countdownAction = 0;
        MainCanvas.refresh();
        MainCanvas.finishLoading();
    }

    // --- Game Loop ---
    public static void update(int dt) {
        if (!running)
            return;
        if (paused)
            return;

        lastDelta = dt;
        totalTime += lastDelta;
        ++frameCount;
        GameBoard.update(dt);

        // Countdown
        if (running && countdownActive) {
            // With a dt of 16, the 1000 set by startCountdown reaches 0 after 63 frames;
            // countdownActive stays set, so the summary opens once per game.
            if (countdown > 0) {
                countdown -= dt;
                if (countdown <= 0) {
                    countdown = 0;
                    if (countdownAction > 0) {
                        // The screen and overlay are cleared before the summary screen is set.
                        ScreenManager.setScreen(null);
                        ScreenManager.setOverlay(null);

                        ScreenManager.setScreen(new SummaryScreen());
                    }
                }
            }
        }
    }

    public static void clearScreen() {
        if (!running)
            return;
        Renderer.fillScreen(0x3F1F04);
    }

    public static void renderGame() {
        GameBoard.render();
    }

    // --- Countdown before leaving the level ---
    public static void startCountdown() {
        if (!countdownActive) {
            countdownActive = true;
            countdown = 1000;
            countdownAction = 1;
        }
    }
}
