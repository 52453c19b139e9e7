package app.ui;

/** Shows a table layer's selected card on its board layer. */
final class SelectedCardTask implements Runnable {
	private final CardTableLayer layer;

	SelectedCardTask(CardTableLayer layer) {
		this.layer = layer;
	}

	@Override
	public void run() {
		if (layer.boardLayer != null)
			layer.boardLayer.addSprite(layer.cardSprite);
	}
}
