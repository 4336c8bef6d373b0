package com.torvanex.game.object;

/**
 * 玩家自己的社交数据
 */
public class SocialObj {
}
