/*
 * Base of all game windows: it holds UI components in insertion order and draws and touches them.
 * ManageWindow calls drawWindow and touch. touch runs the subclass's onTouch and its per-action
 * hooks, and the base hooks forward the event to components from topmost to lowest until one
 * reports it handled. bPassed records whether a subclass override reached a base hook, so a
 * subclass that skips super still has its components touched.
 */
package com.torvanex.game.ui.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.UIComponent;

import java.util.Vector;

/**
 * 所有窗口的基类: 持有界面组件, 把触摸交给组件 (按钮按下/在按钮内抬起时点击)
 */
public abstract class ParentWindow {
	/** 英雄怒气动画共用的图片 */
	public static Bitmap[] nuqiBitmap = new Bitmap[AnimationConfig.GUIDE_PNG_STRING.length];
	public int windowID;
	/** 全屏窗口遮住下面的窗口 */
	public boolean bFullScreen = true;
	/**
	 * Insertion order is drawing order, and touches go in reverse order, so later components are
	 * on top for both.
	 */
	private final Vector<UIComponent> customList = new Vector<UIComponent>();
	boolean bFocus = true, bShow, bQuickClose;
	private boolean bMasking = true, bFillColor, bLevelComponent = true, bReadyClose;
	/** 子类的触摸处理是否已经交给了组件 */
	private boolean bPassed;

	public ParentWindow(int idWindow) {
		windowID = idWindow;
	}

	/** null 时忽略 */
	public void addComponentUI(UIComponent c) {
		if (c != null) {
			customList.add(c);
		}
	}

	public int getWindowID() {
		return windowID;
	}

	/** 失去焦点的窗口不接收触摸 */
	public void setFocus(boolean focus) {
		bFocus = focus;
	}

	/** 设为 true 后才绘制 */
	public void setCurrentFrameShowWindow(boolean show) {
		bShow = show;
	}

	/** 返回键关闭此窗口 */
	public void setQuickClose(boolean quickClose) {
		bQuickClose = quickClose;
	}

	/** 非全屏窗口下面画半透明遮罩 (默认开) */
	public void setMasking(boolean masking) {
		bMasking = masking;
	}

	/** 先填充黑色 */
	public void setFillColor(boolean fillColor) {
		bFillColor = fillColor;
	}

	public boolean getFillColor() {
		return bFillColor;
	}

	/** true (默认): 组件画在 paint 下面; false: 画在上面 */
	public void setLevelComponent(boolean level) {
		bLevelComponent = level;
	}

	boolean getReadyClose() {
		return bReadyClose;
	}

	/** 已从窗口栈移除 */
	void deleteWindowIDFromVector() {
		bReadyClose = true;
	}

	void releaseCustomList() {
		for (UIComponent c : components()) {
			c.release();
		}
	}

	void reloadCustomList() {
		for (UIComponent c : components()) {
			c.reload();
		}
	}

	/**
	 * Loops iterate this copy, so a component changing the list during a callback does not break
	 * the iteration.
	 */
	private UIComponent[] components() {
		return customList.toArray(new UIComponent[0]);
	}

	public void update() {
		for (UIComponent c : components()) {
			c.update();
		}
	}

	public void showWindow() {
	}

	public void onTouch(MotionEvent event) {
	}

	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		return pass(MotionEvent.ACTION_DOWN, x, y);
	}

	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		return pass(MotionEvent.ACTION_MOVE, x, y);
	}

	public boolean onTouchEventPointerDown(MotionEvent event, float x, float y) {
		// Only marks the event as handled, so a second finger going down never reaches the
		// components.
		bPassed = true;
		return false;
	}

	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		return pass(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * 交给组件, 上面的组件优先, 有一个处理了就停止
	 */
	private boolean pass(int action, float x, float y) {
		bPassed = true;
		UIComponent[] list = components();
		// Topmost first: for example, with a button over a list, a down that the button handles is
		// never given to the list.
		for (int i = list.length - 1; i >= 0; i--) {
			if (action == MotionEvent.ACTION_DOWN ? list[i].onTouchDown(x, y)
					: action == MotionEvent.ACTION_MOVE ? list[i].onTouchMove(x, y) : list[i].onTouchUp(x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ManageWindow 的入口 (基准坐标): 没有焦点时忽略; 子类的处理没有调用父类时也交给组件
	 */
	void touch(MotionEvent event, float x, float y) {
		if (!bFocus) {
			return;
		}
		onTouch(event);
		// Reset before the hooks so each event starts unhandled; a base hook reached through super
		// sets it again.
		bPassed = false;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			onTouchEventDown(event, x, y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			onTouchEventMove(event, x, y);
		} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			onTouchEventPointerDown(event, x, y);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			onTouchEventUp(event, x, y);
			// A cancel reaches the components as an up, so they end a press or drag.
			action = MotionEvent.ACTION_UP;
		} else {
			// Other actions, such as a second finger lifting, are dropped.
			return;
		}
		// Forwards only when no base hook ran, so components never receive one event twice.
		if (!bPassed && action != MotionEvent.ACTION_POINTER_DOWN) {
			pass(action, x, y);
		}
	}

	/**
	 * 遮罩/填充, 然后组件和 paint
	 */
	void drawWindow(Canvas canvas) {
		// The mask darkens everything drawn before this window, including the windows below it.
		if (!bFullScreen && bMasking) {
			canvas.drawColor(0x99000000);
		}
		if (bFillColor) {
			canvas.drawColor(0xff000000);
		}
		if (!bLevelComponent) {
			paint(canvas);
		}
		for (UIComponent c : components()) {
			c.draw(canvas);
		}
		if (bLevelComponent) {
			paint(canvas);
		}
	}

	public abstract int getResourceCount();

	public abstract boolean loadResource(int index);

	public abstract void onClick();

	public abstract boolean paint(Canvas canvas);

	public abstract void ready();

	public abstract void close();

	public abstract void hideWindow();
}
