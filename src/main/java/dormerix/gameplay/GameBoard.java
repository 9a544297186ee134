/*
 * Runs one level of the food-order board. setupLevel loads the art and lays out twelve ingredient
 * slots, two plates and a pan on a four-by-four grid at the bottom of the screen, then links them
 * into a wrap-around neighbour graph. Input arrives through handleTouch, which selects the touched
 * element and calls onRelease. onRelease adds ingredients to the pan, pours the pan onto a free
 * plate, or serves and clears plates, adding points and tips. update moves orders on through
 * Orders and LevelData, ends the level once orders run out and both plates are empty, and runs a
 * four-step tutorial on level 1. All state is static; setupLevel must run before reset, update or
 * render, because it creates the pan, plates and slots.
 */
package dormerix.gameplay;

import dormerix.app.MainCanvas;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Renderer;

public final class GameBoard {
    // --- State ---
    public static boolean tutorialActive = false;
    public static int tutorialStep = 0;
    private static GameImage tableImage, interiorImage;
    public static GameImage menuBarImage, selectionFrame, lockImage, bonusImage;
    public static GameImage[] tipImages = new GameImage[4];
    /**
     * Tip amounts, paired by index with tipImages and with a plate's tipIndex; a tipIndex of 1,
     * for example, adds 15 to both score and tipTotal when the plate is served.
     */
    public static int[] tipValues = { 20, 15, 10, 5 };
    private static GameImage tutorialArrow;
    /**
     * Element the tutorial arrow points at; null hides the arrow, as it does between pouring and
     * plate 0 becoming ready.
     */
    private static Slot tutorialTarget = null;
    /**
     * Sine of the tutorial clock, between -1 and 1, used to move the arrow up and down.
     */
    private static float arrowBob = 0;
    private static int time = 0;
    private static int menuBarHeight, tableHeight, columnWidth, rowHeight;
    /**
     * Position within the current level's order list; advanceOrder stops it at the last index and
     * sets ordersDone instead of running past the end.
     */
    public static int orderIndex;
    private static boolean ordersDone = false;
    private static Slot[] slots = new Slot[12];
    public static Plate[] plates = new Plate[2];
    private static Pan pan;
    public static int score = 0;
    private static int tipTotal = 0;
    public static boolean tipPending = false;
    public static int lastTip = -1;
    private static int tipTimer = 0;

    // --- Initialization ---
    public static void setupLevel() {
        selectionFrame = ImageLoader.load("/gameplay/sel_frame.png");
        lockImage = ImageLoader.load("/gameplay/lock.png");
        Plate.loadImages();
        Pan.loadImages();
        tableImage = ImageLoader.load("/gameplay/table.png");
        interiorImage = ImageLoader.load("/gameplay/interior_bg.png");
        menuBarImage = ImageLoader.load("/gameplay/menu_bar.png");
        bonusImage = ImageLoader.load("/gameplay/bonus.png");
        tipImages[0] = ImageLoader.load("/gameplay/tip_20.png");
        tipImages[1] = ImageLoader.load("/gameplay/tip_15.png");
        tipImages[2] = ImageLoader.load("/gameplay/tip_10.png");
        tipImages[3] = ImageLoader.load("/gameplay/tip_5.png");
        tutorialArrow = ImageLoader.load("/gameplay/tutorial_arrow.png");
        menuBarHeight = menuBarImage.getHeight();
        tableHeight = tableImage.getHeight();
        // The table image is split into four equal rows, and the screen width into four equal
        // columns.
        rowHeight = tableHeight / 4;
        columnWidth = MainCanvas.screenWidth / 4;
        Orders.panelY = menuBarHeight + (interiorImage.getHeight() - Plate.plateHeight) / 2;
        // Centre of the top grid row, so the four rows fill the bottom 4 * rowHeight pixels; with
        // an 800-high screen and rowHeight 100, originY is 450 and the rows sit at 450, 550, 650
        // and 750.
        int originY = MainCanvas.screenHeight - rowHeight * 4 + rowHeight / 2;

        // Column centres; with a 480-wide screen columnWidth is 120 and the centres are 60, 180,
        // 300 and 420.
        int[] colX = { columnWidth / 2, columnWidth + columnWidth / 2, (columnWidth * 2) + columnWidth / 2,
                (columnWidth * 3) + columnWidth / 2 };
        int[] rowY = { originY, originY + rowHeight, originY + (rowHeight * 2), originY + (rowHeight * 3) };
        // The two upper rows use only the left two columns; the pan fills the right half of those
        // rows.
        slots[0] = new Slot(colX[0], rowY[0], 10);
        slots[1] = new Slot(colX[1], rowY[0], 2);
        slots[2] = new Slot(colX[0], rowY[1], 4);
        slots[3] = new Slot(colX[1], rowY[1], 0);
        slots[4] = new Slot(colX[0], rowY[2], 6);
        slots[5] = new Slot(colX[1], rowY[2], 8);
        slots[6] = new Slot(colX[2], rowY[2], 1);
        slots[7] = new Slot(colX[3], rowY[2], 9);
        slots[8] = new Slot(colX[0], rowY[3], 7);
        slots[9] = new Slot(colX[1], rowY[3], 5);
        slots[10] = new Slot(colX[2], rowY[3], 3);
        slots[11] = new Slot(colX[3], rowY[3], 11);
        // Plates rest on the top edge of the table, centred where columns 0 and 1 meet and where
        // columns 2 and 3 meet.
        plates[0] = new Plate(columnWidth, MainCanvas.screenHeight - tableHeight - Plate.plateHeight / 2, LevelData.plateTypes[0]);
        plates[1] = new Plate(columnWidth * 3, MainCanvas.screenHeight - tableHeight - Plate.plateHeight / 2, LevelData.plateTypes[1]);
        // The pan is centred between the first two rows in the right half, in the space the upper
        // rows leave empty.
        pan = new Pan(columnWidth * 3, originY + rowHeight / 2);
        // Each element gets four neighbours. By the grid positions the arguments read as left,
        // right, up and down, and edges wrap around, so slot 4's left neighbour is slot 7 at the
        // far end of its row; the plates and the pan are woven into the same graph.
        slots[0].setNeighbors(pan, slots[1], plates[0], slots[2]);
        slots[1].setNeighbors(slots[0], pan, plates[0], slots[3]);
        slots[2].setNeighbors(pan, slots[3], slots[0], slots[4]);
        slots[3].setNeighbors(slots[2], pan, slots[1], slots[5]);
        slots[4].setNeighbors(slots[7], slots[5], slots[2], slots[8]);
        slots[5].setNeighbors(slots[4], slots[6], slots[3], slots[9]);
        slots[6].setNeighbors(slots[5], slots[7], pan, slots[10]);
        slots[7].setNeighbors(slots[6], slots[4], pan, slots[11]);
        slots[8].setNeighbors(slots[11], slots[9], slots[4], plates[0]);
        slots[9].setNeighbors(slots[8], slots[10], slots[5], plates[0]);
        slots[10].setNeighbors(slots[9], slots[11], slots[6], plates[1]);
        slots[11].setNeighbors(slots[10], slots[8], slots[7], plates[1]);
        plates[0].setNeighbors(plates[1], plates[1], slots[9], slots[1]);
        plates[1].setNeighbors(plates[0], plates[0], slots[10], pan);
        pan.setNeighbors(slots[1], slots[0], plates[1], slots[6]);
        // Focus starts on slots[1], the same slot the level-1 tutorial points at first.
        slots[1].setSelected(true);
        ordersDone = false;
        score = 0;
        tipTotal = 0;
        // levelIndex is 1-based, so level 1 uses levels[0].
        LevelData.levels[(GameLoop.levelIndex - 1)].start();
        time = 0;
        tutorialActive = false;
        // Only level 1 runs the tutorial: step 0 picks from slots[1], step 1 pours the pan, step 2
        // serves or clears a plate, and step 3 picks from slots[1] again and ends it.
        if (GameLoop.levelIndex == 1) {
            tutorialActive = true;
            tutorialStep = 0;
            tutorialTarget = slots[1];
        }
    }

    /**
     * Hit-tests the pan first, then the plates, then the slots, selects the first element hit and
     * acts on it at once through onRelease, which reads Slot.focused; returns false when nothing
     * was hit.
     */
    public static boolean handleTouch(int x, int y) {
        if (pan.contains(x, y)) {
            pan.setSelected(true);
            onRelease();
            return true;
        } else {
            for (int j = 0; j < plates.length; j++) {
                if (plates[j].contains(x, y)) {
                    plates[j].setSelected(true);
                    onRelease();
                    return true;
                }
            }
            for (int i = 0; i < slots.length; i++) {
                if (slots[i].contains(x, y)) {
                    slots[i].setSelected(true);
                    onRelease();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * With five orders and orderIndex 2 this gives 3; once ordersDone is set it gives 0, because
     * orderIndex stays on the last order.
     */
    public static int getOrdersLeft() {
        if (!ordersDone)
            return LevelData.levels[(GameLoop.levelIndex - 1)].orders.size() - orderIndex;
        else
            return 0;
    }

    /**
     * Empties the pan for the next order. With three orders, successive calls move orderIndex from
     * 0 to 1 to 2, and the third call sets ordersDone instead.
     */
    public static void advanceOrder() {
        pan.empty();
        if (orderIndex + 1 < LevelData.levels[(GameLoop.levelIndex - 1)].orders.size()) {
            ++orderIndex;
        } else {
            ordersDone = true;
        }
    }

    /**
     * Handles, in priority order, pouring when the pan is focused, serving or clearing a focused
     * plate, and picking from a focused slot; each branch returns, so at most one action happens
     * per call.
     */
    public static void onRelease() {
        // Acts on the currently focused element
        if (Slot.focused != null) {
            // Move the pan's contents onto a free plate
            if (Slot.focused == pan && pan.isFilled() && Orders.isComplete() && Orders.ready) {
                // Stays true only if no enabled plate in state 0 is found, which sends the busy
                // signal to every plate.
                boolean poured = true;
                for (int j = 0; j < plates.length; j++) {
                    if ((plates[j].enabled) && (plates[j].state == 0)) {
                        poured = false;
                        plates[j].fill();
                        plates[j].points = Orders.points;
                        plates[j].tipIndex = Orders.getTipIndex();
                        plates[j].dish = Orders.dish;
                        // The plate copies the order's points, tip and dish before finishOrder and
                        // advanceOrder move on; advanceOrder also empties the pan.
                        Orders.finishOrder();
                        advanceOrder();
                        if (tutorialActive && tutorialStep == 1) {
                            tutorialStep = 2;
                            tutorialTarget = null;
                        }
                        break;
                    }
                }
                // No free plate was found
                if (poured) {
                    for (int j = 0; j < plates.length; j++)
                        plates[j].signalBusy();
                }
                return;
            }
            // Focused element is a plate
            for (int m = 0; m < plates.length; m++) {
                if (Slot.focused == plates[m]) {
                    // Serve a ready plate
                    if (plates[m].state == 2) {
                        // Base points are added first. A tipIndex below 0 means no tip; otherwise
                        // tipValues adds to both score and tipTotal, and tipPending shows tip
                        // image lastTip until update's timer runs out.
                        score += plates[m].points;
                        plates[m].serve();
                        if (plates[m].tipIndex >= 0) {
                            tipTotal += tipValues[plates[m].tipIndex];
                            score += tipValues[plates[m].tipIndex];
                            tipPending = true;
                            tipTimer = 0;
                            lastTip = plates[m].tipIndex;
                        }
                        plates[m].clear();
                        if (tutorialActive && tutorialStep == 2) {
                            tutorialStep = 3;
                            tutorialTarget = slots[1];
                        }
                    }
                    // Clear the plate
                    else if (plates[m].state == 3) {
                        plates[m].clear();
                        // A dish that went cold at step 2 moves the tutorial on, as a serve does.
                        if (tutorialActive && tutorialStep == 2) {
                            tutorialStep = 3;
                            tutorialTarget = slots[1];
                        }
                    }
                    return;
                }
            }
            // Pick an ingredient from the focused slot
            if (Orders.ready && Orders.stepStates[Orders.stepIndex] == 0) {
                // During the tutorial, any element other than the arrow's target is ignored.
                if (tutorialActive) {
                    if (tutorialTarget != Slot.focused) {
                        return;
                    }
                }
                for (int m = 0; m < slots.length; m++) {
                    if (Slot.focused == slots[m]) {
                        // At steps 1 and 2 the target is the pan or a plate, never a slot, so
                        // picks count only at steps 0 and 3.
                        if (!tutorialActive || tutorialStep == 0 || tutorialStep == 3) {
                            // A matching ingredient goes into the pan and is reported. A wrong one
                            // is still reported to Orders but not added, unless the expected
                            // ingredient is special, in which case the wrong pick is ignored
                            // entirely.
                            if (Orders.getExpectedIngredient() == slots[m].ingredient) {
                                pan.addIngredient(slots[m].ingredient);
                                Orders.pickIngredient(slots[m].ingredient);
                            } else if (!(Ingredient.all[Orders.getExpectedIngredient()].special)) {
                                Orders.pickIngredient(slots[m].ingredient);
                            }
                        }
                        // The tutorial advances after any slot press at steps 0 and 3, whether or
                        // not the ingredient matched.
                        if (tutorialActive) {
                            if (tutorialStep == 0) {
                                tutorialStep = 1;
                                tutorialTarget = pan;
                            } else if (tutorialStep == 3) {
                                tutorialStep = 0;
                                tutorialActive = false;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Needs the pan created by setupLevel; Orders.reset restores the order state.
     */
    public static void reset() {
        orderIndex = 0;
        score = 0;
        tipTotal = 0;
        Orders.reset();
        pan.empty();
    }

    public static void update(int dt) {
        // A new order is requested only while orders remain. Otherwise three mistakes, or the
        // level's own lower limit, fail the current order and move on.
        if (Orders.waitingForOrder) {
            if (!ordersDone) {
                Orders.nextOrder();
            }
        } else if ((Orders.mistakes >= 3) || (Orders.mistakes >= Orders.maxMistakes)) {
            Orders.failOrder();
            advanceOrder();
        }
        Orders.update(dt);
        plates[0].update(dt);
        plates[1].update(dt);

        // This check runs every frame after the last order; startCountdown ignores calls while a
        // countdown is already active.
        if (ordersDone) {
            if (plates[0].state == 0 && plates[1].state == 0) { // both plates are empty
                // The countdown to the summary starts once every order is done and both plates are
                // empty. The summary compares the score with the required score.
                GameLoop.startCountdown();
            }
        }

        if (tipPending) {
            tipTimer += dt;
            // The tip image stays up until more than 2000 units of accumulated dt have passed
            // since the serve.
            if (tipTimer > 2000) {
                tipTimer = 0;
                tipPending = false;
            }
        }
        if (tutorialActive) {
            // time advances only while the tutorial runs; dividing by 300 makes one bob cycle
            // about 1885 dt units (2π × 300).
            arrowBob = (float) Math.sin((time += dt) / 300f);
            // After the pour the arrow stays hidden until plate 0 reaches state 2, and then it
            // points at that plate.
            if (tutorialStep == 2 && tutorialTarget == null && plates[0].state == 2) {
                tutorialTarget = plates[0];
            }
        }
    }

    /**
     * Draws back to front: interior, plates, orders, table, slots, pan, and the tutorial arrow on
     * top.
     */
    public static void render() {
        // interior
        if (interiorImage != null) {
            Renderer.drawImage(interiorImage, 0, menuBarHeight, 20);
        }
        // plates
        for (int j = 0; j < plates.length; j++) {
            plates[j].draw();
        }
        // orders
        Orders.draw();
        // table
        if (tableImage != null) {
            if (tableImage.getWidth() >= MainCanvas.screenWidth) {
                Renderer.drawImage(tableImage, 0, MainCanvas.screenHeight, 36);
            } else {
                // A table narrower than the screen is tiled; with a 480-wide screen and a 200-wide
                // image, ceil(2.4) gives three copies at x 0, 200 and 400.
                int w = tableImage.getWidth();
                int count = (int) Math.ceil((float) MainCanvas.screenWidth / w);
                for (int j = 0; j < count; ++j)
                    Renderer.drawImage(tableImage, j * w, MainCanvas.screenHeight, 36);
            }
        }
        // ingredient slots
        for (int j = 0; j < slots.length; j++) {
            slots[j].draw();
        }
        // pan
        pan.draw();
        // tutorial
        if (tutorialActive && tutorialTarget != null) {
            // The offset runs from 0 to minus half the target height as arrowBob goes from -1 to
            // 1; for a height of 80 it swings between 0 and -40.
            int ty = (int) (-(tutorialTarget.height / 4) - (tutorialTarget.height / 4) * arrowBob);
            Renderer.drawImage(tutorialArrow, tutorialTarget.x, tutorialTarget.y + ty, 33);
        }
    }
}
