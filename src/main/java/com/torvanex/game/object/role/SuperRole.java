package com.torvanex.game.object.role;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.object.SkillConfig;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.TrackingTrajectory;
import com.torvanex.game.ui.custom.DrawBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base of a fighting role: its properties, sprites, action state, effect HP and the damage and
 * heal numbers that rise above it.
 */
public abstract class SuperRole {
	/** Frames a damage or heal number stays on screen. */
	private static final int ADD_VALUE_FRAMES = 20;

	public RoleProperty rolePro;
	public QSprite sprInstance;
	/** One sprite per unit, room for the largest squad (nine). */
	public QSprite[] sprInstanceList = new QSprite[9];
	public byte faceDirection;
	protected byte nowAction;
	protected byte nowAnimState;
	protected byte oldAction;
	protected byte oldDirection;
	protected int iDelay = 1;
	protected Paint paint = new Paint();
	/** Rising numbers: {value, style, age in frames}. */
	protected Vector<int[]> addValue;
	protected Vector<TrackingTrajectory> trajectory;
	private final EffectProperty effectProperty = new EffectProperty();
	private final List<SkillConfig> hurtSkillList = new ArrayList<>();
	private int attackFrame;

	public abstract void drawModel(Canvas canvas);

	public abstract void setAction(byte direction, byte action);

	public abstract void setAliveRole();

	public abstract void update();

	public abstract void skillHurtJudge();

	public byte getActionState() {
		return nowAnimState;
	}

	/** Effect HP: the HP the role has left in this fight. */
	public EffectProperty geteffectProperty() {
		return effectProperty;
	}

	/** style 11 heal (green +), 21 damage (red -), 23 shaking hit (larger, yellow -). */
	public void addAttackNum(int value, byte style) {
		addValue.add(new int[] { value, style, 0 });
	}

	protected void updateAttackHp() {
		for (int i = addValue.size() - 1; i >= 0; i--) {
			if (++addValue.get(i)[2] >= ADD_VALUE_FRAMES) {
				addValue.remove(i);
			}
		}
	}

	protected void drawAddValue(Canvas canvas, int x, int y) {
		for (int i = 0; i < addValue.size(); i++) {
			int[] v = addValue.get(i);
			boolean heal = v[1] == 11;
			DrawBase.drawText(canvas, (heal ? "+" : "-") + v[0], x, y - v[2] * 3 - i * 28,
					v[1] == 23 ? 36 : 28, heal ? Color.GREEN : v[1] == 23 ? Color.YELLOW : Color.RED, 1 | 32);
		}
	}

	protected void drawName(Canvas canvas, float x, float y) {
		DrawBase.drawText(canvas, rolePro.getNickname(), x, y, 20, Common.getHeroColor(rolePro.getColor()), 1 | 32);
	}

	protected List<SkillConfig> getHurtSkillList() {
		return hurtSkillList;
	}

	protected void removeHurtSkill(int skillId) {
		for (int i = hurtSkillList.size() - 1; i >= 0; i--) {
			if (hurtSkillList.get(i).getSkillId() == skillId) {
				hurtSkillList.remove(i);
			}
		}
	}

	/** Called when a trajectory aimed at targetID ends; a fight replay fires none. */
	protected void removeBullet(int targetID) {
	}

	protected int getAttackFrame() {
		return attackFrame;
	}

	protected void setAttackFrame(int attackFrame) {
		this.attackFrame = attackFrame;
	}
}
