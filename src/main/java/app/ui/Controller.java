package app.ui;

/** A command and the queue that runs it (ControllerRunnable). */
public class Controller {
	public TaskQueue runner;
	public Runnable command;
}
