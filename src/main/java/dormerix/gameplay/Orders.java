package dormerix.gameplay;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Renderer;

/** The current order: its steps, its mistakes and its clock, which sets the tip. */
public final class Orders {
    public static int panelY;
    public static boolean ready = false, waitingForOrder = true;
    public static int points, stepIndex, mistakes, maxMistakes;
    /** The order's ingredient ids, one a step. */
    public static int[] dish;
    /** One a step: 0 to do, 1 done. */
    public static int[] stepStates;
    /**
     * Milliseconds since nextOrder. It advances only while ready.
     */
    private static int time;
    private static GameImage panelImage;

    public static void init() {
        panelImage = ImageLoader.load("/gameplay/order.png");
    }

    public static void reset() {
        ready = false;
        waitingForOrder = true;
    }

    public static void nextOrder() {
        // levelIndex counts from 1, hence the -1.
        dish = LevelData.levels[(GameLoop.levelIndex - 1)].orders.get(GameBoard.orderIndex);
        stepStates = new int[dish.length];
        stepIndex = 0;
        mistakes = 0;
        // maxMistakes equals the dish length, so a three-ingredient order allows 3 mistakes and
        // starts at 30 points.
        maxMistakes = dish.length;
        points = 10 * dish.length;
        time = 0;
        ready = true;
        waitingForOrder = false;
    }

    public static int getExpectedIngredient() {
        // Valid only after nextOrder has set dish.
        return dish[stepIndex];
    }

    /** The right id completes the step and moves on, staying on the last one; a wrong id is a mistake. */
    public static void pickIngredient(int id) {
        // The last step stays current after it is done, so picking its id again re-marks it
        // instead of counting a mistake.
        if (id == dish[stepIndex]) {
            stepStates[stepIndex] = 1;
            if (stepIndex < dish.length - 1)
                ++stepIndex;
        } else {
            ++mistakes;
        }
    }

    public static boolean isComplete() {
        // Steps complete only in order, so a done last step means every step is done.
        return stepStates[dish.length - 1] == 1;
    }

    /** Index into GameBoard.tipValues, one a 5 s of the order's time; -1 from 20 s on. */
    public static int getTipIndex() {
        // Example: 12000 ms gives 2, 19999 ms gives 3 and 20000 ms gives -1.
        return time < 20000 ? time / 5000 : -1;
    }

    public static void finishOrder() {
        ready = false;
        waitingForOrder = true;
    }

    public static void failOrder() {
        finishOrder();
    }

    public static void update(int dt) {
        if (ready)
            time += dt;
    }

    public static void draw() {
        if (!ready)
            return;
        Renderer.drawImage(panelImage, 240, panelY, 3);
        // Once the last step is done, from is dish.length and no recipes are drawn.
        drawRecipes(dish, stepStates[stepIndex] == 0 ? stepIndex : dish.length, 240, panelY);
    }

    /** Draws the recipe images of ids from index from on, in a row centred on x, y. */
    static void drawRecipes(int[] ids, int from, int x, int y) {
        for (int i = from; i < ids.length; i++)
            Renderer.drawImage(Ingredient.all[ids[i]].recipeImage,
                    x + (2 * (i - from) + 1 - (ids.length - from)) * Ingredient.recipeWidth / 2, y, 3);
    }
}
