/*
 * Base type for drawable window components. Only draw must be implemented; update, release and
 * reload do nothing by default, and the touch hooks return false.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

/**
 * 界面组件的基类 (ParentWindow.addComponentUI 接收的类型)
 */
public abstract class UIComponent {
	public abstract void draw(Canvas c);

	public void update() {
	}

	/**
	 * 触摸事件 (基准坐标), 处理了返回 true
	 */
	public boolean onTouchDown(float x, float y) {
		return false;
	}

	public boolean onTouchMove(float x, float y) {
		return false;
	}

	public boolean onTouchUp(float x, float y) {
		return false;
	}

	/**
	 * 释放 / 重新加载图片
	 */
	public void release() {
	}

	public void reload() {
	}
}
