/*
 * Public position, speed and current image index of one falling petal.
 */
package com.torvanex.game.object;

/**
 * 主菜单飘落的桃花
 */
public class PeachFlower {
	public int iX, iY, iSpeedX, iSpeedY;
	/** 当前图片序号 */
	public int iImg;
}
