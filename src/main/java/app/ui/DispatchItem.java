package app.ui;

/** A sprite whose pending work (func) the engine's queue runs. */
public interface DispatchItem extends Runnable {
}
