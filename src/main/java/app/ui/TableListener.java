package app.ui;

/** What the table's help, skip, ready and leave buttons ask for. */
public interface TableListener {
	void onHelp();

	void onSkip();

	void onReady();

	void onLeave();
}
