package com.torvanex.game.object.role;

/**
 * What skills and hits change on a role during a fight: its HP left (effect HP).
 */
public class EffectProperty {
	private int effectHp;

	public int getEffectHp() {
		return effectHp;
	}

	public void setEffectHp(int effectHp) {
		this.effectHp = effectHp;
	}
}
