package app.ui;

import archer.client.fragments.MatchDetailFragment;

import talmelin.gamehd.SoccerActivity;

/** Asks for one match's detail and shows it on the detail page. */
public final class MatchIdAction extends Request {
	private final SoccerActivity activity;
	private final int matchId;

	public MatchIdAction(SoccerActivity activity, int matchId) {
		super(AppConfig.CMD_MATCH_DETAIL);
		this.activity = activity;
		this.matchId = matchId;
	}

	@Override
	public void write(OutPacket body) {
		body.writeInt(matchId);
	}

	@Override
	public void onAnswer(InPacket in) {
		((MatchDetailFragment) SoccerActivity.getDetailFragment(activity)).showDetail(MatchInfo.read(in.reader));
	}
}
