/*
 * Writes the match id as an int, then parses the answer as a single match and shows it on the
 * detail page.
 */
package app.ui;

import archer.client.fragments.MatchDetailFragment;

import talmelin.gamehd.SoccerActivity;

/** Asks for one match's detail and shows it on the detail page. */
public final class MatchIdAction extends Request {
	private final int matchId;
	private final MatchDetailFragment page;

	public MatchIdAction(SoccerActivity activity, int matchId) {
		super(AppConfig.CMD_MATCH_DETAIL);
		this.matchId = matchId;
		// The page is captured here, so the answer is shown on this instance rather than on one
		// looked up later.
		page = (MatchDetailFragment) SoccerActivity.getDetailFragment(activity);
	}

	@Override
	public void write(OutPacket body) {
		body.writeInt(matchId);
	}

	@Override
	public void onAnswer(InPacket in) {
		page.showDetail(MatchInfo.read(in.reader));
	}
}
