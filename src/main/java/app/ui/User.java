/*
 * Holds a player's name, avatar byte and coin balance; getCoins, getMoney and getChips all read
 * the same int counter.
 */
package app.ui;

public class User {
	private String name = "";
	public byte avatar;
	private int coins;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCoins() {
		return coins;
	}

	public long getMoney() {
		return coins;
	}

	public int getChips() {
		return coins;
	}

	void addCoins(int amount) {
		coins += amount;
	}

	public void addMoney(long amount) {
		addCoins((int) amount);
	}
}
