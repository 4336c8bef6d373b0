package com.torvanex.game.object.role;

/**
 * A running skill animation: its data and the loops it has left.
 */
public class SkillsAnimation {
	private Object skillData;
	private int roop;

	public Object getSkillData() {
		return skillData;
	}

	public int getRoop() {
		return roop;
	}
}
