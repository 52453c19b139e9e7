package app.ui;

/**
 * A table's round: the seats, whose turn it is, the phase (1 waiting, 2 to 4 playing, 7 showdown,
 * 100 ended), the ante and the bet, and the rules.
 */
public class GameState {
	public int seats = 4, mySeat, currentSeat, phase = 1, playerCount, roundCount, roundIndex, layerStep = 1, levels = 1;
	public long ante = 1000;
	public final Player[] players = new Player[seats];
	public boolean advanced, allowU, useMaxBet, requireFourPoints;
	public final int[] ruleValues = new int[4], options = ruleValues;
	public CardValue lastCard = new CardValue((byte) 0, (byte) 0);
	private final TableSpot pile = new TableSpot(360, 170, 80, 140), table = new TableSpot(340, 150, 120, 180),
			marker = new TableSpot(200, 130, 0, 0);

	public Player getLocalPlayer() {
		return players[mySeat];
	}

	public Player activePlayer() {
		return getLocalPlayer();
	}

	public CardFanLayout getHand() {
		return getLocalPlayer().hand;
	}

	public TableSpot getPile() {
		return pile;
	}

	public TableSpot getTable() {
		return table;
	}

	public TableSpot table() {
		return table;
	}

	public TableSpot marker() {
		return marker;
	}

	public int nextSeat(int seat) {
		for (int i = 1; i <= seats; i++)
			if (players[(seat + i) % seats] != null)
				return (seat + i) % seats;
		return seat;
	}

	/** The seat that played before the given one. */
	public int seatIndex(int seat) {
		for (int i = 1; i <= seats; i++)
			if (players[(seat - i + seats) % seats] != null)
				return (seat - i + seats) % seats;
		return seat;
	}

	public void startTurn() {
		for (int i = 0; i < seats; i++)
			if (players[i] != null)
				players[i].turnMarker.visible = i == currentSeat;
	}

	/** Round amounts start at 0, so shifts show what each seat won or lost. */
	public void prepareScores() {
		for (Player player : players)
			if (player != null)
				player.money = player.score = 0;
	}

	public void resetRound() {
		roundCount = 0;
		for (Player player : players)
			if (player != null)
				player.score = 0;
	}

	public void setScore(int seat, int value) {
		players[seat].score = value;
	}

	public void setResult(int seat, int value, int hand) {
		players[seat].score = -value;
		players[seat].kind = hand;
	}
}
