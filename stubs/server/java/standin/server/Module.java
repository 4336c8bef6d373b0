package standin.server;

import java.io.DataInputStream;
import java.io.IOException;

/** One module of the game server stand-in: answers the requests of its module id. */
public interface Module {
	/** in starts after the packet id. */
	void handle(Session s, byte packetId, DataInputStream in) throws IOException;

	/** Pushes to a client entering the city (after ENTERGAME and a successful CREATEPLAYER). */
	default void onEnterGame(Session s) throws IOException {}
}
