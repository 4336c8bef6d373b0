package com.torvanex.game.object;

/**
 * What a skill does to its targets.
 */
public class SkillEffect {
	private int target;

	/** 0 the enemy side of the user, 1 its own side. */
	public int getTarget() {
		return target;
	}
}
