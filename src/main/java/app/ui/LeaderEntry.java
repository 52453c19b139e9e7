package app.ui;

/**
 * One player's row on a leaderboard page.
 */
public class LeaderEntry {
	public String name;
	public byte avatarId;
	public int credits;
	public byte level;
	public int score;
}
