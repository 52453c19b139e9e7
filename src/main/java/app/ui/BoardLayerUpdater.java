package app.ui;

/**
 * Adds the owner's card sprite to the board layer; every sprite is also a Command, so the cast
 * holds.
 */
final class BoardLayerUpdater implements Runnable {
    final CardTableLayer owner;

    BoardLayerUpdater(CardTableLayer layer) {
        owner = layer;
    }

    @Override
    public final void run() {
        owner.boardLayer.add((Command)owner.cardSprite);
    }
}
