/*
 * Stores remembered login credentials in the activity's SharedPreferences and queues scrolling
 * system messages for the window manager to draw. Credentials are kept as two parallel
 * comma-joined strings: the name at index i belongs to the password at index i. The newest pair
 * sits last, and that is the pair GameActivity uses for automatic login.
 */
package com.torvanex.constant;

import android.content.SharedPreferences;

import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.role.SkillsAnimation;
import com.torvanex.game.tool.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * 保存的账号、系统滚动消息队列
 */
public class ResourceQueueManager {
	private static ResourceQueueManager instance;
	public static ResourceQueueManager getInstance() {
		if (instance == null) {
			instance = new ResourceQueueManager();
		}
		return instance;
	}

	/** 等待显示的系统滚动消息，ManageWindow 取出后画在所有窗口之上 */
	public final Vector<ChatMessage> systemMessages = new Vector<ChatMessage>();

	/**
	 * 记住账号密码：sharedPreferences 里 backUserName/backPassword 逗号分隔，最新的在最后，同一账号只留一条
	 */
	public void addRemneberRoleNamePwd(String name, String pwd) {
		SharedPreferences sp = GameActivity.getInstance().sharedPreferences;
		List<String> names = list(sp.getString(VariableUtil.backUserName, null));
		List<String> pwds = list(sp.getString(VariableUtil.backPassword, null));
		// Example: with names "a,b" and passwords "1,2", adding ("a","3") removes index 0 from
		// both lists, appends the new pair, and stores "b,a" and "2,3".
		int i = names.indexOf(name);
		if (i >= 0) {
			names.remove(i);
			if (i < pwds.size())
				pwds.remove(i);
		}
		names.add(name);
		pwds.add(pwd);
		// commit() writes synchronously, so the saved pair is on disk before this method returns.
		sp.edit().putString(VariableUtil.backUserName, String.join(",", names))
				.putString(VariableUtil.backPassword, String.join(",", pwds)).commit();
	}

	private static List<String> list(String s) {
		String[] a = Common.parseStringBySeparator(s, ',');
		// A null result becomes an empty list. The ArrayList copy is needed because Arrays.asList
		// returns a fixed-size list, on which remove and add would throw.
		return a == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(a));
	}

	/** 加入一条系统滚动消息 */
	public void addSystemtMessageList(ChatMessage message) {
		systemMessages.add(message);
	}

	/** 技能动画缓存：没有缓存，总是 null（调用方按 null 处理） */
	public SkillsAnimation getSkillAnimation(int skillId, int side, int useId) {
		return null;
	}
}
