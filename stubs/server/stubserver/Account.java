/* Stand-in game server: a player's account, kept in memory. */
package stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Account {
	public final String name;
	final String password;
	public int coins = 50000;
	public boolean vip;
	public byte level = 1;
	public byte avatar;
	/** Item code to quantity. */
	public final Map<Byte, Integer> owned = new LinkedHashMap<>();
	/** Item code to the time its use ends. */
	public final Map<Byte, Long> expires = new HashMap<>();
	/** Game type to wins, games played and the best win. */
	public final Map<Integer, int[]> results = new HashMap<>();
	public int pendingLotteWins, pendingFootballWins;
	/** SMS authentication: the phone number, the code sent to it, and whether it was confirmed. */
	public String phone, smsCode;
	public boolean verified;
	/** Ids of the events the player has read. */
	public final Set<Integer> readEvents = new HashSet<>();
	/** The player's id as the login answer gives it. */
	public String id = "";
	/** The Facebook ids the player has invited. */
	public final Set<String> invited = new LinkedHashSet<>();
	/** Names of the players this one asked to be friends with. */
	public final Set<String> friends = new LinkedHashSet<>();

	public Account(String name, String password) {
		this.name = name;
		this.password = password;
		owned.put((byte) 0, 1);
		owned.put((byte) 1, 1);
	}
}
