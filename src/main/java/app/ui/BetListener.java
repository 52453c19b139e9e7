package app.ui;

/** Told of each tap on a fruit. */
public interface BetListener {
	void onButtonClicked(FruitButton button);
}
