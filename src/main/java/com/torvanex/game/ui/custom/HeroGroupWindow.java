/*
 * Shows a pairing popup at the given point, with its background, its name centred near the top and
 * its description wrapped below; the first touch released anywhere closes it.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.torvanex.game.net.NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * A pairing's name and description beside its icon (side 2 own, 1 enemy); a tap closes it.
 */
public class HeroGroupWindow extends ParentWindow {
	private final int iX, iY;
	private final UST_YUANFENLIST_COMBAT_NEWATTACK pairing;
	private final Bitmap bg;

	public HeroGroupWindow(int idWindow, int side, int x, int y, UST_YUANFENLIST_COMBAT_NEWATTACK pairing) {
		super(idWindow);
		iX = x;
		iY = y;
		this.pairing = pairing;
		bg = ResourcesPool.CreatBitmap(0, "herogroupbg", "ui_menu");
		setMasking(false);
		setQuickClose(true);
		bFullScreen = false;
	}

	@Override
	public boolean paint(Canvas canvas) {
		if (bg != null) {
			canvas.drawBitmap(bg, iX, iY, null);
		}
		// Centred on iX + 130, with the top 14 pixels below the popup's top edge.
		DrawBase.drawText(canvas, pairing.name, iX + 130, iY + 14, 24, Color.YELLOW, 1 | 16);
		// Not clipped: the 228 by 60 box sets the wrapping and placement, but lines past 60 pixels
		// still draw, since 20-pixel text uses 25-pixel lines.
		DrawBase.drawTextWordMove(canvas, pairing.describe, iX + 16, iY + 50, 228, 60, -1, 20, 4 | 16, false);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		// Closes on any release, inside the popup or not, and consumes the event.
		close();
		return true;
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
	public void hideWindow() {
	}
}
