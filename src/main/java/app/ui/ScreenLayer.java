package app.ui;

/** A layer of the engine that a screen builds its sprites and touchables on, with callbacks run on the main thread and commands it runs. */
public class ScreenLayer extends Layer {
	public final TaskQueue callbacks = new TaskQueue(), taskQueue = callbacks;

	/** Called once the screen's first sprites are in; the renderer orders them by depth itself. */
	public void initLayout() {
	}

	public void attachChild(Sprite child) {
		addSprite(child);
	}

	public void add(Sprite child) {
		addSprite(child);
	}

	public void addChild(Sprite child) {
		addSprite(child);
	}

	public void add(Command command) {
		if (command instanceof Sprite)
			addSprite((Sprite) command);
		else
			execute(command);
	}

	public void execute(Command command) {
		command.execute();
	}
}
