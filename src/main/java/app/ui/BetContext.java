package app.ui;

/** A seated player as the table's player list gives it; status 0 is the owner, 2 waits. */
public final class BetContext {
	public final int seat, status;
	public final String name;
	public final long money;

	public BetContext(int seat, String name, long money, int status) {
		this.seat = seat;
		this.name = name;
		this.money = money;
		this.status = status;
	}
}
