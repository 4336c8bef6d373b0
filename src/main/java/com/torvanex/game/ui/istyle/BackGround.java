/*
 * Draws a ui_menu sprite at a position that is either given directly or computed to centre the
 * sprite on a point; the lifecycle methods pass through to the sprite.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.ResourcesPool;

/**
 * 背景: ui_menu 中的精灵 (anu + png), 画在 (x,y)
 */
public class BackGround extends UIComponent {
	private final QSprite sprite;
	private int x, y;

	public BackGround(String anu, String[] png, int x, int y) {
		this.x = x;
		this.y = y;
		sprite = ResourcesPool.CreatQsprite(0, anu, png, "ui_menu");
		if (sprite != null) {
			sprite.setAnimation(0);
		}
	}

	/**
	 * bCenter 为 true 时 (cx,cy) 为背景中心, 否则画在 (x,y)
	 */
	public BackGround(String anu, String[] png, int x, int y, boolean bCenter, int cx, int cy) {
		this(anu, png, x, y);
		if (bCenter && sprite != null) {
			// A sprite 400 wide and 300 high centred on (640, 360) lands at (440, 210); without a
			// sprite, the given x and y stay.
			this.x = cx - sprite.getWidth() / 2;
			this.y = cy - sprite.getHeight() / 2;
		}
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void update() {
		if (sprite != null) {
			sprite.update();
		}
	}

	@Override
	public void draw(Canvas c) {
		if (sprite != null) {
			sprite.drawAnimation(c, x, y);
		}
	}

	@Override
	public void release() {
		if (sprite != null) {
			sprite.releaseMemory();
		}
	}

	@Override
	public void reload() {
		if (sprite != null) {
			sprite.reloadBitMap();
		}
	}
}
