/*
 * Shows an amount twice: as formatted text placed after a sign sprite, and as up to nine chip
 * sprites in three stacks of three whose frames and counts encode the amount in hundreds. The
 * constructor builds the sprite tree under root and lays it out, and setValue refreshes the text,
 * the chips and the layout together. startAnimation and stopAnimation share the timer field under
 * the instance lock. A PositionAnimator moves root on the shared game timer until it arrives, then
 * hides root.
 */
package app.ui;

import java.util.TimerTask;

/**
 * Displays an amount as a text label next to stacked chip sprites.
 */
public final class CounterDisplay {

    public float posX;

    public float posY;

    public int value;

    /**
     * Nine chip slots in three stacks of three (slots 0–2, 3–5 and 6–8); slot 0 is root itself,
     * and the rest are children of root.
     */
    protected ChipSprite[] digitSprites = new ChipSprite[9];

    /** The symbol. */
    protected ChipSprite signSprite;

    /** The number. */
    protected ChipSprite amountSprite;

    protected ChipSprite pointer;

    /** The numbers. */
    public Card amountLabel;

    /** The root. */
    public ChipSprite root;

    /** The is animating. */
    public boolean animating = false;

    public PositionAnimator timer = null;

    /**
     * Horizontal offset of each slot from root: the first stack at 0, the second at -22 and the
     * third at -6. Index 0 is never read, since slot 0 is root.
     */
    public static final int[] OFFSETS_X = new int[9];

    static {
        OFFSETS_X[3] = -22;
        OFFSETS_X[4] = -22;
        OFFSETS_X[5] = -22;

        OFFSETS_X[6] = -6;
        OFFSETS_X[7] = -6;
        OFFSETS_X[8] = -6;
    }

    /**
     * Vertical offset of each slot; within a stack each higher chip sits 2 px above the one below,
     * e.g. slots 3, 4 and 5 at 7, 5 and 3.
     */
    public static final int[] OFFSETS_Y = new int[9];

    static {
        OFFSETS_Y[1] = -2;
        OFFSETS_Y[2] = -4;
        OFFSETS_Y[3] = 7;
        OFFSETS_Y[4] = 5;
        OFFSETS_Y[5] = 3;
        OFFSETS_Y[6] = 23;
        OFFSETS_Y[7] = 21;
        OFFSETS_Y[8] = 19;
    }

    public final class PositionAnimator extends TimerTask {

        /**
         * Captures the distance from root's current position to the target at creation, so run can
         * interpolate from there.
         */
        public PositionAnimator(float x, float y) {

            targetX = x;
            targetY = y;

            deltaX = targetX - root.x;
            deltaY = targetY - root.y;
        }

        /**
         * alpha equals the starting decay, so decay / alpha falls linearly from 1 to 0 and root
         * starts exactly where it was.
         */
        private float alpha = 0.6f;

        private float decay = 0.6f;

        float deltaX, deltaY;

        float targetX, targetY;

        @Override
        final public void run() {
            // Each 20 ms tick lowers decay by 0.02, so the move takes about 30 ticks, roughly 0.6
            // s; the clamp keeps root from passing the target.
            decay -= 0.020f;
            decay = decay < 0 ? 0 : decay;
            root.x = targetX - deltaX * decay / alpha;
            root.y = targetY - deltaY * decay / alpha;

            root.posDirty = true;
            root.layoutDirty = true;

            // Once root is at the target, cancels this task and hides root through the outer
            // instance.
            if (decay <= 0) {
                stopAnimation();
            }
        }
    }

    /**
     * Instantiates a new counter display.
     */
    public CounterDisplay() {
        // Root starts at y -100 and is both the parent of every other sprite and chip slot 0.
        root = new ChipSprite(0, -100, GameContext.getPanelGrid());
        signSprite = new ChipSprite(0, 0, GameContext.getSignGrid());
        pointer = new ChipSprite(0, 0, GameContext.getPointerGrid());
        amountSprite = new ChipSprite(0, 0, GameContext.getAmountGrid());
        amountLabel = new Card(0, 0, GameContext.digitFont, "", 15);
        root.addChild(signSprite);
        root.addChild(amountSprite);
        root.addChild(pointer);
        root.addChild(amountLabel);

        digitSprites[0] = root;
        // digitSprites[0] is root, so this makes root 24 by 24; layout uses this width to place
        // the sign sprite.
        root.width = digitSprites[0].height = digitSprites[0].width = 24;
        root.updateBounds();
        for (int i = 1; i < digitSprites.length; i++) {
            digitSprites[i] = new ChipSprite(0, 0, GameContext.getPanelGrid());
            digitSprites[i].x = OFFSETS_X[i];
            digitSprites[i].y = OFFSETS_Y[i];
            digitSprites[i].posDirty = true;
            digitSprites[i].layoutDirty = true;
            digitSprites[i].width = digitSprites[i].height = 24;
            digitSprites[i].updateBounds();
            root.addChild(digitSprites[i]);
        }

        layout();
    }

    /**
     * Sets the value.
     * 
     * @param val
     *            the new value
     */
    public final void setValue(int val) {
        value = val;
        // Formats with grouping separators, e.g. 1234567 as 1,234,567 where the default locale
        // uses commas; amountSprite then takes the label's width so layout can place the pointer
        // after the text.
        amountLabel.setText(String.format("%,d", value));
        amountSprite.width = amountLabel.width;
        amountSprite.updateBounds();

        // Chips count whole hundreds and the remainder below 100 is dropped, e.g. 1750 gives 17.
        int rest = value / 100;
        // split the amount (in hundreds) into three stacks by its leading base-4 digit
        for (int i = 0; i < 3; i++) {

            // Finds the highest power of 4 (order) in rest and its leading digit, 1 to 3. Example
            // for rest 17: digit goes 17→4→1 with order 2, so the first stack shows one chip with
            // frame 2; rest becomes 17-16=1, the second stack shows one chip with frame 0, and the
            // third shows none.
            int digit = rest;
            int order = 0;
            while (digit >= 4) {
                digit /= 4;
                order++;
            }
            // Caps the frame index at 14; the frame changes only when that index exists in the
            // slot's grid, otherwise the previous frame stays.
            order = Math.min(order, 14);
            for (int j = 0; j < 3; j++) {
                // Slot 0 is root: with no chip for it, it keeps its frame and stays shown with the
                // amount.
                if (i * 3 + j == 0 && digit == 0)
                    continue;
                Grid grid = digitSprites[i * 3 + j].getGrid();
                if (order < grid.frameCount) {
                    grid.setCell(order % grid.columns, order / grid.columns);
                }
                // The stack shows as many chips as its digit, filled from the bottom slot up.
                if (j < digit) {
                    digitSprites[i * 3 + j].setVisible(true);
                } else {
                    digitSprites[i * 3 + j].setVisible(false);
                }
            }

            rest = rest - (int) (Math.pow(4, order) * digit);
        }

        layout();
    }

    /**
     * Adds the value.
     * 
     * @param value
     *            the value
     */
    public final void addValue(int value) {
        setValue(this.value + value);
    }

    /**
     * Layout.
     */
    private void layout() {
        // Places the sign, amount and pointer left to right from just past root, each starting
        // where the previous one's width ends; the label overlays amountSprite 1 px lower.
        signSprite.x = root.width + 2;
        signSprite.y = 3;
        signSprite.posDirty = true;
        signSprite.layoutDirty = true;

        amountSprite.x = signSprite.x + signSprite.width;
        amountSprite.y = signSprite.y;
        amountSprite.posDirty = true;
        amountSprite.layoutDirty = true;

        pointer.x = amountSprite.x + amountSprite.width;
        pointer.y = amountSprite.y;
        pointer.posDirty = true;
        pointer.layoutDirty = true;

        amountLabel.x = amountSprite.x;
        amountLabel.y = amountSprite.y + 1;

        amountLabel.posDirty = true;
        amountLabel.layoutDirty = true;
    }

    /**
     * Start animation.
     */
    public final synchronized void startAnimation(float x, float y) {
        // Cancels any running animation first so only one task moves root at a time; the new task
        // repeats every 20 ms after a 20 ms delay.
        stopAnimation();
        timer = new PositionAnimator(x, y);
        GameContext.timer.scheduleAtFixedRate(timer, 20, 20);
    }

    /**
     * Stop animation.
     */
    public final synchronized void stopAnimation() {
        // Does nothing when no animation is running, so a second call has no effect.
        if (timer != null) {
            timer.cancel();
            timer = null;
            root.setVisible(false);
            animating = false;
        }
    }
}
