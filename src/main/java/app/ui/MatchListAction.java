/*
 * Writes the league id as an int, then reads matches until the answer is used up and lists them on
 * the page captured at construction.
 */
package app.ui;

import archer.client.fragments.TrandauFragment;

import java.util.ArrayList;

import talmelin.gamehd.SoccerActivity;

/** Asks for a league's matches and lists them on the league's page. */
public final class MatchListAction extends Request {
	private final int leagueId;
	private final TrandauFragment page;

	public MatchListAction(SoccerActivity activity, int leagueId) {
		super(AppConfig.CMD_MATCHES);
		this.leagueId = leagueId;
		page = (TrandauFragment) SoccerActivity.getTrandau(activity);
	}

	@Override
	public void write(OutPacket body) {
		body.writeInt(leagueId);
	}

	@Override
	public void onAnswer(InPacket in) {
		ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();
		// Each MatchInfo.read consumes one int and four strings; an empty answer lists no matches.
		while (in.reader.hasMore()) {
			matches.add(MatchInfo.read(in.reader));
		}
		page.showMatches(matches);
	}
}
