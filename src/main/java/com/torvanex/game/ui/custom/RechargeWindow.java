/*
 * Recharge popup made of a background, a title and two buttons. The pay button calls
 * PayService.pay with the activity and the value 10, and shows the result message in a PopDialog
 * whatever the outcome. The other button closes the window.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;

import com.standin.sdk.PayService;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 充值：经计费平台支付，支付结果用 PopDialog 提示
 */
public class RechargeWindow extends ParentWindow {

	public RechargeWindow(int idWindow) {
		super(idWindow);
		bFullScreen = false;
		PopDialog.addButton(this, "rechargebg", null, 420, 200);
		addComponentUI(new TextLabel("充值", 420, 210, 440, 60, 0xffffffff, 30, 1));
		PopDialog.addButton(this, "rechargepay1", "rechargepay2", 540, 300).addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// The window stays open during and after payment.
				PayService.pay(GameActivity.getInstance(), 10, new PayService.PayListener() {
					@Override
					public void onPayDone(boolean paid, String msg) {
						PopDialog.showDialog(msg);
					}
				});
			}
		});
		PopDialog.addButton(this, "rechangeclose1", "rechangeclose2", 540, 400).addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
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
	public boolean paint(Canvas c) {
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
