/*
 * Reacts to a match picked from the match list by recording it on the soccer activity, opening a
 * detail fragment for it and asking the server for that match's data. The fragment is built and
 * given its arguments and listener. It is then swapped into the main container on the back stack,
 * before the request goes out and the activity changes view mode.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import archer.client.fragments.MatchDetailFragment;
import archer.client.fragments.TrandauFragment;

import talmelin.gamehd.SoccerActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Listener for selecting a match to view details.
 */
public final class MatchOpenListener implements TrandauFragment.OnMatchSelectedListener {

    final SoccerActivity activity;

    public MatchOpenListener(final SoccerActivity act) {
        activity = act;
    }

    @Override
    public final void onMatchSelected(final MatchInfo matchInfo) {
        // Store selected match info
        SoccerActivity.setSelectedMatch(activity, matchInfo);
        SoccerActivity.setMatchId(activity, matchInfo.id);

        // Set data
        final Bundle args = new Bundle();
        // The id is read back from the activity after being stored, so the fragment gets whatever
        // value setMatchId kept.
        args.putInt("tranDauId", SoccerActivity.getMatchId(activity));
        args.putString("nameTeam1", matchInfo.team1Name);
        args.putString("nameTeam2", matchInfo.team2Name);

        // Init match detail fragment
        SoccerActivity.setDetailFragment(activity, new MatchDetailFragment());
        // Arguments are attached before the transaction commits, as Android requires for a
        // fragment that is about to be added.
        SoccerActivity.getDetailFragment(activity).setArguments(args);
        ((MatchDetailFragment) SoccerActivity.getDetailFragment(activity)).matchListener = SoccerActivity.getMatchListener(activity);

        // Show match detail
        final FragmentTransaction transaction = SoccerActivity.getFragmentManagerOf(activity).beginTransaction();
        // With the back stack entry, the back key undoes this replace and restores the previous
        // fragment.
        transaction.addToBackStack("TranDau");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fl_maincontainer, SoccerActivity.getDetailFragment(activity), "TranDau_Detail").commit();

        activity.sendRequest(new MatchIdAction(activity, matchInfo.id));
        SoccerActivity.setViewMode(activity, 2);
        activity.closeSlider();
        SoccerActivity.hideSearch(activity);
    }
}
