/*
 * Starts a game when the local player has at least the table's minimum bet, using the session
 * balance for the user's own view and the view's score otherwise; below the minimum it shows a
 * toast and returns.
 */
package app.ui;

import talmelin.gamehd.CoupTableActivity;

/**
 * The Class PlayButtonListener.
 */
public final class PlayButtonListener implements ActionListener {

    final CoupTableActivity activity;

    public PlayButtonListener(CoupTableActivity act) {
        activity = act;
    }

    @Override
    public final void onAction() {
        TurnPlayerView myself = activity.table.getLocalPlayerView();
        long myCoins = (myself.isSelf ? AppSession.getInstance().getUser()
                .getCoins() : myself.score);
        if (myCoins < activity.table.config.minBet) {
            Toast.show(activity, "Bạn không đủ tiền để chơi");
            return;
        }
        GameStarter.start(false);
    }

}
