/*
 * Every call draws on the static Graphics2D, so it works only while a frame is being painted. An
 * anchor point is first turned into a top-left corner. HCENTER is tested before RIGHT, and VCENTER
 * before BOTTOM. With none of these flags, the point is the left or top edge.
 */
package dormerix.graphics;

import dormerix.app.MainCanvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Draws on the frame being painted. Anchors are bit flags: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8,
 * TOP 16, BOTTOM 32.
 */
public final class Renderer {
    /** The frame being painted, set by MainCanvas before each screen renders. */
    public static Graphics2D graphics;
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.BOLD, 20);

    public static void drawImage(GameImage img, int x, int y, int anchor) {
        graphics.drawImage(img.image, anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), null);
    }

    public static void fillScreen(int rgb) {
        graphics.setColor(new Color(rgb));
        // Fills the fixed board size, not the component's current size.
        graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    public static void drawString(String text, int x, int y, int anchor) {
        graphics.setColor(Color.WHITE);
        graphics.setFont(FONT);
        FontMetrics metrics = graphics.getFontMetrics();
        // Graphics.drawString places the baseline, so the ascent is added to the anchored top. For
        // anchor 3 at y 400, the top is 400 minus half the line height.
        graphics.drawString(text, anchorX(x, metrics.stringWidth(text), anchor),
                anchorY(y, metrics.getHeight(), anchor) + metrics.getAscent());
    }

    private static int anchorX(int x, int width, int anchor) {
        // For example, an image 100 wide at x 240 starts at 190 with anchor 3, at 140 with anchor
        // 10 (RIGHT), and at 240 with anchor 20.
        return (anchor & 1) != 0 ? x - width / 2 : (anchor & 8) != 0 ? x - width : x;
    }

    private static int anchorY(int y, int height, int anchor) {
        return (anchor & 2) != 0 ? y - height / 2 : (anchor & 32) != 0 ? y - height : y;
    }
}
