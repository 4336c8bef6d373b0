/*
 * DEBUG and INFO are the only instances, since the constructor is private. println puts the tag
 * first, so INFO prints "INFO: text", and only while Constant.DEBUG is true.
 */
package com.torvanex.game.tool;

import com.torvanex.game.lshf.bdDK.Constant;

/**
 * 日志通道, 仅在 Constant.DEBUG 时输出
 */
public class DebugLog {
	public static final DebugLog DEBUG = new DebugLog("DEBUG: ");
	public static final DebugLog INFO = new DebugLog("INFO: ");
	private final String tag;

	private DebugLog(String tag) {
		this.tag = tag;
	}

	public void println(String s) {
		if (Constant.DEBUG) {
			System.out.println(tag + s);
		}
	}
}
