package app.ui;

/** A request by its type number, as the table's play code builds it. */
public final class Envelope {
	public InPacket packet;
	public int type;
	public long timestamp;
}
