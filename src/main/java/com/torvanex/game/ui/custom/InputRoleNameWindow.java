/*
 * Role-creation name entry. The name comes from a text entry activity, from a random-name request
 * or from updateRoleName, and each of these stores it in strName and shows it in a label. The
 * create button refuses a blank name. Otherwise it sends the create request with the user, head
 * icon, country and server ids, then sets the loading and login-done flags.
 */
package com.torvanex.game.ui.custom;

import android.content.Intent;
import android.graphics.Canvas;

import com.torvanex.constant.Param;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.lshf.bdDK.TextFeildEditActivity;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 输入角色名：名字框(打开输入界面)、随机名字、创建角色
 */
public class InputRoleNameWindow extends ParentWindow {
	private int iUserId, iCountry, idxHead, iServerId;
	private String strName = "";
	private TextLabel tlName;

	public InputRoleNameWindow(int idWindow, int iUserId, String strUrl, int iCountry, int idxHead, int iServerId) {
		super(idWindow);
		this.iUserId = iUserId;
		this.iCountry = iCountry;
		this.idxHead = idxHead;
		this.iServerId = iServerId;
		PopDialog.addButton(this, "inputnamebg", null, 400, 220);
		addComponentUI(new TextLabel("输入角色名", 400, 230, 480, 50, 0xffffffff, 28, 3));
		roleNameBgButton(430, 300);
		// Placeholder text only; strName stays empty until a name is set, so create is refused
		// until then.
		tlName = new TextLabel("点击输入", 440, 300, 280, 60, 0xffffffff, 28, 5);
		addComponentUI(tlName);
		randomRoleNameButton(750, 300);
		createButton(565, 405);
		setQuickClose(true);
		bFullScreen = false;
	}

	/**
	 * 显示与所选头像相符的随机名字：每个国家的第一个头像为男，第二个为女
	 */
	public void updateRoleName() {
		// An even head index picks the male random name and an odd one the female name: index 3
		// gives the female name.
		setRoleName(idxHead % 2 == 0 ? Param.getInstance().strMaleRandomName : Param.getInstance().strFemaleRandomName);
	}

	/**
	 * Keeps the stored name and the label in step; every name source goes through here.
	 */
	private void setRoleName(String name) {
		strName = name;
		tlName.setLabelText(name);
	}

	private void roleNameBgButton(int iX, int iY) {
		Button b = PopDialog.addButton(this, "lastloginbg", null, iX, iY);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// The listener is a static field read by the entry activity. It is set just before
				// the activity starts, and any window that sets it later replaces this one.
				TextFeildEditActivity.listener = new ButtonListener() {
					@Override
					public void buttonOnClickAction(int buttonID, String strData) {
						setRoleName(strData);
					}
				};
				GameActivity.getInstance().startActivity(new Intent(GameActivity.getInstance(), TextFeildEditActivity.class));
			}
		});
	}

	private void randomRoleNameButton(int iX, int iY) {
		Button b = PopDialog.addButton(this, "random1", "random2", iX, iY);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Only sends the request with the loading flag on; the name is not changed here.
				ManageWindow.getManageWindow().setNetLoad(true);
				NetLogin.getInstance().sendReplyPacket_login_randomplayername((byte) 0);
			}
		});
	}

	private void createButton(int iX, int iY) {
		Button b = PopDialog.addButton(this, "create1", "create2", iX, iY);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// A name of only whitespace counts as empty.
				if (strName.trim().length() == 0) {
					PopDialog.showDialog("请输入角色名！");
					return;
				}
				NetLogin.getInstance().sendReplyPacket_login_createplayer(iUserId, strName,
						Integer.parseInt(CreateRoleWindow.strRoleIconList[idxHead]), iCountry, iServerId, (byte) 0);
				ManageWindow.getManageWindow().setNetLoad(true);
				// The window is not closed here after the request.
				ManageWindow.getManageWindow().setLoginDone(true);
			}
		});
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
