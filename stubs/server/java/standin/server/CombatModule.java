package standin.server;

import static com.torvanex.game.net.MessageDos.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Combat module of the game server stand-in: sends the fights of data.txt ([fight.&lt;key&gt;] sections) in
 * the order NetCombat reads them. Story fights come from LoginModule (LOGINCOMBAT), playbacks from a mail.
 */
public class CombatModule implements Module {

	@Override
	public void handle(Session s, byte id, DataInputStream in) throws IOException {
		if (id == CSPT_COMBAT_ATTACKPLAYBACK) {
			int playBackID = in.readInt();
			String won = s.server.data.get("fight.playback" + playBackID, "won");
			sendFight(s, "playback" + playBackID, "1".equals(won) ? 1 : 0);
		}
	}

	/** Sends fight [fight.&lt;fightKey&gt;] with result -1 (story), 0 (lost) or 1 (won). */
	public void sendFight(Session s, String fightKey, int result) throws IOException {
		String sec = "fight." + fightKey;
		Data d = s.server.data;
		s.send(message_combat, CSPT_COMBAT_NEWATTACK, o -> {
			o.writeInt(result);
			o.writeByte(Integer.parseInt(d.get(sec, "jump")));
			o.writeInt(0);
			for (String f : split(d.get(sec, "bg")))
				o.writeUTF(f);
			for (String f : split(d.get(sec, "names")))
				o.writeUTF(f);
			// slot|name|level|fullHp|hp|atk|def|anu|png|jobAnu|jobPng|bigIcon|unittype|nuqi|color|units
			write(o, lines(d, sec, "hero"), "BUSiiiiiUUUiBSBB");
			// type|icon|name|describe
			write(o, lines(d, sec, "pair"), "BiUU");
			// bout|attacker|nuqi|sleep|skillNamePng1|skillNameAnu|skillNamePng|skilldis|skillanu|skillpng|step|
			// propAnu|propPng|targets (slot,type,damage,crit,nuqi per target)|heals (slot,hp pairs)
			write(o, lines(d, sec, "log"), "SBSBUiUBiUBiUUU");
			for (String f : split(d.get(sec, "reward")))
				o.writeInt(Integer.parseInt(f));
			// name|level|exp
			write(o, lines(d, sec, "soldier"), "USi");
			List<String> talk = lines(d, sec, "talk");
			o.writeShort(talk.size());
			for (String t : talk)
				o.writeUTF(t);
		});
	}

	/** A count, then per line its |-separated fields as types says: B byte, S short, i int, U UTF. */
	private static void write(DataOutputStream o, List<String> rows, String types) throws IOException {
		o.writeShort(rows.size());
		for (String row : rows) {
			String[] f = split(row);
			for (int i = 0; i < types.length(); i++) {
				char t = types.charAt(i);
				if (t == 'U')
					o.writeUTF(f[i]);
				else if (t == 'B')
					o.writeByte(Integer.parseInt(f[i]));
				else if (t == 'S')
					o.writeShort(Integer.parseInt(f[i]));
				else
					o.writeInt(Integer.parseInt(f[i]));
			}
		}
	}

	private static List<String> lines(Data d, String sec, String key) {
		List<String> out = new ArrayList<>();
		for (String line : d.section(sec))
			if (line.startsWith(key + "="))
				out.add(line.substring(key.length() + 1));
		return out;
	}

	private static String[] split(String s) {
		return s.split("\\|", -1);
	}
}
