/*
 * Server picker with one button per entry in Param's server list. Each button is labelled with the
 * server name and state text and carries the server id as data. A click stores that id as the last
 * server, tells window 8 to show the new server name and closes the picker.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;

import com.torvanex.constant.Param;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 选区界面：每个服务器一行(名称和状态)，点击一行即换到该服务器
 */
public class ServerChangeWindow extends ParentWindow {
	/** 服务器状态 0 到 4 的文字 */
	private static final String[] strStateList = {"维护中", "流畅", "火爆", "爆满", "已满"};

	public ServerChangeWindow(int idWindow) {
		super(idWindow);
		PopDialog.addButton(this, "serverlistbg", null, 390, 120);
		addComponentUI(new TextLabel("选择服务器", 390, 125, 500, 50, 0xffffffff, 28, 3));
		for (int i = 0; i < Param.getInstance().serverList.size(); i++) {
			NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST s = Param.getInstance().serverList.get(i);
			Button b = new Button();
			b.setScale(false);
			b.setButtonBack("serverrow1");
			b.setButtonPressedEffect("serverrow2");
			b.setTextSize(26);
			// A state outside 0 to 4 shows no state text.
			b.setBtnText(s.serverName + "      "
					+ (s.serverState >= 0 && s.serverState < strStateList.length ? strStateList[s.serverState] : ""));
			// The id travels as a string in the button data and is parsed back on click.
			b.setData(s.serverid + "");
			// Rows are 78 pixels apart starting at y 185, so the fifth server sits at y 497.
			b.setLocation(new Vec2(420, 185 + i * 78));
			addComponentUI(b);
			b.addOnClickListener(new ButtonListener() {
				@Override
				public void buttonOnClickAction(int buttonID, String strData) {
					int id = Integer.parseInt(strData);
					Param.getInstance().idLastServer = id;
					((MainMenuWindow) Windows.getInstance().getWindowByID(8)).updateServerName(id);
					close();
				}
			});
		}
		setQuickClose(true);
		bFullScreen = false;
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int id) {
		return false;
	}

	@Override
	public void onClick() {
	}

	@Override
	public boolean paint(Canvas canvas) {
		return false;
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void close() {
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {
	}
}
