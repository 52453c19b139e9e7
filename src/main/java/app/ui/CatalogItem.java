/*
 * Holds a catalog item's fixed fields; iconId and icon always get the same value, and imagePath is
 * a fixed resource prefix followed by that id.
 */
package app.ui;

public class CatalogItem {
	public final byte code;
	public final String name;
	public final int iconId, icon;
	public final ItemType type;
	public final int price;
	public final String description;
	/** The picture as a resource address, for DrawableUtil.loadDrawable. */
	public final String imagePath;

	public CatalogItem(byte code, String name, int iconId, ItemType type, int price, String description) {
		this.code = code;
		this.name = name;
		this.iconId = icon = iconId;
		this.type = type;
		this.price = price;
		this.description = description;
		// An icon id of 5 gives a path ending in "/5".
		this.imagePath = "android.resource://vn.danhbai.choibai.tienlen.bikool.gamebai/" + iconId;
	}
}
