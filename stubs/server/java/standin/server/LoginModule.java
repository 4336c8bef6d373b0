package standin.server;

import static com.torvanex.game.net.MessageDos.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Login module of the game server stand-in: sign-in, accounts, server list, notices, characters, idle
 * timeout. Field orders are those NetLogin reads and writes.
 */
public class LoginModule implements Module {
	/** The platform sign-in (uid, session) the last LOGIN carried. */
	public volatile String lastUid, lastSession;
	private final Random random = new Random();

	@Override
	public void handle(Session s, byte id, DataInputStream in) throws IOException {
		GameServer g = s.server;
		Data d = g.data;
		if (id == CSPT_LOGIN_LOGIN) {
			in.readUTF();
			String name = in.readUTF(), pwd = in.readUTF(), version = in.readUTF();
			in.readUTF();
			in.readByte();
			lastUid = in.readUTF();
			lastSession = in.readUTF();
			System.out.println("stand-in LOGIN account=" + name + " uid=" + lastUid + " session=" + lastSession);
			if (older(version, d.get("login", "minVersion"))) {
				s.send(message_login, CSPT_LOGIN_CLIENTDOWNLOADCHECK, o -> {
					o.writeByte(1);
					o.writeUTF(d.get("login", "downloadUrl"));
				});
				return;
			}
			// 没有账号时用平台账号（第一次见到时创建）
			Account a = name.isEmpty() && !lastUid.isEmpty()
					? g.accounts.computeIfAbsent("dk" + lastUid, n -> new Account(n, newPassword()))
					: g.accounts.get(name);
			if (a == null || !name.isEmpty() && !a.password.equals(pwd))
				s.send(message_login, CSPT_LOGIN_LOGIN, o -> {
					o.writeByte(1);
					o.writeUTF("");
					o.writeUTF("");
					o.writeInt(0);
				});
			else
				loggedIn(s, a);
		} else if (id == CSPT_LOGIN_QUICKREGISTER) {
			Account a = new Account("qk" + (100000 + random.nextInt(900000)), newPassword());
			g.accounts.put(a.name, a);
			s.send(message_login, CSPT_LOGIN_QUICKREGISTER, o -> {
				o.writeByte(0);
				o.writeUTF("");
				o.writeUTF("");
			});
			loggedIn(s, a);
		} else if (id == CSPT_LOGIN_REGISTER) {
			String name = in.readUTF(), pwd = in.readUTF();
			Account a = name.isEmpty() ? null : new Account(name, pwd);
			boolean taken = a == null || g.accounts.putIfAbsent(name, a) != null;
			s.send(message_login, CSPT_LOGIN_REGISTER, o -> o.writeByte(taken ? 1 : 0));
			if (!taken)
				loggedIn(s, a);
		} else if (id == CSPT_LOGIN_CHANGEINFO) {
			in.readInt();
			in.readUTF();
			String name = in.readUTF();
			in.readUTF();
			String pwd = in.readUTF();
			int icon = in.readInt();
			Account a = s.account;
			int ret = name.isEmpty() ? 1 : a == null ? 4 : !name.equals(a.name) && g.accounts.containsKey(name) ? 2 : 0;
			if (ret == 0) {
				g.accounts.remove(a.name);
				a.name = name;
				a.password = pwd;
				a.headIcon = icon;
				g.accounts.put(name, a);
			}
			s.send(message_login, CSPT_LOGIN_CHANGEINFO, o -> o.writeByte(ret));
		} else if (id == CSPT_LOGIN_CHANGPASSWORD) {
			in.readUTF();
			Account a = g.accounts.get(in.readUTF());
			String oldPwd = in.readUTF(), pwd = in.readUTF();
			boolean ok = a != null && a.password.equals(oldPwd);
			if (ok)
				a.password = pwd;
			s.send(message_login, CSPT_LOGIN_CHANGPASSWORD, o -> o.writeByte(ok ? 0 : 1));
		} else if (id == CSPT_LOGIN_RANDOMPLAYERNAME) {
			s.send(message_login, CSPT_LOGIN_RANDOMPLAYERNAME, o -> {
				o.writeUTF(pick(d.section("maleNames")));
				o.writeUTF(pick(d.section("femaleNames")));
			});
		} else if (id == CSPT_LOGIN_CREATEPLAYER) {
			int accountId = in.readInt();
			String name = in.readUTF();
			int icon = in.readInt();
			in.readInt();
			int serverId = in.readInt();
			Account a = null;
			for (Account x : g.accounts.values())
				if (x.id == accountId)
					a = x;
			boolean bad = a == null || name.isEmpty() || nameTaken(g, name);
			Player p = bad ? null : new Player(name, icon);
			s.send(message_login, CSPT_LOGIN_CREATEPLAYER, o -> {
				o.writeByte(bad ? 1 : 0);
				o.writeInt(bad ? 0 : p.id);
				o.writeUTF(bad ? "" : d.get("login", "createTalk"));
			});
			if (!bad) {
				a.players.put(serverId, p);
				enterCity(s, a, p);
			}
		} else if (id == CSPT_LOGIN_ENTERGAME) {
			Player p = g.findPlayer(in.readInt());
			s.send(message_login, CSPT_LOGIN_ENTERGAME, o -> o.writeByte(p == null ? 1 : 0));
			if (p != null) {
				for (Account a : g.accounts.values())
					if (a.players.containsValue(p))
						enterCity(s, a, p);
				s.send(message_login, CSPT_LOGIN_LOGIN_TALK, o -> o.writeUTF(String.join("#", d.section("loginTalk"))));
			}
		} else if (id == CSPT_LOGIN_LOGINCOMBAT) {
			((CombatModule) g.module(message_combat)).sendFight(s, "story" + in.readInt(), -1);
		} else if (id == CSPT_LOGIN_EXIT) {
			s.send(message_login, CSPT_LOGIN_EXIT, o -> o.writeInt(1));
		}
	}

	/** LOGIN 0, then the server list and the notices. */
	private void loggedIn(Session s, Account a) throws IOException {
		s.account = a;
		Data d = s.server.data;
		s.send(message_login, CSPT_LOGIN_LOGIN, o -> {
			o.writeByte(0);
			o.writeUTF("");
			o.writeUTF("");
			o.writeInt(a.headIcon);
		});
		s.send(message_login, CSPT_LOGIN_SERVERLIST, o -> {
			List<String> servers = d.section("servers");
			o.writeInt(servers.size());
			int last = Integer.parseInt(d.get("login", "lastServer"));
			for (String line : servers) {
				// id|name|state|address|description
				String[] f = line.split("\\|", -1);
				int sid = Integer.parseInt(f[0]);
				Player p = a.players.get(sid);
				if (p != null)
					last = sid;
				o.writeInt(sid);
				o.writeUTF(f[1]);
				o.writeInt(p != null ? p.id : a.id);
				o.writeUTF(p != null ? p.name : "");
				o.writeInt(p != null ? p.level : 0);
				o.writeInt(Integer.parseInt(f[2]));
				o.writeUTF(f[3]);
				o.writeInt(s.server.port);
				o.writeUTF(f[4]);
			}
			o.writeInt(last);
			o.writeUTF(pick(d.section("maleNames")));
			o.writeUTF(pick(d.section("femaleNames")));
			o.writeUTF(a.name);
			o.writeUTF(a.password);
			o.writeUTF(String.join("&", d.section("story")));
			o.writeUTF("");
		});
		s.send(message_login, CSPT_LOGIN_PUBLICMSG, o -> {
			o.writeUTF(d.get("login", "publicTitle"));
			o.writeUTF(d.get("login", "publicText"));
		});
		s.send(message_login, CSPT_LOGIN_LOGINMSG, o -> {
			o.writeUTF(d.get("login", "loginTitle"));
			o.writeInt(d.section("loginmsg").size());
			for (String line : d.section("loginmsg"))
				o.writeUTF(line);
		});
		s.send(message_login, CSPT_LOGIN_SYSTEMUPDATEMSG, o -> {
			o.writeInt(d.section("sysmsg").size());
			for (String line : d.section("sysmsg")) {
				// id|type|title|text|time, no reward items
				String[] f = line.split("\\|", -1);
				o.writeInt(Integer.parseInt(f[0]));
				o.writeInt(Integer.parseInt(f[1]));
				o.writeUTF(f[2]);
				o.writeUTF(f[3]);
				o.writeUTF(f[4]);
				o.writeInt(0);
				for (int i = 0; i < 3; i++) {
					o.writeInt(0);
					o.writeInt(0);
					o.writeUTF("");
					o.writeInt(0);
					o.writeInt(0);
				}
			}
		});
	}

	/** The city pushes: every module's onEnterGame. */
	private void enterCity(Session s, Account a, Player p) throws IOException {
		s.account = a;
		s.player = p;
		for (Module m : s.server.modules.values())
			m.onEnterGame(s);
	}

	/** Sends TIMEOUT to an idle client and closes its connection. */
	void timeout(Session s) {
		s.account = null;
		try {
			s.send(message_login, CSPT_LOGIN_TIMEOUT, o -> o.writeInt(1));
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** Whether version a (dotted numbers) is older than b. */
	static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.min(x.length, y.length); i++) {
			int c = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
			if (c != 0)
				return c < 0;
		}
		return x.length < y.length;
	}

	private static boolean nameTaken(GameServer g, String name) {
		for (Account a : g.accounts.values())
			for (Player p : a.players.values())
				if (p.name.equals(name))
					return true;
		return false;
	}

	private String newPassword() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private String pick(List<String> names) {
		return names.get(random.nextInt(names.size()));
	}
}
