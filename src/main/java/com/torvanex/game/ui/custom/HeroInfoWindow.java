/*
 * Shows a fighter's stats in a popup at the given point. paint reads the hero's properties on
 * every frame, so the shown values follow the hero while the window is open. Any touch release
 * closes it.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * A fighter's name, level, HP, attack and defence while it is pressed; lifting the finger closes it.
 */
public class HeroInfoWindow extends ParentWindow {
	private final int iX, iY;
	private final Hero hero;
	private final Bitmap bg;

	public HeroInfoWindow(int idWindow, int x, int y, Hero hero) {
		super(idWindow);
		iX = x;
		iY = y;
		this.hero = hero;
		bg = ResourcesPool.CreatBitmap(0, "heroinfobg", "ui_menu");
		setMasking(false);
		bFullScreen = false;
	}

	@Override
	public boolean paint(Canvas canvas) {
		if (bg != null) {
			canvas.drawBitmap(bg, iX, iY, null);
		}
		// The name colour comes from Common.getHeroColor applied to the hero's color value.
		DrawBase.drawText(canvas, hero.rolePro.getNickname(), iX + 110, iY + 20, 26, Common.getHeroColor(hero.rolePro.getColor()), 1 | 16);
		// The troop line shows the effect HP first, then the current HP.
		String[] lines = { "等级 " + hero.rolePro.getLevel(),
				"兵力 " + hero.geteffectProperty().getEffectHp() + "/" + hero.rolePro.getCurrentHP(),
				"攻击 " + hero.rolePro.getAtk(), "防御 " + hero.rolePro.getDef() };
		for (int i = 0; i < lines.length; i++) {
			// Rows are placed top-left, 30 pixels apart from iY + 60, so the fourth row (defence)
			// is at iY + 150.
			DrawBase.drawText(canvas, lines[i], iX + 24, iY + 60 + i * 30, 22, -1, 4 | 16);
		}
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		// Any release closes the window, wherever the finger lifts.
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
