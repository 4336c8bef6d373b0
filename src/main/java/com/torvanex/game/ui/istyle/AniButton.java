/*
 * Wraps a sprite loaded from ResourcesPool and plays its first animation at location. update,
 * draw, release and reload pass straight to the sprite.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;

/**
 * 动画图标: 循环播放的精灵, 画在 location
 */
public class AniButton extends UIComponent {
	private QSprite sprite;
	private Vec2 location = new Vec2(0, 0);

	public void setIcon(String anu, String[] png, String folder) {
		sprite = ResourcesPool.CreatQsprite(0, anu, png, folder);
		// With no sprite, every method here does nothing.
		if (sprite != null) {
			sprite.setAnimation(0);
		}
	}

	public void setLocation(Vec2 location) {
		this.location = location;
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
			sprite.drawAnimation(c, location.x, location.y);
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
