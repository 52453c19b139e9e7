package app.ui;

/** Told when a stack has started to spread its cards. */
public interface LayoutEffect {
	void onLayout(CardStack stack);
}
