/*
 * onCreateView fills the two team names from the bundle keys nameTeam1 and nameTeam2. showDetail
 * fills the kick-off time and score later, from a MatchInfo, and only while the view exists.
 */
package archer.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.MatchInfo;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** One match: its two teams from the arguments, then its kick-off and score from the server. */
public class MatchDetailFragment extends Fragment {
	public TrandauFragment.OnMatchSelectedListener matchListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_match_detail, container, false);
		((TextView) view.findViewById(R.id.tv_team1)).setText(getArguments().getString("nameTeam1"));
		((TextView) view.findViewById(R.id.tv_team2)).setText(getArguments().getString("nameTeam2"));
		return view;
	}

	public void showDetail(MatchInfo match) {
		// A detail that arrives before onCreateView, or after the view is destroyed, is dropped
		// and not kept for later.
		if (getView() == null) {
			return;
		}
		((TextView) getView().findViewById(R.id.tv_match_time)).setText(match.time);
		((TextView) getView().findViewById(R.id.tv_match_score)).setText(match.score);
	}
}
