package com.torvanex.game.object;

/**
 * 竞技场中的玩家自己
 */
public class ArenaPlayer {
}
