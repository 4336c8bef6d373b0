package com.torvanex.game.ui.istyle;

/**
 * 按钮回调
 */
public abstract class ButtonListener {
	/** 在按钮内抬起 */
	public abstract void buttonOnClickAction(int buttonID, String strData);

	/** 按下 */
	public void buttonOnDownAction(int buttonID, String strData) {
	}

	/** 在按钮外抬起 (取消) */
	public void buttonCancelAction(int buttonID, String strData) {
	}
}
