package com.torvanex.game.object;

/**
 * 列表中的一项 (ChatMessageItem 显示 describe)
 */
public class ItemsMenu {
	public String describe;
}
