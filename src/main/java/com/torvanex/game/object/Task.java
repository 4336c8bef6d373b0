/*
 * Six reward amounts kept in private int fields, each with a plain getter and setter and no
 * checks, so zero or negative values are kept as given and every amount reads 0 until set.
 */
package com.torvanex.game.object;

/**
 * The rewards of a task or fight.
 */
public class Task {
	/**
	 * rewardExp and heroExp are separate amounts; no setter copies one into the other.
	 */
	private int rewardExp;
	private int rewardcoin;
	private int heroExp;
	private int junGong;
	private int reputation;
	private int attackHun;

	public int getRewardExp() {
		return rewardExp;
	}

	public void setRewardExp(int rewardExp) {
		this.rewardExp = rewardExp;
	}

	public int getRewardcoin() {
		return rewardcoin;
	}

	public void setRewardcoin(int rewardcoin) {
		this.rewardcoin = rewardcoin;
	}

	public int getHeroExp() {
		return heroExp;
	}

	public void setHeroExp(int heroExp) {
		this.heroExp = heroExp;
	}

	public int getJunGong() {
		return junGong;
	}

	public void setJunGong(int junGong) {
		this.junGong = junGong;
	}

	public int getReputation() {
		return reputation;
	}

	public void setReputation(int reputation) {
		this.reputation = reputation;
	}

	public int getAttackHun() {
		return attackHun;
	}

	public void setAttackHun(int attackHun) {
		this.attackHun = attackHun;
	}
}
