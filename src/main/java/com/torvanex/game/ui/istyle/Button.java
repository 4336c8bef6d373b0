/*
 * An image button whose hit box is its top-left location plus the background size, or the icon
 * size when there is no background. A touch down inside marks it pressed, and the matching up
 * reports a click if the touch is still inside or a cancel if not. release and reload recycle and
 * reload only images set by name.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 按钮: 位置为左上角, 尺寸为背景图尺寸. 按下时显示按下图, 在按钮内抬起时点击.
 */
public class Button extends UIComponent {
	private Vec2 location = new Vec2(0, 0);
	private Bitmap back, pressed, icon;
	/** 按名称加载的图片 (ui_menu), 可释放/重新加载 */
	private String backName, pressedName;
	private String text, data;
	private int textSize = 24, color = 0xffffffff, num;
	private boolean bNum, bFocus = true, bZoom, bFadeOut, bPressed;
	private int iFadeCount;
	private ButtonListener listener;
	private final Paint paint = new Paint();

	public void addOnClickListener(ButtonListener listener) {
		this.listener = listener;
	}

	public void setButtonBack(String name) {
		backName = name;
		back = ResourcesPool.CreatBitmap(0, name, "ui_menu");
	}

	/**
	 * Clearing backName keeps release from recycling a caller's bitmap and reload from replacing
	 * it.
	 */
	public void setButtonBack(Bitmap b) {
		backName = null;
		back = b;
	}

	/** 按下图, null 时没有 */
	public void setButtonPressedEffect(String name) {
		pressedName = name;
		pressed = name == null ? null : ResourcesPool.CreatBitmap(0, name, "ui_menu");
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setBtnText(String text) {
		this.text = text;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setNum(int num) {
		this.num = num;
		bNum = true;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setLocation(Vec2 location) {
		this.location = location;
	}

	/** false 时隐藏并不响应触摸 */
	public void setFocus(boolean focus) {
		bFocus = focus;
		if (!focus) {
			// Dropping the press means a later touch up on the hidden button does not click.
			bPressed = false;
		}
	}

	/** 按下时放大 */
	public void setZoom(boolean zoom) {
		bZoom = zoom;
	}

	/** 图标闪烁 */
	public void setFadeOut(boolean fadeOut) {
		bFadeOut = fadeOut;
	}

	/** 图片按基准尺寸, 画布由 ManageWindow 缩放, 这里不再缩放 */
	public void setScale(boolean scale) {
	}

	private float getWidth() {
		// Zero when neither image is set, so such a button never contains a touch.
		return back != null ? back.getWidth() : icon != null ? icon.getWidth() : 0;
	}

	private float getHeight() {
		return back != null ? back.getHeight() : icon != null ? icon.getHeight() : 0;
	}

	private boolean contains(float x, float y) {
		// Half-open: a point at x equal to location.x plus the width is outside.
		return x >= location.x && x < location.x + getWidth() && y >= location.y && y < location.y + getHeight();
	}

	@Override
	public void update() {
		iFadeCount++;
	}

	@Override
	public void draw(Canvas c) {
		if (!bFocus) {
			return;
		}
		float w = getWidth(), h = getHeight();
		c.save();
		if (bZoom && bPressed) {
			// Scales by 1.1 about the centre; save and restore keep the scale from reaching later
			// drawing.
			c.scale(1.1f, 1.1f, location.x + w / 2, location.y + h / 2);
		}
		// Without a pressed image, the background stays shown while pressed.
		Bitmap b = bPressed && pressed != null ? pressed : back;
		if (b != null && !b.isRecycled()) {
			c.drawBitmap(b, location.x, location.y, null);
		}
		if (icon != null && !icon.isRecycled()) {
			// Alpha falls from 255 to 55 and back every 20 frames: at count 5, 100 % 400 = 100 and
			// |100 - 200| = 100, giving alpha 155.
			paint.setAlpha(bFadeOut ? 55 + Math.abs(iFadeCount * 20 % 400 - 200) : 255);
			c.drawBitmap(icon, location.x + (w - icon.getWidth()) / 2, location.y + (h - icon.getHeight()) / 2, paint);
		}
		if (text != null) {
			DrawBase.drawText(c, text, location.x + w / 2, location.y + h / 2, textSize, color, 1 | 2);
		}
		if (bNum) {
			// The number sits in the bottom-right corner, 4 pixels in from the right edge and 2 up
			// from the bottom.
			DrawBase.drawText(c, "" + num, location.x + w - 4, location.y + h - 2, 20, 0xffffffff, 8 | 32);
		}
		c.restore();
	}

	@Override
	public boolean onTouchDown(float x, float y) {
		if (!bFocus || !contains(x, y)) {
			return false;
		}
		bPressed = true;
		if (listener != null) {
			// The button id passed is always 0, so the data string is what tells buttons apart.
			listener.buttonOnDownAction(0, data);
		}
		return true;
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		// Only a button pressed by an earlier down handles the up, so releases that started
		// elsewhere pass through.
		if (!bPressed) {
			return false;
		}
		bPressed = false;
		if (listener != null) {
			if (contains(x, y)) {
				listener.buttonOnClickAction(0, data);
			} else {
				listener.buttonCancelAction(0, data);
			}
		}
		// The up is consumed even when no listener is set.
		return true;
	}

	@Override
	public void release() {
		// Only images loaded by name are recycled; the icon and directly set bitmaps are left
		// alone.
		if (backName != null && back != null) {
			back.recycle();
			back = null;
		}
		if (pressedName != null && pressed != null) {
			pressed.recycle();
			pressed = null;
		}
	}

	@Override
	public void reload() {
		// Reloads a named image only when it is missing or recycled.
		if (backName != null && (back == null || back.isRecycled())) {
			setButtonBack(backName);
		}
		if (pressedName != null && (pressed == null || pressed.isRecycled())) {
			setButtonPressedEffect(pressedName);
		}
	}
}
