package dormerix.gameplay;

import dormerix.graphics.Renderer;

/** One focusable element on the board: an ingredient slot, and the base of Plate and Pan. */
public class Slot {
    /**
     * At most one slot is focused, and it draws the selection frame.
     */
    public static Slot focused;

    /** x and y are the centre. */
    public int x, y, width, height;
    /** An id in Ingredient.all. */
    public int ingredient;
    /**
     * GameScreen follows these on arrow keys without a null check, so a focused slot needs all
     * four set.
     */
    public Slot left, right, up, down;

    public Slot(int x, int y, int ingredient) {
        this.x = x;
        this.y = y;
        this.ingredient = ingredient;
        this.width = Ingredient.tableWidth;
        // Default ingredient-slot size; Pan and Plate replace it with their image size.
        this.height = Ingredient.tableHeight;
    }

    public void setNeighbors(Slot left, Slot right, Slot up, Slot down) {
        this.left = left;
        this.right = right;
        this.up = up;
        this.down = down;
    }

    public void setSelected(boolean selected) {
        // Deselecting clears focus only if this slot holds it.
        if (selected)
            focused = this;
        else if (focused == this)
            focused = null;
    }

    public boolean contains(int px, int py) {
        // A point on the edge is outside. With width 120, x 180 covers 121 to 239.
        return Math.abs(px - x) * 2 < width && Math.abs(py - y) * 2 < height;
    }

    public void draw() {
        Renderer.drawImage(Ingredient.all[ingredient].tableImage, x, y, 3);
        drawFocus();
    }

    protected void drawFocus() {
        if (focused == this)
            Renderer.drawImage(GameBoard.selectionFrame, x, y, 3);
    }
}
