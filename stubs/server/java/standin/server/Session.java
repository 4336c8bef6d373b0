package standin.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** One client connection of the game server stand-in. */
public class Session {
	public final GameServer server;
	/** Set by LOGIN, REGISTER, QUICKREGISTER, CREATEPLAYER and ENTERGAME. */
	public Account account;
	/** Set by CREATEPLAYER and ENTERGAME. */
	public Player player;
	/** Time of the last request (idle timeout). */
	volatile long lastRequest = System.currentTimeMillis();
	private final Socket socket;
	private final DataOutputStream out;
	/** While a request is handled, answers are flushed together at its end. */
	private boolean inRequest;

	public interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	Session(GameServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/** Sends one packet: int length, byte module, byte packetId, then what body writes. */
	public synchronized void send(byte module, byte packetId, Body body) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(module);
		d.writeByte(packetId);
		body.write(d);
		out.writeInt(b.size());
		b.writeTo(out);
		if (!inRequest)
			out.flush();
	}

	void close() throws IOException {
		socket.close();
	}

	void run() {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				byte[] p = new byte[in.readInt()];
				in.readFully(p);
				lastRequest = System.currentTimeMillis();
				System.out.println("stand-in <- module " + p[0] + " packet " + p[1]);
				Module m = server.module(p[0]);
				synchronized (this) {
					inRequest = true;
				}
				try {
					if (m != null)
						m.handle(this, p[1], new DataInputStream(new ByteArrayInputStream(p, 2, p.length - 2)));
				} finally {
					synchronized (this) {
						inRequest = false;
						out.flush();
					}
				}
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			server.sessions.remove(this);
		}
	}
}
