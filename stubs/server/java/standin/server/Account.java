package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** An account of the game server stand-in (kept in memory). */
public class Account {
	private static final AtomicInteger ids = new AtomicInteger();
	/** Sent as the server list's player id where the account has no character (CREATEPLAYER's accountID). */
	public int id = ids.incrementAndGet();
	public String name, password;
	/** Head icon (20001..20040); a new account starts with the first. */
	public int headIcon = 20001;
	/** Characters by server id. */
	public Map<Integer, Player> players = new ConcurrentHashMap<>();

	public Account(String name, String password) {
		this.name = name;
		this.password = password;
	}
}
