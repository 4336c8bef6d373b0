/*
 * Joins each login message's pMsg with newlines and shows the result as a GameNoticeWindow body
 * under the given title.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.game.net.NetLogin;

import java.util.List;

/**
 * 登录公告：标题、每条公告一行和关闭按钮（版式同游戏公告）
 */
public class AnnouceWindow extends GameNoticeWindow {
	public AnnouceWindow(int idWindow, String title, List<NetLogin.UST_MSGLIST_LOGIN_LOGINMSG> msgList) {
		super(idWindow, title, lines(msgList));
	}

	private static String lines(List<NetLogin.UST_MSGLIST_LOGIN_LOGINMSG> msgList) {
		StringBuilder sb = new StringBuilder();
		for (NetLogin.UST_MSGLIST_LOGIN_LOGINMSG m : msgList) {
			// A newline is added only once text exists, so messages a and b give two lines.
			sb.append(sb.length() > 0 ? "\n" : "").append(m.pMsg);
		}
		return sb.toString();
	}
}
