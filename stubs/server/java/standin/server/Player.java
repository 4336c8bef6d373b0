package standin.server;

import java.util.concurrent.atomic.AtomicInteger;

/** A character of the game server stand-in (kept in memory). */
public class Player {
	private static final AtomicInteger ids = new AtomicInteger(10000);
	public int id = ids.incrementAndGet();
	public String name;
	public int head;
	public int level = 1;

	public Player(String name, int head) {
		this.name = name;
		this.head = head;
	}
}
