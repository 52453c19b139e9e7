package app.ui;

/** What a table button does when it is tapped. */
public interface ActionListener {
	void onAction();
}
