/*
 * Draws a bar image clipped to the fraction cur/max of its width, over an optional background
 * bitmap, filling from the left or from the right. release and reload drop the bar bitmap and read
 * it again.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torvanex.game.tool.ResourcesPool;

/**
 * 血条: 条形图 (ui_menu/&lt;img&gt;.png) 按 cur/max 截取显示, 可有底图 bg
 */
public class FightExpBar extends UIComponent {
	private final Bitmap bg;
	private final String img;
	private Bitmap bar;
	private final int x, y;
	/** true 时从右向左填充 */
	private final boolean bRight;
	private int cur = 1, max = 1;

	public FightExpBar(Bitmap bg, String img, int x, int y, boolean bRight) {
		this.bg = bg;
		this.img = img;
		this.x = x;
		this.y = y;
		this.bRight = bRight;
		bar = ResourcesPool.CreatBitmap(0, img, "ui_menu");
	}

	/**
	 * dx, dy: 条形图相对 (x,y) 的偏移
	 */
	public FightExpBar(Bitmap bg, String img, int dx, int dy, int x, int y) {
		this(bg, img, x + dx, y + dy, false);
	}

	public void setExpValue(int cur, int max) {
		this.cur = cur;
		this.max = max;
	}

	@Override
	public void draw(Canvas c) {
		if (bg != null) {
			c.drawBitmap(bg, x, y, null);
		}
		if (bar == null || max <= 0) {
			return;
		}
		// Filled width in pixels, with cur clamped to [0, max] and the product taken in long so it
		// cannot overflow int. For example, width 200, cur 30 and max 120 give 50. max <= 0 has
		// already returned, so there is no division by zero.
		int w = (int) ((long) bar.getWidth() * Math.max(0, Math.min(cur, max)) / max);
		// When filling from the right, the clip starts w pixels before the bar's right edge. The
		// bitmap itself is always drawn at x.
		int left = bRight ? x + bar.getWidth() - w : x;
		c.save();
		c.clipRect(left, y, left + w, y + bar.getHeight());
		c.drawBitmap(bar, x, y, null);
		c.restore();
	}

	@Override
	public void release() {
		if (bar != null) {
			bar.recycle();
			bar = null;
		}
	}

	@Override
	public void reload() {
		if (bar == null) {
			bar = ResourcesPool.CreatBitmap(0, img, "ui_menu");
		}
	}
}
