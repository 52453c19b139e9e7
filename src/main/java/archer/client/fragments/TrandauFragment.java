/*
 * onCreateView asks the server for the matches of league.id. showMatches replaces the cached
 * matches and shows one formatted row for each. A tap passes the MatchInfo at that row to the
 * activity's match listener.
 */
package archer.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.ui.LeagueInfo;
import app.ui.MatchInfo;
import app.ui.MatchListAction;
import talmelin.gamehd.SoccerActivity;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** A league's matches. */
public class TrandauFragment extends Fragment {
	public interface OnMatchSelectedListener {
		void onMatchSelected(MatchInfo matchInfo);
	}

	/**
	 * Must be set before onCreateView, which reads its id for the request.
	 */
	public LeagueInfo league;
	private final ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();
	private ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SoccerActivity activity = (SoccerActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		list = (ListView) view.findViewById(R.id.lv_items);
		// Row positions equal indexes into matches, because showMatches fills both in the same
		// order.
		list.setOnItemClickListener((parent, row, position, id) -> SoccerActivity.getMatchListener(activity)
				.onMatchSelected(matches.get(position)));
		activity.sendRequest(new MatchListAction(activity, league.id));
		return view;
	}

	public void showMatches(ArrayList<MatchInfo> items) {
		// Matches that arrive while no view exists are dropped, and the previous rows stay.
		if (getView() == null) {
			return;
		}
		matches.clear();
		matches.addAll(items);
		ArrayList<String> rows = new ArrayList<String>();
		for (MatchInfo match : matches) {
			// Each row is the soccer_match_row format filled with team1, team2 and the time.
			rows.add(getString(R.string.soccer_match_row, match.team1Name, match.team2Name, match.time));
		}
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
