/*
 * Stores one reward-state int; the setter accepts any value without checking it against the listed
 * states 0 to 2.
 */
package com.torvanex.game.object;

/**
 * 主城信息：首充奖励状态由 NetSystem 的首充推送和领取应答填写
 */
public class CityInformation {
	/** 首充奖励状态 0:未充值 1:已充值未领取 2:已领取 */
	private int firstRechargeRewStatu;

	public int getFirstRechargeRewStatu() {
		return firstRechargeRewStatu;
	}

	public void setFirstRechargeRewStatu(int firstRechargeRewStatu) {
		this.firstRechargeRewStatu = firstRechargeRewStatu;
	}
}
