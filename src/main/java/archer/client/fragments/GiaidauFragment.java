/*
 * Lists league names with one extra live-score row at the end, and reports taps to the listener.
 * onCreateView inflates the list and sends the league-list request. showLeagues is called with the
 * leagues; it replaces the cached leagues and builds a fresh adapter, so row positions match
 * indexes into leagues.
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
import app.ui.LeagueListAction;
import talmelin.gamehd.SoccerActivity;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** The leagues, and a last row with no league for the live scores. */
public class GiaidauFragment extends Fragment {
	public interface OnItemSelectedListener {
		void onItemSelected(LeagueInfo item);
	}

	/**
	 * Must be set before a row is tapped. It receives null for the trailing live-score row.
	 */
	public OnItemSelectedListener listener;
	private final ArrayList<LeagueInfo> leagues = new ArrayList<LeagueInfo>();
	private ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SoccerActivity activity = (SoccerActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		list = (ListView) view.findViewById(R.id.lv_items);
		// A position at or past leagues.size() is the live-score row. For example, with three
		// leagues, position 3 maps to null.
		list.setOnItemClickListener((parent, row, position, id) -> listener
				.onItemSelected(position < leagues.size() ? leagues.get(position) : null));
		activity.sendRequest(new LeagueListAction(activity));
		return view;
	}

	/**
	 * Needs onCreateView to have run first, because it writes to the list view created there.
	 */
	public void showLeagues(ArrayList<LeagueInfo> items) {
		leagues.clear();
		leagues.addAll(items);
		ArrayList<String> rows = new ArrayList<String>();
		for (LeagueInfo league : leagues) {
			rows.add(league.name);
		}
		// Appended after the league rows, so its position equals leagues.size().
		rows.add(getString(R.string.soccer_live_score));
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
