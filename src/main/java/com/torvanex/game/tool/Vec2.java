/*
 * A mutable pair of float coordinates whose fields are read and set directly.
 */
package com.torvanex.game.tool;

/**
 * 二维坐标
 */
public class Vec2 {
	public float x, y;

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
