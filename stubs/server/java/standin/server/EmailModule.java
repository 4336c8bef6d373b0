package standin.server;

import static com.torvanex.game.net.MessageDos.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Email module of the game server stand-in: the mail list pushed on entering the city, claiming a mail's rewards
 * and sending a mail. Data: [mails] of data.txt; field orders are those NetEmail reads and writes.
 */
public class EmailModule implements Module {
	/** Claimed mail ids by character id. */
	private final Map<Integer, Set<Integer>> claimed = new ConcurrentHashMap<>();

	@Override
	public void handle(Session s, byte id, DataInputStream in) throws IOException {
		if (id == CSPT_EMAIL_EMAIL_GETITEM_NEW) {
			int emailID = in.readInt();
			String[] m = mail(s, emailID);
			boolean ok = m != null && m[7].equals("1") && claimed(s).add(emailID);
			s.send(message_email, CSPT_EMAIL_EMAIL_GETITEM_NEW, o -> {
				o.writeByte(ok ? 0 : 1);
				o.writeInt(emailID);
				o.writeUTF(ok ? "领取成功：" + rewards(m) : "该邮件没有可领取的奖励");
			});
		} else if (id == CSPT_EMAIL_EMAIL_SEND_NEW) {
			in.readInt();
			String toName = in.readUTF();
			in.readUTF();
			boolean ok = !in.readUTF().trim().isEmpty();
			s.send(message_email, CSPT_EMAIL_EMAIL_SEND_NEW, o -> {
				o.writeByte(ok ? 0 : 1);
				o.writeUTF(ok ? "邮件已发送给" + toName : "邮件正文不能为空");
			});
		}
	}

	/** EMAIL_LIST_NEW: the [mails] lines, newest first; a claimed mail's buttonID is 2. */
	@Override
	public void onEnterGame(Session s) throws IOException {
		s.send(message_email, CSPT_EMAIL_EMAIL_LIST_NEW, o -> {
			o.writeShort(s.server.data.section("mails").size());
			for (String line : s.server.data.section("mails")) {
				String[] m = line.split("\\|", -1);
				o.writeInt(Integer.parseInt(m[0]));
				o.writeByte(Integer.parseInt(m[1]));
				o.writeUTF(m[4]);
				o.writeUTF(m[5].replace("\\n", "\n"));
				o.writeInt(Integer.parseInt(m[2]));
				o.writeUTF(m[3]);
				o.writeUTF(m[6]);
				o.writeByte(claimed(s).contains(Integer.parseInt(m[0])) ? 2 : Integer.parseInt(m[7]));
				o.writeInt(Integer.parseInt(m[8]));
				for (int i = 0; i < 3; i++)
					writeItem(o, 9 + i < m.length && !m[9 + i].isEmpty() ? m[9 + i].split(",") : null);
			}
		});
	}

	/** One reward: id, icon, trait, num, name; all zero / empty when absent. */
	private static void writeItem(DataOutputStream o, String[] r) throws IOException {
		o.writeInt(r == null ? 0 : Integer.parseInt(r[0]));
		o.writeInt(r == null ? 0 : Integer.parseInt(r[1]));
		o.writeByte(r == null ? 0 : Integer.parseInt(r[2]));
		o.writeInt(r == null ? 0 : Integer.parseInt(r[3]));
		o.writeUTF(r == null ? "" : r[4]);
	}

	private Set<Integer> claimed(Session s) {
		return claimed.computeIfAbsent(s.player == null ? 0 : s.player.id, k -> ConcurrentHashMap.newKeySet());
	}

	/** The [mails] line of this id split at |, null when none. */
	private static String[] mail(Session s, int emailID) {
		for (String line : s.server.data.section("mails"))
			if (line.startsWith(emailID + "|"))
				return line.split("\\|", -1);
		return null;
	}

	/** "name×num" of each reward of a mail. */
	private static String rewards(String[] m) {
		StringBuilder sb = new StringBuilder();
		for (int i = 9; i < m.length; i++)
			if (!m[i].isEmpty()) {
				String[] r = m[i].split(",");
				sb.append(sb.length() > 0 ? "，" : "").append(r[4]).append("×").append(r[3]);
			}
		return sb.toString();
	}
}
