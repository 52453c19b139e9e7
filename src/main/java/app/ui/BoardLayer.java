package app.ui;

/** A card row that lays its cards out from an origin (CardsView), on the scene it was added to. */
public class BoardLayer extends CardRowLayout {
	public float originX, originY, cardWidth = 75, cardHeight = 105;
	public int baseZ;
	public ScreenLayer owner;

	public void addToScene(ScreenLayer scene) {
		owner = scene;
		attach(scene);
	}

	public void layoutCards() {
		arrange();
	}
}
