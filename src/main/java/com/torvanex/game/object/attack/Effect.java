package com.torvanex.game.object.attack;

import com.torvanex.game.object.SkillConfig;
import com.torvanex.game.object.role.SuperRole;

import java.util.ArrayList;
import java.util.List;

/**
 * The skill effects lying on one role until their skill animation ends.
 */
public class Effect {
	private final List<SkillConfig> skills = new ArrayList<>();

	public void addSkillEffect(SuperRole role, SkillConfig skill) {
		if (!skills.contains(skill)) {
			skills.add(skill);
		}
	}

	public void cleanPropertyEffect(SuperRole role) {
		skills.clear();
	}
}
