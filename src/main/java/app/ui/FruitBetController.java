/*
 * Runs the betting panel of the fruit game: ten 44 px wide columns, each with a payout icon
 * showing the fruit's value, a fruit chip, a bet counter and a tap button, above a row of quit,
 * delete-all, add-all and start buttons. Taps raise the tapped column's counter while
 * TextureAtlas.phase is 1. Every change pushes the bets, ordered by fruit id through
 * spriteIndexes, to controller. submitBets checks the coins, sends the ten bet bytes and moves
 * phase to 2, which stops further taps.
 */
package app.ui;

import android.content.Context;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Bet panel for chon trai cay game.
 */
public final class FruitBetController implements BetListener {

    /**
     * Sprites and slots are built first, then the buttons; setting phase to 1 last opens the panel
     * for betting.
     */
    public FruitBetController() {
        initSprites();
        initSlots();
        deleteAllButton = new TextLabel(0, new Grid(
                TextureAtlas.buttonTexture, 0, 0, 234, 35, 2, 1),
                TextureAtlas.font);
        deleteAllButton.wrap = false;
        deleteAllButton.padding = 20;
        deleteAllButton.height = 50;
        deleteAllButton.updateBounds();
        deleteAllButton.setText(TextureAtlas.context.getResources().getString(
                R.string.btn_delete_all));
        deleteAllButton.setOnClickListener(new DeleteAllListener(this));

        addAllButton = new TextLabel(0, new Grid(TextureAtlas.buttonTexture, 0,
                0, 234, 35, 2, 1), TextureAtlas.font);
        addAllButton.wrap = false;
        addAllButton.padding = 20;
        addAllButton.height = 50;
        addAllButton.updateBounds();
        addAllButton.setText(TextureAtlas.context.getResources().getString(
                R.string.btn_add_all));
        addAllButton.setOnClickListener(new AddAllListener(this));

        startButton = new TextLabel(0, new Grid(TextureAtlas.buttonTexture, 0,
                0, 234, 35, 2, 1), TextureAtlas.font);
        startButton.padding = 20;
        startButton.height = 50;
        startButton.updateBounds();
        startButton.setText(TextureAtlas.context.getResources().getString(
                R.string.btn_start));
        startButton.setOnClickListener(new StartListener(this));

        quitButton = new TextLabel(0, new Grid(TextureAtlas.buttonTexture, 0, 0,
                234, 35, 2, 1), TextureAtlas.font);
        quitButton.padding = 20;
        quitButton.height = 50;
        quitButton.updateBounds();
        quitButton.setText(TextureAtlas.context.getResources().getString(
                R.string.btn_quit));

        // The buttons sit in one row at y 145, starting at x 15 with 10 px between each button and
        // the next; each x depends on the previous button's width after its text is set.
        quitButton.x = 15;
        quitButton.y = 145;

        quitButton.posDirty = true;
        quitButton.layoutDirty = true;

        deleteAllButton.x = quitButton.x + quitButton.width + 10;
        deleteAllButton.y = 145;

        deleteAllButton.posDirty = true;
        deleteAllButton.layoutDirty = true;

        addAllButton.x = deleteAllButton.x + deleteAllButton.width + 10;
        addAllButton.y = 145;

        addAllButton.posDirty = true;
        addAllButton.layoutDirty = true;

        startButton.x = addAllButton.x + addAllButton.width + 10;
        startButton.y = 145;

        startButton.posDirty = true;
        startButton.layoutDirty = true;

        TextureAtlas.phase = 1;
    }

    /**
     * Zeroes every counter and pushes the all-zero bets to controller.
     */
    final void resetBets() {

        for (int i = 0; i < 10; i++) {
            fruitSlots[i].setValue(0);
        }

        controller.setBets(currentBets());
    }

    /**
     * Presses every fruit button once.
     */
    static void addAllBets(FruitBetController betController) {
        // Goes through onButtonClicked, so each tap is still refused outside phase 1 or once the
        // coins no longer cover one more unit; later columns may then get nothing.
        for (int i = 0; i < 10; i++) {
            betController.onButtonClicked(betController.fruitButtons[i]);
        }
    }

    /**
     * Reorders counters from column order to fruit-id order: for fruit id i it finds the column j
     * with spriteIndexes[j] == i, e.g. fruit 0 comes from column 9. spriteIndexes holds each of
     * 0–9 once, so each entry is filled exactly once; counters stay within 0–99, so the byte cast
     * keeps their values.
     */
    final byte[] currentBets() {
        byte[] bets = new byte[10];
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (spriteIndexes[j] == i) {
                    bets[i] = (byte) this.fruitSlots[j].value;
                }
            }
        }
        return bets;
    }

    /**
     * Checks the placed bets and sends them to the server.
     */
    static void submitBets(FruitBetController betController) {
        byte[] bets = betController.currentBets();
        // Each bet unit costs 10 coins. Example: 95 coins with 10 units in total gives 95 - 100 =
        // -5, so all bets are cleared and a toast is shown.
        int remaining = AppSession.getInstance().getUser().getCoins();
        for (int i = 0; i < 10; i++) {
            remaining -= bets[i] * 10;
        }
        if (remaining < 0) {
            betController.resetBets();
            Context context = TextureAtlas.context;
            Toast.show(context, context.getResources().getString(
                    R.string.msg_fruit_not_enough_money));
            return;
        }
        // A submission needs at least one column above zero.
        byte[] placed = betController.currentBets();
        boolean hasBet = false;
        for (int i = 0; i < 10; i++) {
            if (placed[i] > 0) {
                hasBet = true;
                break;
            }
        }
        if (!hasBet) {
            Context context = TextureAtlas.context;
            Toast.show(context, context.getResources().getString(
                    R.string.msg_fruit_must_bet));
            return;
        }
        // Pushes the final bets to controller, then writes them as ten bytes in fruit-id order
        // under the bet command; phase 2 then blocks further taps.
        betController.controller.setBets(betController.currentBets());
        byte[] finalBets = betController.currentBets();
        PacketBody<BodyBuffer> body = new InPacket();
        OutgoingMessage message = new OutgoingMessage();
        message.body = body;
        message.command = AppConfig.CMD_XENG_BET;
        message.timestamp = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            body.writeByte(finalBets[i]);
        }
        AppSession.getInstance().send(message);
        TextureAtlas.phase = 2;
    }

    private void initSlots() {
        // slots display the bet values
        for (int i = 0; i < 10; i++) {
            // Counters sit at x = 44 * i + 10, and buttons 5 px further left and 15 px lower, so
            // column i's counter, button and sprites line up.
            fruitSlots[i] = new NumberDisplay(2);
            fruitSlots[i].setPosition(cellWidth * i + 10, 66);
        }

        // buttons for input events
        for (int i = 0; i < 10; i++) {
            fruitButtons[i] = new FruitButton();
            fruitButtons[i].x = cellWidth * i + 5;
            fruitButtons[i].y = 81;

            fruitButtons[i].posDirty = true;
            fruitButtons[i].layoutDirty = true;

            fruitButtons[i].listener = this;
        }
    }

    /**
     * Inits the sprites for chip icons.
     * 
     */
    private void initSprites() {
        int i;
        // init chips
        for (i = 0; i < 10; i++) {
            // The icon frame comes from payouts[i] in a 2 by 2 grid; a frame index outside the
            // grid leaves the default frame.
            fruitIcons[i] = new ChipSprite(0, 0, new Grid(
                    TextureAtlas.chipTexture, 409, 352, 88, 44, 2, 2));
            int frame = payouts[i];
            Grid g = fruitIcons[i].getGrid();
            if (frame < g.frameCount) {
                g.setCell(frame % g.columns, frame / g.columns);
            }

            fruitIcons[i].x = cellWidth * i + 5;
            fruitIcons[i].y = 0;

            fruitIcons[i].posDirty = true;
            fruitIcons[i].layoutDirty = true;

            // Shows the value of the fruit in this column, centred in the 44 px cell with a 2 px
            // shift left and no shadow.
            TextSprite text = new TextSprite(TextureAtlas.font,
                    String.valueOf(FruitValues.values[spriteIndexes[i]]));
            text.shadowX = 0;
            text.shadowY = 0;
            text.shadowSize = 0;

            text.x = cellWidth / 2 - text.width / 2 - 2;
            text.y = 0;

            text.posDirty = true;
            text.layoutDirty = true;

            fruitIcons[i].addChild(text);
        }

        for (i = 0; i < 10; i++) {
            // The chip frame is the column's fruit id in a 5 by 2 grid, so ids 0–9 each map to one
            // frame; the sprite is stretched to a 44 px square.
            chipSprites[i] = new ChipSprite(0, 0, new Grid(
                    TextureAtlas.chipTexture, 500, 289, 300, 120, 5, 2));
            int fruitId = spriteIndexes[i];
            Grid g = chipSprites[i].getGrid();
            if (fruitId < g.frameCount) {
                g.setCell(fruitId % g.columns, fruitId / g.columns);
            }

            chipSprites[i].width = cellWidth;
            chipSprites[i].height = cellWidth;
            chipSprites[i].updateBounds();

            chipSprites[i].x = cellWidth * i + 5;
            chipSprites[i].y = 22;

            chipSprites[i].posDirty = true;
            chipSprites[i].layoutDirty = true;
        }
    }

    @Override
    public final void onButtonClicked(FruitButton btn) {
        // Taps count only during phase 1, the betting phase set by the constructor.
        if (TextureAtlas.phase != 1) {
            return;
        }
        int totalBet = 0;
        byte[] bets = currentBets();
        for (int i = 0; i < 10; i++) {
            totalBet += bets[i];
        }

        // Refuses the tap unless the coins cover at least one more 10-coin unit. Example: 120
        // coins with 11 units placed leaves 10, so the tap is accepted; with 12 units it leaves 0
        // and is refused.
        if (AppSession.getInstance().getUser().getCoins()
                - totalBet * 10 < 10) {
            Toast.show(TextureAtlas.context, TextureAtlas.context.getResources()
                    .getString(R.string.msg_fruit_not_enough_money));
            return;
        }

        for (int i = 0; i < 10; i++) {
            // Buttons are matched by identity to their column index, not to a fruit id.
            if (btn == fruitButtons[i]) {
                // Keeps the value within 0-99 for the byte sent to the server; 99 goes round to 0.
                fruitSlots[i].setValue((fruitSlots[i].value + 1) % 100);
                controller.setBets(currentBets());
                return;
            }
        }
    }

    /** The fruit sprites. */
    ChipSprite[] chipSprites = new ChipSprite[10];

    ChipSprite[] fruitIcons = new ChipSprite[10];

    /** The fruit slots. */
    NumberDisplay[] fruitSlots = new NumberDisplay[10];

    /** The fruit buttons. */
    FruitButton[] fruitButtons = new FruitButton[10];

    /**
     * Width of each column in pixels, used for positions and sprite sizes.
     */
    public static int cellWidth = 44;

    /**
     * Icon frame for each column.
     */
    public static int[] payouts = new int[] { 0, 1, 1, 1, 2, 2, 3, 3, 3, 0 };

    /**
     * Fruit id for each column; a permutation of 0–9 that maps columns to bet positions, chip
     * frames and fruit values.
     */
    public static int[] spriteIndexes = new int[] { 1, 4, 6, 7, 8, 9, 5, 3, 2, 0 };

    float startX;

    float startY;

    public TextLabel startButton, quitButton, deleteAllButton, addAllButton;

    BetTarget controller;
}
