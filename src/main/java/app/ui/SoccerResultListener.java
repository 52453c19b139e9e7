/*
 * Handles a choice in the league list. With no item it opens the live score website in a browser.
 * Otherwise it stores the league and its id, builds a fresh match fragment showing that league,
 * swaps it into the main container on the back stack, and updates the page, title and tabs.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;

import archer.client.fragments.GiaidauFragment;
import archer.client.fragments.TrandauFragment;

import talmelin.gamehd.SoccerActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class SoccerResultListener implements
        GiaidauFragment.OnItemSelectedListener {

    public SoccerResultListener(SoccerActivity act) {
        super();
        activity = act;
    }

    final SoccerActivity activity;

    @Override
    public final void onItemSelected(LeagueInfo item) {
        if (item == null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://m.livescore.com"));
            activity.startActivity(i);
        } else {
            SoccerActivity.setSelectedLeague(activity,
                    item);
            SoccerActivity.setTournamentId(
                    activity, item.id);
            // The new fragment must be set before getTrandau is called, since the next lines read
            // it back.
            SoccerActivity.setFragment(activity,
                    new TrandauFragment());
            ((TrandauFragment) SoccerActivity
                    .getTrandau(activity)).league = SoccerActivity
                    .getSelectedLeague(activity);
            FragmentTransaction ft = SoccerActivity
                    .getFragmentManager(activity)
                    .beginTransaction();
            // The back stack entry lets Back return to the league list.
            ft.addToBackStack("GiaiDau");

            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.replace(
                    R.id.fl_maincontainer,
                    SoccerActivity
                            .getTrandau(activity),
                    "TranDau")
                    .commit();
            SoccerActivity
                    .setPreviousFragment(
                            activity,
                            SoccerActivity
                                    .getLeagueFragment(activity));
            SoccerActivity.setPage(activity, 1);
            activity.updateTitle();
            SoccerActivity.showTabs(activity);
        }
    }
}
