package standin.server;

import static com.torvanex.game.net.MessageDos.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * System module of the game server stand-in: first-recharge rewards and status, the fight-speed list, the head
 * icon. Data: [system] of data.txt; field orders are those NetSystem reads and writes.
 */
public class SystemModule implements Module {
	/** First-recharge status by account name once a claim changed it (else [system] firstRechargeStatus); tests may set it. */
	public final Map<String, Integer> status = new ConcurrentHashMap<>();

	@Override
	public void handle(Session s, byte id, DataInputStream in) throws IOException {
		if (id == CSPT_SYSTEM_HEADICON) {
			s.account.headIcon = in.readInt();
			s.send(message_system, CSPT_SYSTEM_HEADICON, o -> o.writeInt(s.account.headIcon));
		} else if (id == CSPT_SYSTEM_FIRSTRECHARGEREWARD) {
			int old = status(s);
			if (old == 1)
				status.put(s.account.name, 2);
			sendFirstRecharge(s, old == 1 ? "首充奖励领取成功" : old == 0 ? "尚未充值，不能领取首充奖励" : "首充奖励已经领取过了");
		}
	}

	@Override
	public void onEnterGame(Session s) throws IOException {
		sendFirstRecharge(s, "");
		s.send(message_system, CSPT_SYSTEM_FIGHTQUICK, o -> {
			o.writeInt(lines(s, "quick=").length);
			for (String[] q : lines(s, "quick=")) {
				o.writeInt(Integer.parseInt(q[0]));
				o.writeInt(Integer.parseInt(q[1]));
				o.writeUTF(q[2]);
			}
		});
	}

	private int status(Session s) {
		return status.getOrDefault(s.account.name, Integer.parseInt(s.server.data.get("system", "firstRechargeStatus")));
	}

	/** FIRSTRECHARGEREWARD: status, message (empty when pushed), rewards id|icon|name|trait|num|type|desc. */
	private void sendFirstRecharge(Session s, String msg) throws IOException {
		String[][] rewards = lines(s, "reward=");
		s.send(message_system, CSPT_SYSTEM_FIRSTRECHARGEREWARD, o -> {
			o.writeInt(status(s));
			o.writeUTF(msg);
			o.writeInt(rewards.length);
			for (String[] r : rewards) {
				o.writeInt(Integer.parseInt(r[0]));
				o.writeInt(Integer.parseInt(r[1]));
				o.writeUTF(r[2]);
				o.writeInt(Integer.parseInt(r[3]));
				o.writeInt(Integer.parseInt(r[4]));
				o.writeInt(Integer.parseInt(r[5]));
				o.writeUTF(r[6]);
			}
		});
	}

	/** The [system] lines starting with key, their values split at |. */
	private static String[][] lines(Session s, String key) {
		return s.server.data.section("system").stream().filter(l -> l.startsWith(key))
				.map(l -> l.substring(key.length()).split("\\|", -1)).toArray(String[][]::new);
	}
}
