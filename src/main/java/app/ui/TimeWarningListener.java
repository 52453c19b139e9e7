package app.ui;

/** Told when a seat's move time is nearly out. */
public interface TimeWarningListener {
	void onTimeWarning();
}
