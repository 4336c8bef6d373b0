package standin.server;

import com.torvanex.game.net.MessageDos;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server: one loopback program that answers the client's requests with data from a
 * small text file (stubs/server/data.txt) and keeps accounts and characters in memory. Its server list
 * points back at itself. Usage: GameServer [port=9000] [dataFile=stubs/server/data.txt].
 */
public class GameServer {
	public final Data data;
	/** Accounts by name. */
	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	public final int port;
	/** A signed-in client idle this long gets TIMEOUT ([login] idleSeconds); tests may shorten it. */
	public volatile long idleMillis;
	final Map<Byte, Module> modules = new TreeMap<>();
	final List<Session> sessions = new CopyOnWriteArrayList<>();
	private final ServerSocket socket;
	private Thread acceptThread;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 9000, args.length > 1 ? args[1] : "stubs/server/data.txt");
		Thread.sleep(Long.MAX_VALUE);
	}

	/** Starts the stand-in on 127.0.0.1:port with background threads. */
	public static GameServer start(int port, String dataFile) {
		try {
			GameServer g = new GameServer(port, new Data(dataFile));
			g.acceptThread = daemon(g::accept);
			daemon(g::watchIdle);
			System.out.println("stand-in game server on 127.0.0.1:" + port);
			return g;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private GameServer(int port, Data data) throws IOException {
		this.port = port;
		this.data = data;
		idleMillis = Long.parseLong(data.get("login", "idleSeconds")) * 1000;
		modules.put(MessageDos.message_login, new LoginModule());
		modules.put(MessageDos.message_system, new SystemModule());
		modules.put(MessageDos.message_combat, new CombatModule());
		modules.put(MessageDos.message_email, new EmailModule());
		modules.put(MessageDos.message_social, new SocialModule());
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress("127.0.0.1", port));
	}

	public Module module(byte moduleId) {
		return modules.get(moduleId);
	}

	/** The character with this id, null when none. */
	public Player findPlayer(int id) {
		for (Account a : accounts.values())
			for (Player p : a.players.values())
				if (p.id == id)
					return p;
		return null;
	}

	/** Closes the listening socket and every connection; returns once the accept thread has let the port go. */
	public void stop() {
		try {
			socket.close();
			for (Session s : sessions)
				s.close();
		} catch (IOException e) {
			// already closed
		}
		try {
			acceptThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void accept() {
		try {
			while (true) {
				Session s = new Session(this, socket.accept());
				sessions.add(s);
				daemon(s::run);
			}
		} catch (IOException e) {
			// stopped
		}
	}

	private void watchIdle() {
		LoginModule login = (LoginModule) module(MessageDos.message_login);
		while (!socket.isClosed()) {
			for (Session s : sessions)
				if (s.account != null && System.currentTimeMillis() - s.lastRequest > idleMillis)
					login.timeout(s);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in");
		t.setDaemon(true);
		t.start();
		return t;
	}
}
