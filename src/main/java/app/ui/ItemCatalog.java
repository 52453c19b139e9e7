/*
 * A singleton filled once in its private constructor. Because items keeps insertion order,
 * iterating it runs by code 0, 1, 2, 3, 10, 11.
 */
package app.ui;

import java.util.LinkedHashMap;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The items that the shop sells, by code. The server uses the same codes and prices.
 */
public final class ItemCatalog {
	private static final ItemCatalog instance = new ItemCatalog();

	/**
	 * Keys are the codes cast to byte; adding a code that is already present would replace that
	 * entry.
	 */
	public final LinkedHashMap<Byte, CatalogItem> items = new LinkedHashMap<Byte, CatalogItem>();

	private ItemCatalog() {
		add(0, "Cậu bé", R.drawable.avatar_0, ItemType.Avatar, 0, "");
		add(1, "Cô bé", R.drawable.avatar_1, ItemType.Avatar, 0, "");
		add(2, "Hiệp sĩ", R.drawable.avatar_2, ItemType.Avatar, 5000, "");
		add(3, "Công chúa", R.drawable.avatar_3, ItemType.Avatar, 20000, "");
		add(10, "Gậy phép", R.drawable.item_wand, ItemType.Wand, 10000, "Nhân đôi tiền thưởng trong 1 ngày");
		add(11, "Thẻ VIP", R.drawable.item_vip, ItemType.Wand, 100000, "Thẻ thành viên VIP");
	}

	private void add(int code, String name, int iconId, ItemType type, int price, String description) {
		// The same byte serves as both the map key and the item's own code, so the two always
		// agree.
		items.put((byte) code, new CatalogItem((byte) code, name, iconId, type, price, description));
	}

	public static ItemCatalog getInstance() {
		return instance;
	}
}
