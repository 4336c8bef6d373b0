/*
 * Draws text onto a Canvas with one shared anti-aliased Paint. drawText places a single line by
 * its anchor bits, and drawTextWordMove splits text into lines that fit a box and draws each one
 * through drawText.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 绘制文字的工具和共用图片. 锚点: 1 水平居中, 8 右对齐 (否则左对齐), 16 顶部, 32 底部 (否则垂直居中).
 */
public class DrawBase {
	/** 怒气条 / 怒气条底图 (英雄共用) */
	public static Bitmap bAnger;
	public static Bitmap bitmapBg;
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 在点 (x,y) 按锚点绘制一行文字
	 */
	public static void drawText(Canvas canvas, String text, float x, float y, int size, int color, int anchor) {
		if (text == null) {
			return;
		}
		paint.setTextSize(size);
		paint.setColor(color);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float w = paint.measureText(text);
		// Bit 1 subtracts half the measured width and bit 8 all of it: a 100-wide string at x 640
		// with anchor 1 starts at 590.
		float left = (anchor & 1) != 0 ? x - w / 2 : (anchor & 8) != 0 ? x - w : x;
		// Ascent is negative, so bit 16 puts the top of the text at y and bit 32 puts the descent
		// at y; otherwise the glyph box is centred on y.
		float base = (anchor & 16) != 0 ? y - fm.ascent : (anchor & 32) != 0 ? y - fm.descent : y - (fm.ascent + fm.descent) / 2;
		canvas.drawText(text, left, base, paint);
	}

	/**
	 * 在框 (x,y,w,h) 内换行绘制文字 ('\n' 或超出宽度时换行), 锚点同 drawText, 作用于整段;
	 * bClip 为 true 时只画框内放得下的行. 返回整段的高度.
	 */
	public static int drawTextWordMove(Canvas canvas, String text, int x, int y, int w, int h, int color, int size, int anchor, boolean bClip) {
		if (text == null) {
			return 0;
		}
		paint.setTextSize(size);
		ArrayList<String> lines = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '\n') {
				lines.add(text.substring(start, i));
				start = i + 1;
			} else if (i > start && paint.measureText(text, start, i + 1) > w) {
				lines.add(text.substring(start, i));
				start = i;
			}
		}
		lines.add(text.substring(start));
		int lineH = size * 5 / 4;
		if (bClip) {
			// Clipping always keeps at least one line: at size 28 the lines are 35 high, so a
			// 170-high box keeps 4 lines.
			while (lines.size() > 1 && lines.size() * lineH > h) {
				lines.remove(lines.size() - 1);
			}
		}
		int height = lines.size() * lineH;
		float top = (anchor & 16) != 0 ? y : (anchor & 32) != 0 ? y + h - height : y + (h - height) / 2f;
		float px = (anchor & 1) != 0 ? x + w / 2f : (anchor & 8) != 0 ? x + w : x;
		for (int i = 0; i < lines.size(); i++) {
			// (anchor & 9) | 16 keeps the horizontal bits and puts the top of each line at its
			// row.
			drawText(canvas, lines.get(i), px, top + i * lineH, size, color, (anchor & 9) | 16);
		}
		return height;
	}
}
