package app.ui;

/**
 * A chess table's state: its two seat views, the local player's seat (hostSeat), the phase (1
 * waiting, 2 playing, 100 ended) and the stake.
 */
public final class XiangqiGame {
	public final int seatCount = 2;
	public final CountdownScene[] seats = new CountdownScene[seatCount];
	public int hostSeat = -1, phase = 1, stake;

	public void reset() {
		phase = 1;
	}

	public CountdownScene currentSeat() {
		return hostSeat < 0 ? null : seats[hostSeat];
	}

	public CountdownScene playerAt(int seat) {
		return seats[seat];
	}

	/** The seat whose view sits at the given place, -1 when none does. */
	public int seatIndexOf(int place) {
		for (int i = 0; i < seatCount; i++)
			if (seats[i] != null && seats[i].seatIndex == place)
				return i;
		return -1;
	}

	public int nextFreeIndex() {
		int place = 0;
		while (seatIndexOf(place) >= 0)
			place++;
		return place;
	}

	public void commit() {
	}
}
