package app.ui;

/**
 * A seat on its board layer, placed by its side (0 bottom, 1 right, 2 top, 3 left), with its card
 * row and the point (target) that cards fly to.
 */
public abstract class BoardSeat extends BetScreenBase {
	public final CardRowLayout cardRow = cards;
	public ScreenLayer boardLayer;
	public float targetX, targetY;

	public BoardSeat(BetContext context) {
		super(context);
	}

	/** False until the seat is on a board layer. */
	public boolean onPrepare() {
		return attachViews();
	}

	public void onReset() {
		reset();
	}

	public void drawLayer(ScreenLayer layer) {
		setTable(boardLayer = layer);
		layer.addSprite(this);
	}

	@Override
	public void updateLayout() {
		switch (side) {
		case 1:
			layoutRight();
			break;
		case 2:
			layoutTop();
			break;
		case 3:
			layoutLeft();
			break;
		default:
			layoutBottom();
		}
	}

	protected void layoutBottom() {
		setPosition((GameContext.screenWidth - width) / 2, GameContext.screenHeight - height - 10);
	}

	protected void layoutRight() {
		setPosition(GameContext.screenWidth - width - 100, (GameContext.screenHeight - height) / 2);
	}

	protected void layoutTop() {
		setPosition((GameContext.screenWidth - width) / 2, 10);
	}

	protected void layoutLeft() {
		setPosition(100, (GameContext.screenHeight - height) / 2);
	}
}
