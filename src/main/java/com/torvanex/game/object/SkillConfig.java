package com.torvanex.game.object;

/**
 * A skill that hit a role, with the effect it leaves on it.
 */
public class SkillConfig {
	private int skillId;
	private int useID;
	private SkillEffect skillEffect;

	public int getSkillId() {
		return skillId;
	}

	/** Slot of the role that used the skill. */
	public int getUseID() {
		return useID;
	}

	public SkillEffect getSkillEffect() {
		return skillEffect;
	}
}
