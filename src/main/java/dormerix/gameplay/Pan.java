package dormerix.gameplay;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Renderer;
import java.util.ArrayList;
import java.util.List;

/** Holds the ingredients picked for the current order until they are poured onto a plate. */
public class Pan extends Slot {
    private static GameImage image;
    /**
     * Ingredient ids in the order they were added; duplicates are kept.
     */
    private final List<Integer> contents = new ArrayList<>();

    public static void loadImages() {
        image = ImageLoader.load("/gameplay/pan.png");
    }

    public Pan(int x, int y) {
        // -1 means the pan has no ingredient of its own. Its size comes from its image, so
        // loadImages must run first.
        super(x, y, -1);
        width = image.getWidth();
        height = image.getHeight();
    }

    public void addIngredient(int id) {
        contents.add(id);
    }

    public boolean isFilled() {
        return !contents.isEmpty();
    }

    public void empty() {
        contents.clear();
    }

    @Override
    public void draw() {
        Renderer.drawImage(image, x, y, 3);
        for (int i = 0; i < contents.size(); i++) {
            Ingredient ingredient = Ingredient.all[contents.get(i)];
            // A second helping of the same ingredient shows its last bowl frame.
            int frame = contents.indexOf(contents.get(i)) < i ? ingredient.bowlFrames - 1 : 0;
            // Each bowl sits 12 px above the one before, starting a quarter of the height below
            // the centre.
            Renderer.drawImage(ingredient.bowlImages[frame], x, y + height / 4 - i * 12, 3);
        }
        drawFocus();
    }
}
