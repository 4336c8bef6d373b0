/*
 * Mail compose popup. The recipient and title are fixed by the constructor. The body is typed in a
 * separate text entry activity and comes back through its static listener into content. Send
 * closes the window, then issues the send request with that content.
 */
package com.torvanex.game.ui.custom;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;

import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.lshf.bdDK.TextFeildEditActivity;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 写信窗口：显示收件人和标题，正文由 TextFeildEditActivity 输入，发送走邮件发送请求。
 */
public class NewMailWindow extends ParentWindow {

	/** 正文，由输入框交回 */
	private String content = "";

	public NewMailWindow(int idWindow, final int toId, final String toName, final String title) {
		super(idWindow);
		bFullScreen = false;
		addComponentUI(new BackGround("newmailbg", new String[] { "newmailbg" }, 340, 90));
		addComponentUI(new TextLabel("收件人：" + toName, 370, 150, 540, 40, Color.WHITE, 24, 5));
		addComponentUI(new TextLabel("标题：" + title, 370, 200, 540, 40, Color.WHITE, 24, 5));

		// 正文框：点击打开输入界面
		Button bText = PopDialog.addButton(this, "newmailtext", null, 370, 250);
		bText.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// A static field shared with every window that opens the entry activity; the last
				// window to set it receives the text.
				TextFeildEditActivity.listener = new ButtonListener() {
					@Override
					public void buttonOnClickAction(int buttonID, String text) {
						// Overwrites the body, so a second edit replaces the text rather than
						// appending to it.
						content = text;
					}
				};
				GameActivity.getInstance().startActivity(new Intent(GameActivity.getInstance(), TextFeildEditActivity.class));
			}
		});

		Button bSend = PopDialog.addButton(this, "sendmail1", "sendmail2", 560, 500);
		bSend.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// The window is removed and the loading flag set before the request goes out; an
				// empty body is sent as it is.
				close();
				ManageWindow.getManageWindow().setNetLoad(true);
				NetEmail.getInstance().sendReplyPacket_email_email_send_new(toId, toName, title, content, (byte) 0);
			}
		});

		Button bClose = PopDialog.addButton(this, "guanbi1", "guanbi2", 890, 100);
		bClose.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
		// Unlike the other windows here, this constructor already shows and focuses the window
		// instead of leaving that to ready().
		setCurrentFrameShowWindow(true);
		setFocus(true);
	}

	@Override
	public boolean paint(Canvas canvas) {
		// Shows a prompt while the body is empty; otherwise it draws the body top-left and
		// unclipped in a 500 by 200 box.
		DrawBase.drawTextWordMove(canvas, content.length() > 0 ? content : "点击此处输入正文", 380, 260, 500, 200, Color.WHITE, 24, 20, false);
		return false;
	}

	@Override
	public void close() {
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int resourceId) {
		return false;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void hideWindow() {
	}
}
