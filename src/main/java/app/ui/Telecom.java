package app.ui;

/** The mobile networks whose cards top up an account: Viettel, Vinaphone, Mobifone. */
public enum Telecom {
	VTE, VNP, VMS
}
