package standin.server;

import static com.torvanex.game.net.MessageDos.*;

import java.io.DataInputStream;
import java.io.IOException;

/** Social module of the game server stand-in: adding a friend answers that the request went out. */
public class SocialModule implements Module {

	@Override
	public void handle(Session s, byte id, DataInputStream in) throws IOException {
		if (id == CSPT_SOCIAL_ADDFRIEND) {
			in.readInt();
			String friend = in.readUTF();
			s.send(message_social, CSPT_SOCIAL_ADDFRIEND, o -> {
				o.writeByte(0);
				o.writeUTF("已向玩家（ID " + friend + "）发出好友申请");
			});
		}
	}
}
