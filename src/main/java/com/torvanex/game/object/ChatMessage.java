package com.torvanex.game.object;

/**
 * A system message that scrolls across the screen.
 */
public class ChatMessage {
	private String content;
	private int moveDirect;

	public String getChatMessageContent() {
		return content;
	}

	public void setChatMessageContent(String content) {
		this.content = content;
	}

	/** 1 scrolls right to left. */
	public int getMoveDirect() {
		return moveDirect;
	}

	public void setMoveDirect(int moveDirect) {
		this.moveDirect = moveDirect;
	}
}
