/*
 * Static globals shared by the whole client: screen size against a 1280x720 base, frame timing,
 * SharedPreferences key names and the current account. GameActivity reads the iSoundSetting key
 * and ResourceQueueManager uses backUserName and backPassword. Renaming a key string leaves values
 * already saved under the old key unread.
 */
package com.torvanex.constant;

/**
 * 全局变量
 */
public class VariableUtil {
	/** 屏幕尺寸 (基准坐标) */
	public static int screenWidth = 1280;
	public static int screenHeight = 720;
	public static int SCREEN_WIDTH_BASE = 1280;
	public static int SCREEN_HEIGHT_BASE = 720;
	/** 视图尺寸 / 基准尺寸 */
	public static float SCREEN_WIDTH_SCOLE_RATIO = 1f;
	public static float SCREEN_HEIGHT_SCOLE_RATIO = 1f;
	/** 帧计数 */
	public static int iRunCount;
	/** 战斗时每帧毫秒数 */
	public static int STATIC_FIGHT_FRAME = 50;
	/** sharedPreferences 的键 */
	public static String backUserName = "backUserName";
	public static String backPassword = "backPassword";
	public static String savePassword = "savePassword";
	public static String iSoundSetting = "iSoundSetting";
	/** 账号 */
	public static String[] userName;
	public static String[] userPassword;
	public static String roleName;
	public static String password;
	public static String signName;
	/**
	 * Set in GameActivity.onCreate from the Android ID and sent with every login packet.
	 */
	public static String deviceId;
	public static int userId;
	public static int headIcon;
	public static int STATE_MODIFY_HEAD;
	/** 客户端更新 */
	public static byte btCurUpdateState;
	public static String CLIENT_UPDATE_URL;
}
