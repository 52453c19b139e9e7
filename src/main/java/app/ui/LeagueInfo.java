package app.ui;

/** A league of the soccer pages. */
public final class LeagueInfo {
	public int id;
	public String name;
}
