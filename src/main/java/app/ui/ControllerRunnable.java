package app.ui;

/**
 * Runnable that, when run, passes the outer Controller's command to its runner's execute.
 */
final class ControllerRunnable implements Runnable {
    ControllerRunnable(Controller outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.runner.execute(outer.command);
    }

    final Controller outer;
}
