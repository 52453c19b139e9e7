package app.ui;

import java.util.ArrayList;
import java.util.List;

/** The table's scene: its root, its layers and the queues that change them on the main thread. */
public final class GameEngine {
	public Sprite root;
	public final List<Layer> layers = new ArrayList<Layer>();
	public final TaskQueue queue = new TaskQueue(), taskQueue = queue, updates = queue, handler = queue, callbacks = queue;

	public Layer top() {
		if (layers.isEmpty())
			layers.add(new Layer());
		return layers.get(layers.size() - 1);
	}
}
