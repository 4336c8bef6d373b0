/*
 * Draws a list of ItemsMenu texts wrapped to the width of location, clipped to the eye rectangle,
 * and scrolls the list by vertical drag. draw measures the content height while it lays out the
 * text. A jump to the end requested through setItemsMenuArray therefore waits for the next draw,
 * which knows the new height. A touch down inside eye starts a drag, each move shifts offset, and
 * the up ends the drag.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 滚动文字列表: 每项的 describe 在 location 的宽度内换行, 只显示 eye 矩形内的部分, 拖动滚动
 */
public class ChatMessageItem extends UIComponent {
	private static final int TEXT_SIZE = 24, GAP = 10;
	private RectF location = new RectF(), eye = new RectF();
	private ItemsMenu[] items;
	private boolean bAutoScroll, bFocus = true, bStroke, bDrag, bToEnd;
	/** 滚动偏移 (<= 0) 和内容高度 (上次绘制时) */
	private float offset, contentHeight, lastY;
	private final Paint paint = new Paint();

	public void setLocationXY(RectF rect) {
		location = rect;
	}

	public void setEyeRect(RectF rect) {
		eye = rect;
	}

	/** 只有一种显示方式 */
	public void setmMode(int mode) {
	}

	/** true 时设置内容后滚动到末尾 */
	public void setAutoScroll(boolean autoScroll) {
		bAutoScroll = autoScroll;
	}

	/** false 时不响应拖动 */
	public void setFocus(boolean focus) {
		bFocus = focus;
	}

	/** true 时描出可见区域的边框 */
	public void setStroke(boolean stroke) {
		bStroke = stroke;
	}

	public void setItemsMenuArray(ItemsMenu[] items) {
		this.items = items;
		// New content starts at the top. bToEnd defers the jump to the end until draw has measured
		// the new height.
		offset = 0;
		bToEnd = bAutoScroll;
	}

	@Override
	public void draw(Canvas c) {
		c.save();
		c.clipRect(eye);
		float y = location.top + offset;
		if (items != null) {
			for (ItemsMenu item : items) {
				if (item != null && item.describe != null) {
					y += DrawBase.drawTextWordMove(c, item.describe, (int) location.left, (int) y, (int) location.width(), 0, 0xffffffff, TEXT_SIZE, 4 | 16, false) + GAP;
				}
			}
		}
		c.restore();
		// Height of the laid-out text alone: the starting y already includes offset, so
		// subtracting it makes the value independent of the scroll. For example, two items 30 and
		// 40 tall give 30+10+40+10 = 90.
		contentHeight = y - location.top - offset;
		if (bToEnd) {
			bToEnd = false;
			scroll(-contentHeight);
		}
		if (bStroke) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xffc8d2dc);
			c.drawRect(eye, paint);
		}
	}

	private void scroll(float dy) {
		// Keeps offset between eye.height() - contentHeight and 0. For example, an eye 200 tall
		// with content 500 tall allows [-300, 0], while content 150 tall keeps offset at 0.
		offset = Math.max(Math.min(0, eye.height() - contentHeight), Math.min(0, offset + dy));
	}

	@Override
	public boolean onTouchDown(float x, float y) {
		bDrag = bFocus && eye.contains(x, y);
		lastY = y;
		return bDrag;
	}

	@Override
	public boolean onTouchMove(float x, float y) {
		if (!bDrag) {
			return false;
		}
		scroll(y - lastY);
		lastY = y;
		return true;
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		boolean b = bDrag;
		bDrag = false;
		return b;
	}
}
