/*
 * Draws one line of text anchored inside a box, skipping it while hidden or while the text is
 * null.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

import com.torvanex.game.ui.custom.DrawBase;

/**
 * 文字标签: 在框 (x,y,w,h) 内按锚点绘制. 锚点: 1 水平居中, 8 右对齐 (否则左对齐),
 * 16 顶部, 32 底部 (否则垂直居中).
 */
public class TextLabel extends UIComponent {
	private String text;
	private int x, y;
	private final int w, h, size, anchor;
	private int color;
	private boolean bVisiable = true;

	public TextLabel(String text, int x, int y, int w, int h, int argb, int size, int anchor) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.color = argb;
		this.size = size;
		this.anchor = anchor;
	}

	public String getLabelText() {
		return text;
	}

	public void setLabelText(String text) {
		this.text = text;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLocationXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setVisiable(boolean visiable) {
		bVisiable = visiable;
	}

	@Override
	public void draw(Canvas c) {
		if (!bVisiable || text == null) {
			return;
		}
		// Turns the anchor bits into the point passed to DrawBase.drawText, which also receives
		// the same anchor. For example, box (100, 50, 200, 40) with anchor 1|32 gives (200, 90).
		float px = (anchor & 1) != 0 ? x + w / 2f : (anchor & 8) != 0 ? x + w : x;
		// When both bits are set, 1 wins over 8 and 16 wins over 32.
		float py = (anchor & 16) != 0 ? y : (anchor & 32) != 0 ? y + h : y + h / 2f;
		DrawBase.drawText(c, text, px, py, size, color, anchor);
	}
}
