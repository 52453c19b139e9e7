package app.ui;

/**
 * A catalog item as the player holds it.
 */
public final class CatalogEntry extends CatalogItem {
	public int quantity;
	public long remainingMillis;

	public CatalogEntry(CatalogItem item) {
		super(item.code, item.name, item.iconId, item.type, item.price, item.description);
	}
}
