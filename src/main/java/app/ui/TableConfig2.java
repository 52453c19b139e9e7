package app.ui;

/** A table: its kind and where the player sits (room, table, seat). */
public class TableConfig2 {
	public enum TableType {
		TABLE4
	}

	public final TableType type;
	public int roomId, tableId, seatId, minBet;

	public TableConfig2(TableType type) {
		this.type = type;
	}
}
