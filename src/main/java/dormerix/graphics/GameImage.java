/*
 * Wraps a BufferedImage; other packages read its size, and only the graphics package reaches its
 * pixels.
 */
package dormerix.graphics;

import java.awt.image.BufferedImage;

/** One loaded image. */
public final class GameImage {
    final BufferedImage image;

    GameImage(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
