package com.torvanex.game.object.role;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torvanex.game.tool.ResourcesPool;

/**
 * The skill banner: the attacker's portrait (bighead/&lt;id&gt;.png) slides in from the left and the
 * skill name art (skill/&lt;name&gt;.png) shows beside it for FRAMES frames.
 */
public class SkillNameAnimation {
	private static final int FRAMES = 16;
	private Bitmap roleImg, skillName;
	private int iFrame;

	public void setRoleImg(int bigIconId) {
		roleImg = ResourcesPool.CreatBitmap(0, "" + bigIconId, "bighead");
	}

	public void setSkillName(String png) {
		skillName = ResourcesPool.CreatBitmap(0, png, "skill");
	}

	public void drawSkill(Canvas canvas) {
		if (roleImg != null) {
			canvas.drawBitmap(roleImg, 200 - Math.max(0, 6 - iFrame) * 60, 360 - roleImg.getHeight() / 2, null);
		}
		if (skillName != null) {
			canvas.drawBitmap(skillName, 640 - skillName.getWidth() / 2, 360 - skillName.getHeight() / 2, null);
		}
	}

	/** Called once a frame while the banner is the running stage; each call is one frame of it. */
	public boolean checkSpriteDone() {
		return ++iFrame > FRAMES;
	}

	public void cleanSprite() {
		roleImg = null;
		skillName = null;
	}
}
