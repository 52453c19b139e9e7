package app.ui;

/** A table: its kind and where the player sits (room, table, seat). */
public class BaseTableConfig {
	public enum TableType {
		TABLE4
	}

	public final TableType type;
	public int roomId, tableId, seatId, minBet;

	public BaseTableConfig(TableType type) {
		this.type = type;
	}
}
