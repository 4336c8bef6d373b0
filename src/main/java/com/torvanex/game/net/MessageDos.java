/*
 * Numeric protocol ids. The message_* bytes are the module written first in every packet, and the
 * CSPT_* bytes are the packet types written second. Packet types restart at 1 in each module, so a
 * type means something only together with its module: for example, 2 is LOGIN under module 1 but
 * FIGHTQUICK under module 2.
 */
package com.torvanex.game.net;

/**
 * 协议常量：模块号与各模块的包类型id（每个模块从1编号）
 */
public class MessageDos {
	/** 网络已开始 */
	public static boolean blnStartNet;

	/**
	 * NetManager.handlePackets switches on these module values and skips any byte not listed.
	 */
	public static final byte message_login = 1;
	public static final byte message_system = 2;
	public static final byte message_combat = 3;
	public static final byte message_email = 4;
	public static final byte message_social = 5;

	// 登录模块
	public static final byte CSPT_LOGIN_LOGINAUTO = 1;
	public static final byte CSPT_LOGIN_LOGIN = 2;
	public static final byte CSPT_LOGIN_CHANGEINFO = 3;
	public static final byte CSPT_LOGIN_CHANGPASSWORD = 4;
	public static final byte CSPT_LOGIN_CLIENTDOWNLOADCHECK = 5;
	public static final byte CSPT_LOGIN_REGISTER = 6;
	public static final byte CSPT_LOGIN_QUICKREGISTER = 7;
	public static final byte CSPT_LOGIN_SERVERLIST = 8;
	public static final byte CSPT_LOGIN_CREATEPLAYER = 9;
	public static final byte CSPT_LOGIN_RANDOMPLAYERNAME = 10;
	public static final byte CSPT_LOGIN_ENTERGAME = 11;
	public static final byte CSPT_LOGIN_TIMEOUT = 12;
	public static final byte CSPT_LOGIN_LOGIN_TALK = 13;
	public static final byte CSPT_LOGIN_PUBLICMSG = 14;
	public static final byte CSPT_LOGIN_EXIT = 15;
	public static final byte CSPT_LOGIN_LOGINMSG = 16;
	public static final byte CSPT_LOGIN_LOGINCOMBAT = 17;
	public static final byte CSPT_LOGIN_SYSTEMUPDATEMSG = 18;
	public static final byte CSPT_LOGIN_SYSTEMUPDATEHANDLE = 19;

	// 系统模块
	public static final byte CSPT_SYSTEM_FIRSTRECHARGEREWARD = 1;
	public static final byte CSPT_SYSTEM_FIGHTQUICK = 2;
	public static final byte CSPT_SYSTEM_HEADICON = 3;

	// 战斗模块
	public static final byte CSPT_COMBAT_NEWATTACK = 1;
	public static final byte CSPT_COMBAT_ATTACKPLAYBACK = 2;

	// 邮件模块
	public static final byte CSPT_EMAIL_EMAIL_LIST_NEW = 1;
	/**
	 * NetEmail sends and receives GETITEM and SEND_NEW under the same ids, so a request and its
	 * reply share a type.
	 */
	public static final byte CSPT_EMAIL_EMAIL_GETITEM_NEW = 2;
	public static final byte CSPT_EMAIL_EMAIL_SEND_NEW = 3;

	// 社交模块
	public static final byte CSPT_SOCIAL_ADDFRIEND = 1;
}
