package app.ui;

/** A sprite that holds others, with callbacks run on the main thread and commands it runs. */
public class BaseSprite extends Sprite {
	public final TaskQueue callbacks = new TaskQueue();

	public void execute(Command command) {
		command.execute();
	}
}
