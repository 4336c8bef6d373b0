/*
 * Draws a ui_menu image placed by its center or by its top-left corner. Optional text is centered
 * horizontally on the image, either at its vertical middle or at its bottom edge.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 带文字的图片 (ui_menu/&lt;img&gt;.png). type 1: (x,y) 为图片中心, 否则为左上角.
 */
public class TextImageLabel extends UIComponent {
	private final int type, x, y;
	private final String img;
	private Bitmap bitmap;
	private String text;
	/** true 时文字在图片底部, 否则居中 */
	private boolean bBottom;

	public TextImageLabel(int type, int x, int y, String img) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.img = img;
		bitmap = ResourcesPool.CreatBitmap(0, img, "ui_menu");
	}

	public void setBottom(boolean bottom) {
		bBottom = bottom;
	}

	public void setLabelText(String text) {
		this.text = text;
	}

	@Override
	public void draw(Canvas c) {
		// Without a bitmap, w and h are 0, so any text is drawn at (x, y) itself.
		int w = bitmap != null ? bitmap.getWidth() : 0, h = bitmap != null ? bitmap.getHeight() : 0;
		float left = type == 1 ? x - w / 2f : x, top = type == 1 ? y - h / 2f : y;
		if (bitmap != null) {
			c.drawBitmap(bitmap, left, top, null);
		}
		if (text != null) {
			// For example, a 100x60 image with type 1 at (200, 100) has left/top 150/70, and the
			// text point is (200, 100), or (200, 130) when bBottom is set.
			DrawBase.drawText(c, text, left + w / 2f, bBottom ? top + h : top + h / 2f, 24, 0xffffffff, bBottom ? 1 | 32 : 1 | 2);
		}
	}

	@Override
	public void release() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void reload() {
		if (bitmap == null) {
			bitmap = ResourcesPool.CreatBitmap(0, img, "ui_menu");
		}
	}
}
