/*
 * Defines the twelve ingredient types in a static table, and loads their images from paths built
 * from each name. initTypes must run before loadImages. For every type, loadImages loads one table
 * image, one recipe image and bowlFrames bowl images named name_0, name_1 and so on, then records
 * shared sizes from the first type. Only the roll type is marked special.
 */
package dormerix.gameplay;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;

public class Ingredient {
    public static Ingredient[] all;
    public static int tableWidth, tableHeight, recipeWidth;

    public String name;
    public int posX, posY, bowlFrames;
    public boolean special;
    public GameImage tableImage, recipeImage;
    public GameImage[] bowlImages;

    public Ingredient() {
    }

    public static void initTypes() {
        all = new Ingredient[12];
        // Types built with the five-argument form get two bowl frames and those built with the
        // four-argument form get one; the id passed in is never stored, so a type's identity is
        // its array index.
        all[0] = new Ingredient(0, 5, 0, "pancake", 2);
        all[1] = new Ingredient(1, 5, 0, "roll", 1, true);
        all[2] = new Ingredient(2, 5, 0, "egg");
        all[3] = new Ingredient(3, 5, 0, "sausage");
        all[4] = new Ingredient(4, 5, 0, "jam", 2);
        all[5] = new Ingredient(5, 5, 0, "fruits");
        all[6] = new Ingredient(6, 5, 0, "ham");
        all[7] = new Ingredient(7, 5, 0, "lettuce");
        all[8] = new Ingredient(8, 5, 0, "cheese", 2);
        all[9] = new Ingredient(9, 5, 0, "white_cheese", 2);
        all[10] = new Ingredient(10, 5, 0, "tomato", 2);
        all[11] = new Ingredient(11, 5, 0, "sugar");
    }

    public static void loadImages() {
        for (int i = 0; i < all.length; ++i) {
            Ingredient ingredient = all[i];
            ingredient.tableImage = ImageLoader.load("/gameplay/ingr_table/" + ingredient.name + ".png");
            ingredient.recipeImage = ImageLoader.load("/gameplay/ingr_recipe/" + ingredient.name + ".png");
            ingredient.bowlImages = new GameImage[ingredient.bowlFrames];
            for (int j = 0; j < ingredient.bowlFrames; ++j) {
                ingredient.bowlImages[j] = ImageLoader.load("/gameplay/ingr_bowl/" + ingredient.name + "_"
                        + j + ".png");
            }
        }
        // Sizes come from the first type only, so every table and recipe image is taken to share
        // pancake's size.
        tableWidth = all[0].tableImage.getWidth();
        tableHeight = all[0].tableImage.getHeight();
        recipeWidth = all[0].recipeImage.getWidth();
    }

    /**
     * The posX and posY arguments are ignored: posX is always 5, posY is always 0,
     * and this form always gives one bowl frame.
     */
    private Ingredient(int id, int posX, int posY, String name) {
        this(id, 5, 0, name, 1, false);
    }

    private Ingredient(int id, int posX, int posY, String name, int bowlFrames) {
        // The bowlFrames argument is ignored and two frames are always used; posX and posY are
        // fixed at 5 and 0 as well.
        this(id, 5, 0, name, 2, false);
    }

    private Ingredient(int id, int posX, int posY, String name, int bowlFrames, boolean special) {
        super();
        this.special = special;
        this.posX = posX;
        this.posY = posY;
        this.name = name;
        // A frame count of 0 or less becomes 1, so every type loads at least one bowl image.
        this.bowlFrames = bowlFrames > 0 ? bowlFrames : 1;
    }
}
