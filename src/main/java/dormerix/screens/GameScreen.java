/*
 * Turns the gameplay statics into a screen. Construction starts a game, and each update advances
 * GameLoop by dt. Render draws the board, then the menu bar with level, score and orders left,
 * then the bonus and tip images while a tip is pending. Clicks go to GameBoard.handleTouch. Arrow
 * keys move focus along the focused slot's neighbour links, and Enter or Space acts on the focused
 * slot. P or Escape pauses and sets an overlay that takes all input until any key or click clears
 * it.
 */
package dormerix.screens;

import dormerix.gameplay.GameBoard;
import dormerix.gameplay.GameLoop;
import dormerix.gameplay.Slot;
import dormerix.graphics.Renderer;
import dormerix.ui.ScreenManager;
import java.awt.event.KeyEvent;

/** Plays the level in GameLoop.levelIndex. */
public class GameScreen extends ScreenManager {
    public GameScreen() {
        GameLoop.initGame();
    }

    @Override
    public void update(int dt) {
        GameLoop.update(dt);
    }

    @Override
    public void render() {
        GameLoop.clearScreen();
        GameLoop.renderGame();
        // Anchor 20 is LEFT and TOP, so the bar's corner sits at the screen's corner.
        Renderer.drawImage(GameBoard.menuBarImage, 0, 0, 20);
        // Anchor 6 is VCENTER and LEFT, and anchor 10 below is VCENTER and RIGHT, so the three
        // labels sit left, centred and right on the bar.
        Renderer.drawString("Level " + GameLoop.levelIndex, 10, 30, 6);
        Renderer.drawString("Score " + GameBoard.score, 240, 30, 3);
        Renderer.drawString("Orders " + GameBoard.getOrdersLeft(), 470, 30, 10);
        if (GameBoard.tipPending) {
            Renderer.drawImage(GameBoard.bonusImage, 240, 100, 3);
            Renderer.drawImage(GameBoard.tipImages[GameBoard.lastTip], 240, 150, 3);
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        GameBoard.handleTouch(x, y);
    }

    @Override
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case KeyEvent.VK_LEFT -> Slot.focused.left.setSelected(true);
            case KeyEvent.VK_RIGHT -> Slot.focused.right.setSelected(true);
            case KeyEvent.VK_UP -> Slot.focused.up.setSelected(true);
            case KeyEvent.VK_DOWN -> Slot.focused.down.setSelected(true);
            case KeyEvent.VK_ENTER, KeyEvent.VK_SPACE -> GameBoard.onRelease();
            case KeyEvent.VK_P, KeyEvent.VK_ESCAPE -> {
                // The flag is set here and cleared by PauseOverlay, which then removes itself.
                GameLoop.paused = true;
                ScreenManager.setOverlay(new PauseOverlay());
            }
            default -> {
            }
        }
    }

    /** Draws "Paused" over the game; any key or click resumes it. */
    private static final class PauseOverlay extends ScreenManager {
        @Override
        public void render() {
            Renderer.drawString("Paused", 240, 400, 3);
        }

        @Override
        public void keyPressed(int keyCode) {
            GameLoop.paused = false;
            ScreenManager.setOverlay(null);
        }

        @Override
        public void pointerPressed(int x, int y) {
            // The key code is ignored, so 0 only stands in for any key.
            keyPressed(0);
        }
    }
}
