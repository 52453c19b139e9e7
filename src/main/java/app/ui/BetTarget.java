package app.ui;

/** Shown the bets, in fruit order, after every change. */
public interface BetTarget {
	void setBets(byte[] bets);
}
