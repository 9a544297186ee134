package dormerix.screens;

import dormerix.gameplay.GameBoard;
import dormerix.gameplay.GameLoop;
import dormerix.gameplay.LevelData;
import dormerix.graphics.Renderer;
import dormerix.ui.ScreenManager;

/**
 * Shown when a level ends; any key or click starts the next level, after the last one level 1, or
 * the same level again when the score fell short of the required score.
 */
public class SummaryScreen extends ScreenManager {
    @Override
    public void render() {
        Renderer.fillScreen(0x3F1F04);
        // Equal to the required score counts as complete.
        Renderer.drawString("Level " + GameLoop.levelIndex
                + (GameBoard.score >= Session.requiredScore ? " complete" : " failed"), 240, 300, 3);
        Renderer.drawString("Score " + GameBoard.score + ", required " + Session.requiredScore, 240, 360, 3);
        Renderer.drawString("Click or press a key", 240, 460, 3);
    }

    @Override
    public void keyPressed(int keyCode) {
        if (GameBoard.score >= Session.requiredScore)
            GameLoop.levelIndex = GameLoop.levelIndex % LevelData.levels.length + 1;
        // A failed level keeps levelIndex, so the same level restarts.
        ScreenManager.setScreen(new GameScreen());
    }

    @Override
    public void pointerPressed(int x, int y) {
        keyPressed(0);
    }
}
