package app.ui;

/**
 * Adds the owner's card sprite to the board layer; the sprite must also be a Command or the cast
 * throws.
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
