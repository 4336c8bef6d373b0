/*
 * Keeps the client's shared game state in one lazily created object that network handlers fill and
 * UI code reads. NetEmail replaces the contents of emailListnew on each mail-list packet and edits
 * its entries in place when a reward is claimed. NetCombat appends fight dialogue lines to
 * talkFightList. Fields with an initializer are non-null from construction, and every other field
 * stays null until some other code assigns it.
 */
package com.torvanex.constant;

import com.torvanex.game.net.NetEmail;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.object.ArenaPlayer;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.object.SocialObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 全局游戏数据
 */
public class Param {
	/**
	 * Single shared instance; it stays null until getInstance first runs.
	 */
	private static Param param;

	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all readers see one copy of the state.
	 */
	public static Param getInstance() {
		if (param == null) {
			param = new Param();
		}
		return param;
	}

	/** 登录 */
	public boolean bFirstEnterGame;
	public int idLastServer;
	public List<NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST> serverList;
	public String strMaleRandomName;
	public String strFemaleRandomName;
	public String pMsgsg;
	public String title;
	public List<NetLogin.UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG> msgAnnouceList;
	/** 剧情对话队列 */
	public Vector<String> talkFlushList = new Vector<String>();
	public Vector<String> talkList = new Vector<String>();
	public Vector<String> talkLoginList = new Vector<String>();
	public Vector<String> talkLowerList = new Vector<String>();
	/**
	 * NetCombat only appends to this queue, one string per dialogue line of a fight packet, and
	 * never clears it.
	 */
	public Vector<String> talkFightList = new Vector<String>();
	/** 主城 */
	public CityInformation majorCityInformation;
	public Map<Object, Object> viceCityInformation;
	public Map<Object, Object> friendsCityInformation;
	public List<NetSystem.UST_QUICKLIST_SYSTEM_FIGHTQUICK> quickList;
	/**
	 * Rebuilt by each mail-list packet, which clears it and then fills it in server order. A
	 * successful claim sets buttonID to 2 on the entries whose emailID matches.
	 */
	public List<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW> emailListnew = new ArrayList<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW>();
	public SocialObj socialSelf;
	public ArenaPlayer arenaSelf;
	public Vector<Object> vScrollChatMessage = new Vector<Object>();
	public Vector<Object> iconAnimationList = new Vector<Object>();
	public Vector<Object> alchemyList = new Vector<Object>();
	/** 退出时清空的数据 */
	public Map<Object, Object> addPropertyDict;
	public List<Object> alChooseList;
	public List<Object> alRoleDrawList;
	public List<Object> arenaPlayerList;
	public List<Object> attackPlayerList;
	public Map<Object, Object> attackResultMap;
	public Map<Object, Object> attackTargetPlayerMap;
	public Map<Object, Object> beAttackMap;
	public List<Object> customList;
	public List<Object> defendFormationMatrix;
	public List<Object> enemyFormationMatrix;
	public Map<Object, Object> dungeonMap;
	public Map<Object, Object> emailSystemMap;
	public Map<Object, Object> friendsAllMap;
	public Map<Object, Object> friendsBuildingMap;
	public List<Object> friendsRoleDrawList;
	public Map<Object, Object> friendsSocialAllMap;
	public List<Object> guideList;
	public List<Object> heroRecruitResList;
	public Map<Object, Object> hsEquipSkill;
	public Map<Object, Object> hsEuipUPTable;
	public Map<Object, Object> hsExternalAssistList;
	public Map<Object, Object> hsExternalDefendList;
	public Map<Object, Object> hsInternalAssistList;
	public Map<Object, Object> hsInternalDefendList;
	public Map<Object, Object> hsPackageSkill;
	public Map<Object, Object> hsPackageTable;
	public Map<Object, Object> hsRoleHero;
	public List<Object> IconList;
	public Map<Object, Object> mallCoinMap;
	public Map<Object, Object> mallEquipMap;
	public Map<Object, Object> mallSkillMap;
	public List<Object> randomEvent;
	public List<Object> recruitBoxList;
	public Map<Object, Object> skillAnimation;
	public List<Object> skillConfigs;
	public Map<Object, Object> tempReportMap;
	public List<Object> trainBoxList;
	public List<Object> vRoleBuilding;
	public List<Object> vTaskDictionary;
	public List<Object> vTaskEveryTask;
	public List<Object> vWantedTaskDictionary;
}
