package app.ui;

/** Why the server refused a purchase, in the order of its result codes 1 to 3. */
public enum PurchaseFailure {
	NotEnoughMoney, NotAvailable, Duplicated
}
