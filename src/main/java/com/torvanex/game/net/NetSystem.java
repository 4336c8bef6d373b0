/*
 * Decodes the system module's server packets and sends its two requests. readStream reads a packet
 * id byte, then handles one of three packets: the first-recharge reward, the fight-speed list or a
 * head-icon change. It reads that packet's fields in wire order and stores them in shared static
 * or singleton state (FirstRechangeWindow.itemlist, Param, VariableUtil) for the UI to read. Each
 * send method opens a stream with NetManager.getDOS, writes any body and queues it with addPacket.
 * A read error is caught and printed, and the rest of that packet stays unread.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.FirstRechangeWindow;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.Windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统模块：首充奖励、战斗加速列表、修改头像
 */
public class NetSystem implements MessageInterface
{
	private static NetSystem netSystem = null;
	public static NetSystem getInstance()
	{
		if (netSystem == null)
		{
			netSystem = new NetSystem();
		}
		return netSystem;
	}

	/** 首充奖励道具列表 */
	public static class UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD
	{
		/** 道具id（1-7 为资源） */
		public int rewarditemID;
		/** 道具图标 */
		public int rewarditemIcon;
		/** 道具名称 */
		public String rewarditemName;
		/** 道具特性 */
		public int rewarditemtrait;
		/** 道具数量 */
		public int rewarditemnum;
		/** 道具类型 */
		public int rewarditemtype;
		/** 道具描述 */
		public String rewarditemDesc;
	}

	/** 战斗加速列表 */
	public static class UST_QUICKLIST_SYSTEM_FIGHTQUICK
	{
		/** 类型（1 为双倍速度） */
		public int rtype;
		/** 1:已开启 */
		public int value;
		/** 未开启时的提示 */
		public String msg;
	}

	@Override
	public void readStream(DataInputStream _uis) {
		try {
			// 包类型id
			byte packetID = _uis.readByte();

			DebugLog.INFO.println("NetSystem Message ID = "+packetID);

			// Wire order is int status, UTF message, int count, then for each item: ID, icon,
			// name, trait, number, type and description. A count of 0 or less gives an empty list.
			if(packetID == MessageDos.CSPT_SYSTEM_FIRSTRECHARGEREWARD)
			{
				//首充奖励（进入游戏推送，领取应答）
				/** 状态 */int status = _uis.readInt();
				/** 领取结果 */String msg = _uis.readUTF();
				List<UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD> itemlist = new ArrayList<UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD>();
				/** 奖励道具列表 */int len = _uis.readInt();
				for(int i=0;i<len;i++)
				{
					UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD ITEMLIST = new UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD();
					ITEMLIST.rewarditemID = _uis.readInt();
					ITEMLIST.rewarditemIcon = _uis.readInt();
					ITEMLIST.rewarditemName = _uis.readUTF();
					ITEMLIST.rewarditemtrait = _uis.readInt();
					ITEMLIST.rewarditemnum = _uis.readInt();
					ITEMLIST.rewarditemtype = _uis.readInt();
					ITEMLIST.rewarditemDesc = _uis.readUTF();
					itemlist.add(ITEMLIST);
				}
				// The list and status are stored only after every item has been read, so a packet
				// that ends early leaves the previous list and status in place.
				FirstRechangeWindow.itemlist = itemlist;
				Param.getInstance().majorCityInformation.setFirstRechargeRewStatu(status);
				// An empty message string shows nothing; only non-empty text reaches
				// showSystemMessage.
				if(msg.length() > 0)
				{
					NetEmail.showSystemMessage(msg);
				}
			}
			else if(packetID == MessageDos.CSPT_SYSTEM_FIGHTQUICK)
			{
				//战斗加速列表
				List<UST_QUICKLIST_SYSTEM_FIGHTQUICK> quickList = new ArrayList<UST_QUICKLIST_SYSTEM_FIGHTQUICK>();
				int len = _uis.readInt();
				for(int i=0;i<len;i++)
				{
					UST_QUICKLIST_SYSTEM_FIGHTQUICK QUICKLIST = new UST_QUICKLIST_SYSTEM_FIGHTQUICK();
					QUICKLIST.rtype = _uis.readInt();
					QUICKLIST.value = _uis.readInt();
					QUICKLIST.msg = _uis.readUTF();
					quickList.add(QUICKLIST);
				}
				// Replaces the whole list, so an entry missing from the new packet is gone. Like
				// the reward list, it is stored only after a full read.
				Param.getInstance().quickList = quickList;
			}
			else if(packetID == MessageDos.CSPT_SYSTEM_HEADICON)
			{
				//修改头像
				/** 头像 */VariableUtil.headIcon = _uis.readInt();
				// If getMajorCityMap returns null, only VariableUtil.headIcon changes.
				MajorCityMap city = Windows.getInstance().getMajorCityMap();
				if(city != null)
				{
					city.updateHeadIcon();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 领取首充奖励 */
	public int sendReplyPacket_system_firstrechargereward(byte noUse)
	{
		try {
			// The claim request writes no body fields between getDOS and addPacket.
			NetManager.getDOS(MessageDos.message_system, MessageDos.CSPT_SYSTEM_FIRSTRECHARGEREWARD);
			NetManager.getInstance().addPacket();
		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}

	/** 修改头像 */
	public int sendReplyPacket_system_headicon(int icon, byte noUse)
	{
		try {
			DataOutputStream _dos = NetManager.getDOS(MessageDos.message_system, MessageDos.CSPT_SYSTEM_HEADICON);
			_dos.writeInt(icon);
			NetManager.getInstance().addPacket();
		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
}
