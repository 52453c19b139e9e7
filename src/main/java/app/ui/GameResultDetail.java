/*
 * One game's stats: its type, level, rank, win and total counts, best hand and badges.
 */
package app.ui;

import java.util.List;

public final class GameResultDetail {
	public int gameType;
	public int level;
	public int levelBonus;
	public int rank;
	public int winCount;
	public int totalCount;
	public long bestHand;
	public List<Badge> badges;
}
