package com.torvanex.game.object.role;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;

/**
 * A one-shot fight effect (skill, hit or defence animation) from assets/skill, with the hit it
 * carries to its target: role slot, damage, attack type and shake flag.
 */
public class AttackAnimation {
	private QSprite sprite;
	private int iX, iY;
	private int roleId;
	private int hp;
	private int attackType;
	private boolean shake;

	/** png: comma-separated image names of animation anuId. */
	public void addResource(int anuId, String png) {
		addResource("" + anuId, Common.parseStringBySeparator(png, ','));
	}

	public void addResource(String anu, String[] png) {
		sprite = ResourcesPool.CreatQsprite(2, anu, png, "skill");
	}

	/** action: (speed - 1) * 2, plus 1 when the target is on the own side. Plays once. */
	public void setAction(int action) {
		if (sprite != null) {
			sprite.setLoopOffset(0);
			sprite.setAnimation(action);
		}
	}

	public void setDrawPosition(int x, int y) {
		iX = x;
		iY = y;
	}

	public void updateSkill() {
		if (sprite != null) {
			sprite.update();
		}
	}

	public void drawSkill(Canvas canvas) {
		if (sprite != null) {
			sprite.drawAnimation(canvas, iX, iY);
		}
	}

	/** True once the animation has played (or when it could not be loaded). */
	public boolean checkSpriteDone() {
		return sprite == null || sprite.bActionDone();
	}

	public void cleanSprite() {
		if (sprite != null) {
			sprite.releaseMemory();
			sprite = null;
		}
	}

	public int getCurFrame() {
		return sprite != null ? sprite.getCurrentFrame() : -1;
	}

	public QSprite getSkillQsprite() {
		return sprite;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getAttackType() {
		return attackType;
	}

	public void setAttackType(int attackType) {
		this.attackType = attackType;
	}

	public boolean getShake() {
		return shake;
	}

	public void setShake(boolean shake) {
		this.shake = shake;
	}
}
