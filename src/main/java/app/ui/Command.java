package app.ui;

/** Work a sprite hands to the table to run. */
public interface Command {
	void execute();
}
