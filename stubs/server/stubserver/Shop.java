/* Stand-in game server: the catalog, with the codes and prices that the client's ItemCatalog has. */
package stubserver;

class Shop {
	static boolean isAvatar(byte code) {
		return code >= 0 && code < 10;
	}
}
