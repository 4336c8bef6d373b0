package com.torvanex.game.object;

/**
 * The outcome of a fight: -1 a story fight (no reward window), 0 lost, 1 won, and its rewards.
 */
public class FightResultObject {
	public int resultValue;
	public int exp;
	public int coin;
	public int heroExp;
	public int jungong;
	public int reputation;
	public int hun;
	/** 魄 won. */
	public int po;
}
