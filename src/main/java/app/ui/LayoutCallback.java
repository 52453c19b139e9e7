package app.ui;

/** Once a board layer is laid out, puts its cards on the scene it was added to. */
final class LayoutCallback implements Runnable {
	private final BoardLayer layer;

	LayoutCallback(BoardLayer layer) {
		this.layer = layer;
	}

	@Override
	public void run() {
		layer.attach(layer.owner);
	}
}
