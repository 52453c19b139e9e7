package app.ui;

/**
 * The fruit table's board: its background and title, a ring of ten fruit lamps (anchor i shows
 * fruit i, its marker on the side facing the middle), the coins (infoPanel) and the units bet
 * (betPanel) in the middle.
 */
public final class TableLayout implements BetTarget {
	public static final int ANCHOR_COUNT = 10;
	/** The lamps run clockwise round four columns by three rows, 110 apart. */
	private static final int[] COLUMNS = { 0, 1, 2, 3, 3, 3, 2, 1, 0, 0 }, ROWS = { 0, 0, 0, 0, 1, 2, 2, 2, 2, 1 };
	public static final int[] anchorSides = { 1, 1, 1, 1, 3, 5, 5, 5, 5, 7 };
	public final ImageSprite background = new ImageSprite(0, 0, TextureAtlas.getBackground());
	public final TextSprite titleSprite = new TextSprite(TextureAtlas.font, "XÈNG");
	public final PositionAnchor[] seatAnchors = new PositionAnchor[ANCHOR_COUNT];
	public final NumberDisplay infoPanel = new NumberDisplay(8), betPanel = new NumberDisplay(4);
	public float offsetX, offsetY;

	public TableLayout() {
		background.width = 420;
		background.height = 350;
		background.updateBounds();
		titleSprite.x = 185;
		titleSprite.y = 5;
		for (int i = 0; i < ANCHOR_COUNT; i++) {
			PositionAnchor anchor = seatAnchors[i] = new PositionAnchor();
			anchor.primaryButton.x = 10 + COLUMNS[i] * 110;
			anchor.primaryButton.y = 40 + ROWS[i] * 110;
			anchor.primaryButton.getTileGrid().selectTile(i % 5, i / 5);
			anchor.setEnabled(true);
		}
		infoPanel.setPosition(138, 150);
		betPanel.setPosition(174, 190);
	}

	/** Shows the units bet in all. */
	@Override
	public void setBets(byte[] bets) {
		int total = 0;
		for (byte bet : bets)
			total += bet;
		betPanel.setValue(total);
	}
}
