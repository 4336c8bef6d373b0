/*
 * Shows a message dialog with either one confirm button or confirm and cancel buttons. showDialog
 * builds the dialog, adds it to Windows and makes it the current frame. Each button closes the
 * dialog and then calls the listener read at click time, so addOnClickListener may be called after
 * showDialog returns. The static addButton is also a helper that other windows use for plain image
 * buttons.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;

import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 提示框 (窗口 190): 一段文字和一个确定按钮, 或确认/取消两个按钮; 按钮关闭提示框
 */
public class PopDialog extends ParentWindow {
	private static final String[] DIALOG_BG_PNG = { "popdialogbg" };
	private final String strText;
	private ButtonListener listener;

	private PopDialog(String text, String[] labels) {
		// Every dialog uses window id 190, and close removes the window by that id.
		super(190);
		bFullScreen = false;
		strText = text;
		setQuickClose(true);
		addComponentUI(new BackGround("popdialogbg", DIALOG_BG_PNG, 340, 210));
		// Null labels give a single confirm button at x 560; otherwise there are two buttons, at x
		// 440 and 680, and the second label defaults to the cancel text.
		if (labels == null) {
			addButton("确定", 560, false);
		} else {
			addButton(labels[0], 440, false);
			addButton(labels.length > 1 ? labels[1] : "取消", 680, true);
		}
	}

	/** 只有确定按钮 */
	public static PopDialog showDialog(String text) {
		return show(new PopDialog(text, null));
	}

	/** 确认 labels[0] 和取消 labels[1] */
	public static PopDialog showDialog(String text, String[] labels) {
		return show(new PopDialog(text, labels));
	}

	private static PopDialog show(PopDialog dialog) {
		Windows.getInstance().addWindows(dialog);
		ManageWindow.getManageWindow().setCurrentFrame(dialog);
		return dialog;
	}

	/**
	 * 在窗口 w 的 (x,y) 加一个图片按钮 (按下图 pressed, null 时没有), 返回它
	 */
	static Button addButton(ParentWindow w, String back, String pressed, int x, int y) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack(back);
		b.setButtonPressedEffect(pressed);
		b.setLocation(new Vec2(x, y));
		w.addComponentUI(b);
		return b;
	}

	/** 确认 -> buttonOnClickAction, 取消 -> buttonCancelAction */
	public void addOnClickListener(ButtonListener listener) {
		this.listener = listener;
	}

	private void addButton(String label, int x, final boolean bCancel) {
		Button b = new Button();
		b.setButtonBack("dialogbtn1");
		b.setButtonPressedEffect("dialogbtn2");
		b.setBtnText(label);
		b.setTextSize(28);
		b.setLocation(new Vec2(x, 430));
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// The dialog closes first and the listener runs afterwards; with no listener set,
				// the click only closes the dialog.
				close();
				if (listener != null) {
					if (bCancel) {
						listener.buttonCancelAction(buttonID, strData);
					} else {
						listener.buttonOnClickAction(buttonID, strData);
					}
				}
			}
		});
		addComponentUI(b);
	}

	@Override
	public boolean paint(Canvas canvas) {
		// drawText does not test bit 2, so 1 | 2 centres the text both ways; at size 28 the
		// 170-high box holds 4 lines.
		DrawBase.drawTextWordMove(canvas, strText, 380, 240, 520, 170, 0xffffffff, 28, 1 | 2, true);
		return false;
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int index) {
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
