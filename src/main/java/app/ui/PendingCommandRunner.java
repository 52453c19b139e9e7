/*
 * Runnable that, when run, passes the player view's root, cast to Command, to execute on that
 * view's table, but only when both root and its payload are set.
 */
package app.ui;

final class PendingCommandRunner implements Runnable {

    PendingCommandRunner(TurnPlayerView turnPlayerView) {
        table = turnPlayerView;
    }

    final TurnPlayerView table;

    @Override
    public final void run() {
        if (table.root != null && table.root.payload != null) {
            table.table.execute((Command) table.root);
        }
    }
}
