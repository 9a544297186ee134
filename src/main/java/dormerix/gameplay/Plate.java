package dormerix.gameplay;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Renderer;

/** A plate the pan is poured onto. States: 0 free, 1 being plated, 2 ready to serve, 3 only needs clearing. */
public class Plate extends Slot {
    /**
     * Set by loadImages, which must run before any Plate is built.
     */
    public static int plateHeight;
    private static GameImage image;

    public boolean enabled;
    /**
     * A tipIndex of -1 means no tip, as in Orders.getTipIndex.
     */
    public int state, points, tipIndex = -1;
    /** The order's ingredient ids. */
    public int[] dish;
    /**
     * timer counts milliseconds in the current state; busyTimer counts down the lock shown after
     * signalBusy.
     */
    private int timer, busyTimer;

    public static void loadImages() {
        image = ImageLoader.load("/gameplay/plate.png");
        plateHeight = image.getHeight();
    }

    /** Type 0 is a locked plate; any other type is enabled. */
    public Plate(int x, int y, int type) {
        super(x, y, -1);
        width = image.getWidth();
        height = plateHeight;
        enabled = type != 0;
    }

    public void fill() {
        // States 1 and 2 draw dish, so it must be set before the next draw.
        state = 1;
        timer = 0;
    }

    public void update(int dt) {
        // This can go below zero; only a value above 0 counts as busy.
        if (busyTimer > 0)
            busyTimer -= dt;
        if (state == 1 || state == 2)
            timer += dt;
        if (state == 1 && timer >= 1000) {
            state = 2;
            // Reset so the 15000 ms cold limit counts from the moment the plate became ready.
            timer = 0;
        } else if (state == 2 && timer >= 15000) {
            // The dish went cold.
            state = 3;
        }
    }

    public void serve() {
        // Same state as a cold dish; only clear() frees the plate.
        state = 3;
    }

    public void clear() {
        state = 0;
        points = 0;
        tipIndex = -1;
        dish = null;
    }

    public void signalBusy() {
        busyTimer = 500;
    }

    @Override
    public void draw() {
        Renderer.drawImage(image, x, y, 3);
        if (state == 1 || state == 2)
            Orders.drawRecipes(dish, 0, x, y);
        if (!enabled || busyTimer > 0)
            Renderer.drawImage(GameBoard.lockImage, x, y, 3);
        drawFocus();
    }
}
