package com.torvanex.game.net;

/**
 * 网络地址常量
 */
public class Macro {
	/** 登录服务器 host:port */
	public static final String URL_LAND = "127.0.0.1:9000";
}
