package dormerix.graphics;

import dormerix.app.DebugLog;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class ImageLoader {
    /** Reads the classpath resource at an absolute path, or returns null when it can't be read. */
    public static GameImage load(String path) {
        // The stream is closed even when reading fails.
        try (InputStream in = ImageLoader.class.getResourceAsStream(path)) {
            // A missing resource gives a null stream, and ImageIO.read returns null for an unknown
            // format. Both fall through to the log line.
            BufferedImage image = in != null ? ImageIO.read(in) : null;
            if (image != null)
                return new GameImage(image);
        } catch (IOException e) {
            // logged below
        }
        // Every failure ends here, and the caller gets null.
        DebugLog.print(1, "Cannot read image " + path);
        return null;
    }
}
