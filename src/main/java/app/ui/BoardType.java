package app.ui;

/**
 * The boards, by their id on the wire: the richest, the most wins, the most games played.
 */
public enum BoardType {
	DAI_GIA, CAO_THU, NHIET_TINH
}
