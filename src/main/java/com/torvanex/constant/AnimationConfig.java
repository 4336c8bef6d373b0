/*
 * Fixed tables of png base names for backgrounds and animations. Each name resolves as
 * assets/<folder>/<name>.png, with the folder chosen by the code that loads it. Every table is an
 * array even when it has one entry, so callers can index single images and multi-image sets alike
 * from 0.
 */
package com.torvanex.constant;

/**
 * 动画/背景用到的 png 名称表 (assets/&lt;folder&gt;/&lt;name&gt;.png)
 */
public class AnimationConfig {
	public static final String[] COUNTRY_BG_PNG = { "crcountrybg" };
	public static final String[] CREATE_ROLE_BG_PNG = { "crbg" };
	public static final String[] CREATE_ROLE_TOP_BG_PNG = { "crtopbg" };
	/**
	 * Two-entry tables keep their order: index 0 is the first name and index 1 the second.
	 */
	public static final String[] FIGHT_DEF_PNG = { "fightdef1", "fightdef2" };
	public static final String[] FIGHT_START_BG_PNG = { "fightstart1", "fightstart2" };
	public static final String[] FIGHT_UI_BG_PNG = { "fightui" };
	public static final String[] FIRST_RECHARGE_BG_PNG = { "firstrechargebg" };
	public static final String[] GAME_NAME_PNG = { "gamename1" };
	public static final String[] GUIDE_BG_PNG = { "guidebg" };
	public static final String[] GUIDE_PNG_STRING = { "angerani1", "angerani2" };
	public static final String[] HEAD_TOP_PNG = { "headtop1", "headtop2" };
	public static final String[] HELP_PROMPT_BG_PNG = { "helppromptbg" };
	public static final String[] MAIL_INFO_BG1_PNG = { "mailinfobg1" };
	public static final String[] MAIL_INFO_BG_PNG = { "mailinfobg" };
	public static final String[] SET_MAJOR_HEAD_BG_PNG = { "setmajorheadbg" };
	public static final String[] UI_BACKGROUND_PNG = { "background" };
}
