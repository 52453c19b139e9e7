/*
 * On the answer, reads pairs of an int id and a string name until the reader is empty. It then
 * hands the resulting list to the soccer activity's league page.
 */
package app.ui;

import java.util.ArrayList;

import talmelin.gamehd.SoccerActivity;

/** Asks for the leagues and lists them on the league page. */
public final class LeagueListAction extends Request {
	private final SoccerActivity activity;

	public LeagueListAction(SoccerActivity activity) {
		super(AppConfig.CMD_LEAGUES);
		this.activity = activity;
	}

	@Override
	public void onAnswer(InPacket in) {
		ArrayList<LeagueInfo> leagues = new ArrayList<LeagueInfo>();
		// An empty answer yields an empty list, which is still shown.
		while (in.reader.hasMore()) {
			LeagueInfo league = new LeagueInfo();
			league.id = in.reader.readInt();
			league.name = PacketStringUtil.readString(in.reader);
			leagues.add(league);
		}
		SoccerActivity.getLeagueFragment(activity).showLeagues(leagues);
	}
}
