package com.torvanex.game.object;

/**
 * One attack of a fight log as the server sends it.
 */
public class AttackLog {
	/** 0 not started, 1 animations running, 2 waiting out sleepTime. */
	public int atkState;
	public int boutNum;
	/** Slot (use ID) of the attacker. */
	public int HeroIdAtk;
	public int nuqi;
	public int sleepTime;
	/** Skill banner art; "" for none. */
	public String skillNamePng1;
	/** Skill play animation and how it plays: 1 the attacker acts, 2 it plays on each target. */
	public int skillNameAnu;
	public String skillNamePng;
	public int skilldis;
	/** Hit animation on each target and the frame of it on which the hit lands. */
	public int skillanu;
	public String skillpng;
	public int skillAttackStep;
	public int soldierPropAnu;
	public String soldierPropPng;
	/** Five entries per target: slot, attack type ("1" shakes the screen), damage, crit flag, new nuqi. */
	public String[] strAttackList;
	/** Pairs: slot, heal. */
	public String[] strAddHpList;
}
