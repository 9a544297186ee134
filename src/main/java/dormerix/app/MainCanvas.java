/*
 * Loads the ingredient types and board layout before Swing starts. Then, on the event thread, it
 * builds the frame and canvas, sets a fresh GameScreen and starts a 33 ms timer. Each tick
 * measures the real milliseconds since the last one, updates the current screen and asks for a
 * repaint. Painting points Renderer at the component's Graphics and draws the screen, then the
 * overlay. While loading is true, input and updates are skipped and only a loading message is
 * painted; only finishLoading clears the flag.
 */
package dormerix.app;

import dormerix.gameplay.GameLoop;
import dormerix.gameplay.Ingredient;
import dormerix.graphics.Renderer;
import dormerix.screens.GameScreen;
import dormerix.ui.ScreenManager;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The program's start and its drawing surface: ticks the current screen about 30 times a second,
 * paints it and then the overlay, and hands mouse and key presses to the overlay or the screen.
 */
public final class MainCanvas extends JPanel {
    /**
     * The board size in pixels. Renderer.fillScreen also uses it, so it is the size of the drawing
     * surface as well as of the window.
     */
    public static int screenWidth = 480, screenHeight = 800;
    private static MainCanvas canvas;
    private static boolean loading = true;
    /**
     * Starts at construction, so the first tick's dt covers the time from construction to that
     * tick.
     */
    private long lastTick = System.currentTimeMillis();

    public static void main(String[] args) {
        Ingredient.initTypes();
        GameLoop.layout();
        // Swing's Timer fires on the event thread too, so ticks, painting and input all run on one
        // thread and share these statics without locking.
        SwingUtilities.invokeLater(() -> {
            canvas = new MainCanvas();
            JFrame frame = new JFrame("Dormerix");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setResizable(false);
            frame.add(canvas);
            frame.pack();
            frame.setVisible(true);
            // Asked after the frame is visible, so the key listener receives key presses without a
            // click first.
            canvas.requestFocusInWindow();
            ScreenManager.setScreen(new GameScreen());
            // 33 ms gives about 30 ticks a second.
            new Timer(33, e -> canvas.tick()).start();
        });
    }

    private MainCanvas() {
        setPreferredSize(new Dimension(screenWidth, screenHeight));
        setFocusable(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!loading)
                    target().pointerPressed(e.getX(), e.getY());
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!loading)
                    target().keyPressed(e.getKeyCode());
            }
        });
    }

    private static ScreenManager target() {
        // While an overlay is set it takes every click and key, and the screen gets none.
        return ScreenManager.overlay != null ? ScreenManager.overlay : ScreenManager.screen;
    }

    private void tick() {
        long now = System.currentTimeMillis();
        // The real elapsed time, so a tick that fires 50 ms late passes 50, not 33.
        int dt = (int) (now - lastTick);
        lastTick = now;
        // Only the screen is updated; an overlay is drawn and given input but never ticked.
        if (!loading && ScreenManager.screen != null)
            ScreenManager.screen.update(dt);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Renderer draws through this static, which is only valid during this paint call.
        Renderer.graphics = (Graphics2D) g;
        if (loading) {
            Renderer.fillScreen(0);
            Renderer.drawString("Loading...", screenWidth / 2, screenHeight / 2, 3);
            return;
        }
        if (ScreenManager.screen != null)
            ScreenManager.screen.render();
        if (ScreenManager.overlay != null)
            ScreenManager.overlay.render();
    }

    /**
     * Does nothing until main has created the canvas.
     */
    public static void refresh() {
        if (canvas != null)
            canvas.repaint();
    }

    public static void finishLoading() {
        loading = false;
    }
}
