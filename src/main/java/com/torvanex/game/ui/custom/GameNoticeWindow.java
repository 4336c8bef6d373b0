/*
 * A notice made of a background image, a yellow title label and a close button, all added as
 * components; paint only wraps the body text inside a fixed box.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;

import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 游戏公告：标题、内容和关闭按钮
 */
public class GameNoticeWindow extends ParentWindow {
	/**
	 * Kept as given; a null body draws nothing.
	 */
	private final String strText;

	public GameNoticeWindow(int idWindow, String title, String text) {
		super(idWindow);
		strText = text;
		bFullScreen = false;
		setQuickClose(true);
		PopDialog.addButton(this, "noticebg", null, 340, 140);
		addComponentUI(new TextLabel(title, 340, 150, 600, 60, 0xffffff00, 30, 3));
		Button b = PopDialog.addButton(this, "noticeclose1", "noticeclose2", 560, 500);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Closing removes the window from Windows by its id.
				close();
			}
		});
	}

	@Override
	public boolean paint(Canvas canvas) {
		// Anchor 20 places the block top-left; with 30-pixel lines clipped to 260 pixels, at most
		// 8 lines show.
		DrawBase.drawTextWordMove(canvas, strText, 380, 220, 520, 260, 0xffffffff, 24, 20, true);
		return false;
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
