package app.ui;

/** One table of a room as the table list shows it; tableIndex is the number of seated players. */
public final class TableInfo {
	public byte id;
	public int bet;
	public int maxPlayers;
	public int tableIndex;
	public boolean started;
	public boolean locked;
}
