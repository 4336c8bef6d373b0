/*
 * Implements the login message group of the client protocol, in both directions. readStream reads
 * one server packet. It dispatches on the leading packet ID byte and writes the decoded values
 * into shared global state in VariableUtil and Param, the window stack, or the RegistUI handler.
 * Each sendReplyPacket_* method gets a DataOutputStream from NetManager.getDOS for the login group
 * and one packet ID, writes its fields in a fixed order, and then calls NetManager.addPacket to
 * queue it. Reads and writes must follow the server's field order exactly, because one skipped or
 * extra read shifts every later field. Callers share one instance through getInstance.
 */
package com.torvanex.game.net;

import android.os.Message;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.lshf.bdDK.RegistUI;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.AnnouceWindow;
import com.torvanex.game.ui.custom.InputRoleNameWindow;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NetLogin implements MessageInterface
{
	/**
	 * The shared instance is created lazily: the first getInstance call builds it, and every later
	 * call returns that same object.
	 */
	private static NetLogin netLogin = null;
	public static NetLogin getInstance()
	{				
		if (netLogin==null)
		{
			netLogin = new NetLogin();
		}
		return netLogin;
	}
	/** 大区数据列表 */
	public static class UST_SERVERLIST_LOGIN_SERVERLIST
	{
		/** 服务器编号 */
		public int serverid;
		/** 服务器名称 */
		public String serverName;
		/** 玩家id */
		public int playerID;
		/** 玩家昵称 */
		public String PlayerName;
		/** 玩家等级 */
		public int PlayerLevel;
		/** 服务器状态 */
		public int serverState;
		/** 服务器地址 */
		public String serverAddress;
		/** 服务器端口 */
		public int serverPort;
		/** 服务器描述 */
		public String serverDesc;
	}

	/** 系统信息数据列表 */
	public static class UST_MSGLIST_LOGIN_LOGINMSG
	{
		/** 信息内容 */
		public String pMsg;
	}

	/** 公告信息数据列表 */
	public static class UST_MSGLIST_LOGIN_PUBLICMSG
	{
		/** 信息内容 */
		public String pMsg;
	}

	/** 系统信息数据列表 */
	public static class UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG
	{
		/** 信息号 */
		public int pID;
		/** 类型 */
		public int pType;
		/** 标题 */
		public String pTitle;
		/** 内容 */
		public String pMsg;
		/** 时间 */
		public String pTime;
		/** 状态 */
		public int pRewState;
		/** 道具id */
		public int item1item;
		/** 道具图标 */
		public int item1icon;
		/** 道具名称 */
		public String item1Name;
		/** 道具特性 */
		public int item1trait;
		/** 道具数量 */
		public int item1num;
		/** 道具id */
		public int item2item;
		/** 道具图标 */
		public int item2icon;
		/** 道具名称 */
		public String item2Name;
		/** 道具特性 */
		public int item2trait;
		/** 道具数量 */
		public int item2num;
		/** 道具id */
		public int item3item;
		/** 道具图标 */
		public int item3icon;
		/** 道具名称 */
		public String item3Name;
		/** 道具特性 */
		public int item3trait;
		/** 道具数量 */
		public int item3num;
	}

	/**
	 * Reads one byte as the packet ID, then runs an if-else chain on it; each branch consumes that
	 * packet's fields in the order the server wrote them. An unknown ID matches no branch, so the
	 * rest of the stream is left unread. Any exception is caught at the end, including an
	 * end-of-stream error from a short packet, so state already assigned before the failing read
	 * stays as it is.
	 */
	@Override
	public void readStream(DataInputStream _uis) {
		try {
			// 包类型id
			byte packetID = _uis.readByte();

			// Logs the packet ID together with the current time in milliseconds, so arrival times
			// of different packets can be compared in the log.
			DebugLog.INFO.println("NetLogin Message ID = "+packetID+"  SystemTime = "+System.currentTimeMillis());

			if(packetID == MessageDos.CSPT_LOGIN_LOGINAUTO)
			{
				//登录

				/** 状态 */int retVal = _uis.readByte();
				/** 初始化密码 */String initStroageRoleNamePwd = _uis.readUTF();
				/** 存储密码 */String confireStroageRoleNamePwd = _uis.readUTF();
				/** 头像 */int icon = _uis.readInt();

			}
			else if(packetID == MessageDos.CSPT_LOGIN_LOGIN)
			{
				//登录

				/** 状态 */int retVal = _uis.readByte();
				/** 初始化密码 */String initStroageRoleNamePwd = _uis.readUTF();
				/** 存储密码 */String confireStroageRoleNamePwd = _uis.readUTF();
				/** 头像 */int icon = _uis.readInt();
				// A status of 0 keeps only the icon from this reply. Any other status wipes the
				// stored name, password, icon and sign name and rebuilds the main menu before
				// showing the error dialog.
				if(retVal == 0)
				{
					VariableUtil.headIcon = icon;
				}
				else
				{
					VariableUtil.roleName = "";
					VariableUtil.password = "";
					VariableUtil.headIcon = 0;
					VariableUtil.signName = "";
					Windows.getInstance().removeAllWindows();
					Windows.getInstance().removeWindowsAboveID(8);
					// The menu is added under ID 8, which the server-list branch later looks up
					// with getWindowByID(8) to refresh it.
					MainMenuWindow land = new MainMenuWindow(8, MainMenuWindow.btMainMenuState);
					Windows.getInstance().addWindows(land);
					// Switches NetManager to connection type 2 with Macro.URL_LAND before the new
					// menu becomes the current frame.
					NetManager.getInstance().setConnectionType((byte) 2, Macro.URL_LAND);
					ManageWindow.getManageWindow().setCurrentFrame(land);
					// 提示框在新菜单之上（removeAllWindows 会关掉先打开的提示框）
					PopDialog.showDialog("登录失败，请重新登录！");
				}
			}
			else if(packetID == MessageDos.CSPT_LOGIN_CHANGEINFO)
			{
				//修改登录基本信息
				/** 结果状态 */int nResult = _uis.readByte();
				// Starts empty, so a result code outside 0 to 4 still reaches the handler, with
				// empty text and what set to that code.
				String strReturnDesc = "";

				if(nResult == 0)
				{
					// For result 0, the flag picks which of the two success texts is sent; the
					// flag is then reset to 0 on every reply.
					if(VariableUtil.STATE_MODIFY_HEAD == 1)
						strReturnDesc = "信息修改成功";
					else
						strReturnDesc = "信息已补全";
				}
				else if(nResult == 1)
				{
					strReturnDesc = "用户名不合法";
				}
				else if(nResult == 2)
				{
					strReturnDesc = "用户名已存在,修改失败";
				}
				else if(nResult == 3)
				{
					strReturnDesc = "电子邮件已存在,修改失败";
				}
				else if(nResult == 4)
				{
					strReturnDesc = "玩家修改失败，请重试";
				}

				VariableUtil.STATE_MODIFY_HEAD = 0;
				// The reply goes to RegistUI's handler as a Message with obj as the text and what
				// as the result code, so the registration screen handles it on the handler's
				// thread. With no RegistUI open, the reply is dropped after the flag reset.
				if(RegistUI.registUI != null)
				{
					Message msg = RegistUI.registUI.handler.obtainMessage();
					msg.obj = strReturnDesc;
					msg.what = nResult;
					RegistUI.registUI.handler.sendMessage(msg);
				}
			}
			else if(packetID == MessageDos.CSPT_LOGIN_CHANGPASSWORD)
			{
				//修改密码
				/** 结果状态 */int nResult = _uis.readByte();
				// Only two texts exist here: code 0 gets the success text, and every non-zero code
				// gets the same failure text. Both are sent only if RegistUI is open.
				String strReturnDesc ;
				if(nResult == 0)
				{
					if(RegistUI.registUI != null)
					{
						strReturnDesc = "密码修改成功";
						Message msg = RegistUI.registUI.handler.obtainMessage();
						msg.obj = strReturnDesc;
						msg.what = nResult;
						RegistUI.registUI.handler.sendMessage(msg);
					}
				}
				else
				{
					if(RegistUI.registUI != null)
					{
						strReturnDesc = "密码修改失败,原始密码是否正确？";
						Message msg = RegistUI.registUI.handler.obtainMessage();
						msg.obj = strReturnDesc;
						msg.what = nResult;
						RegistUI.registUI.handler.sendMessage(msg);
					}
				}

			}
			else if(packetID == MessageDos.CSPT_LOGIN_CLIENTDOWNLOADCHECK)
			{
				//客户端下载检测
				/** 结果状态 */byte nResult = _uis.readByte();
				/** 下载地址 */String strUrl = _uis.readUTF();
				// Both values are stored before the check so that the dialog listener below can
				// read the URL later. A result of 0 returns with no dialog; any other value asks
				// the user to update.
				VariableUtil.btCurUpdateState = nResult;
				VariableUtil.CLIENT_UPDATE_URL = strUrl;
				// 0: 不需要升级
				if(nResult == 0)
					return;
				String strTitle = "您当前的版本已经不能使用，现在是否升级?";
				String[] strButton = {"确定","取消"};
				// Either button ends the process. Confirm first passes the stored URL to
				// GameActivity.platformRequest and then kills the process; cancel kills it
				// directly.
				PopDialog.showDialog(strTitle,strButton).addOnClickListener(new ButtonListener() {
					@Override
					public void buttonOnClickAction(int buttonID, String strData) {
						// If the stored URL is null, the confirm button does nothing, and the
						// process keeps running.
						if(VariableUtil.CLIENT_UPDATE_URL != null)
						{
							GameActivity.getInstance().platformRequest(VariableUtil.CLIENT_UPDATE_URL);
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}

					@Override
					public void buttonOnDownAction(int buttonID, String strData) {

					}

					@Override
					public void buttonCancelAction(int buttonID, String strData)
					{
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			}
			else if(packetID == MessageDos.CSPT_LOGIN_REGISTER)
			{
				//返回（请求）注册帐号  RegisterResult
				/** 结果状态 */int nResult = _uis.readByte();
				// Only a non-zero registration result is handled here. It rebuilds the main menu,
				// clears MessageDos.blnStartNet and cleans NetManager; a result of 0 changes
				// nothing in this branch.
				if(nResult != 0)
				{
					Windows.getInstance().removeAllWindows();					
					MainMenuWindow land = new MainMenuWindow(8, MainMenuWindow.btMainMenuState);
					Windows.getInstance().addWindows(land);
					ManageWindow.getManageWindow().setCurrentFrame(land);
					MessageDos.blnStartNet = false;
					NetManager.getInstance().clean();
				}

			}
			else if(packetID == MessageDos.CSPT_LOGIN_QUICKREGISTER)
			{
				//请求（返回）快速注册帐号  QuickRegisterResult
				byte retVal = _uis.readByte();
				/** 初始化密码 */String initStroageRoleNamePwd = _uis.readUTF();
				/** 存储密码 */String confireStroageRoleNamePwd = _uis.readUTF();
			}
			else if(packetID == MessageDos.CSPT_LOGIN_SERVERLIST)
			{
				//获取登录服务器列表
				List<UST_SERVERLIST_LOGIN_SERVERLIST> serverList = new ArrayList<UST_SERVERLIST_LOGIN_SERVERLIST>();
				/** 大区数据列表 */int len = _uis.readInt();
				// The count comes from a signed int, so 0 or a negative value gives an empty list.
				// Each entry is read field by field in the order the class declares them.
				for(int i=0;i<len;i++)
				{
					UST_SERVERLIST_LOGIN_SERVERLIST SERVERLIST = new UST_SERVERLIST_LOGIN_SERVERLIST();
					/** 服务器编号 */SERVERLIST.serverid = _uis.readInt();
					/** 服务器名称 */SERVERLIST.serverName = _uis.readUTF();
					/** 玩家id */SERVERLIST.playerID = _uis.readInt();
					/** 玩家昵称 */SERVERLIST.PlayerName = _uis.readUTF();
					/** 玩家等级 */SERVERLIST.PlayerLevel = _uis.readInt();
					/** 服务器状态 */SERVERLIST.serverState = _uis.readInt();
					/** 服务器地址 */SERVERLIST.serverAddress = _uis.readUTF();
					/** 服务器端口 */SERVERLIST.serverPort = _uis.readInt();
					/** 服务器描述 */SERVERLIST.serverDesc = _uis.readUTF();

					serverList.add(SERVERLIST);
				}

				/** 上次登陆服务器id */int idLastServer = _uis.readInt();
				/** 随机男用户名 */String strMaleRandomName = _uis .readUTF();
				/** 随机女用户名 */String strFemaleRandomName = _uis .readUTF();
				/** 用户名称 */String accountName = _uis.readUTF();
				/** 密码 */String pwd = _uis.readUTF();
				String juqingTalk = _uis.readUTF();
				// 未使用的字段
				_uis.readUTF();

				// The previous server list is replaced whole, not merged.
				Param.getInstance().idLastServer = idLastServer;
				Param.getInstance().serverList = serverList;
				
				Param.getInstance().strMaleRandomName = strMaleRandomName;
				Param.getInstance().strFemaleRandomName = strFemaleRandomName;

				// Pieces split from the text with '&' are appended to talkFlushList, which is
				// never cleared here; a second server-list reply adds its pieces after the old
				// ones. Null or empty text adds nothing.
				if(juqingTalk != null && juqingTalk.length() > 0)
				{
					String[] strTalkList = Common.parseStringBySeparator(juqingTalk, '&');
					for(int i=0;i<strTalkList.length;i++)
					{
						Param.getInstance().talkFlushList.add(strTalkList[i]);
					}
				}
				// If no window with ID 8 is open, the server name and focus are not updated, but
				// the rest of the branch still runs.
				MainMenuWindow land = (MainMenuWindow)Windows.getInstance().getWindowByID(8);
				if(land != null)
				{
					land.updateServerName();
					// 注册、快速注册时菜单失去了焦点（startGame），登录完成后恢复
					land.setFocus(true);
				}

				//清理
				NetManager.getInstance().clean();						
				// The account name and password sent by the server overwrite the globals before
				// they are saved below.
				VariableUtil.roleName = accountName;
				VariableUtil.password = pwd;
				// The city information object is created only once; a later server-list reply
				// keeps the existing one.
				if(Param.getInstance().majorCityInformation == null)
				{
					Param.getInstance().majorCityInformation = new CityInformation();
				}	
				// With iRemenberPassword equal to 1, the password is saved with the account name.
				// Otherwise a single space is saved in its place, so the name is remembered but
				// the password is not.
				if(MainMenuWindow.iRemenberPassword == 1)
				{
					ResourceQueueManager.getInstance().addRemneberRoleNamePwd(VariableUtil.roleName, VariableUtil.password);
				}
				else
				{
					ResourceQueueManager.getInstance().addRemneberRoleNamePwd(VariableUtil.roleName, " ");
				}
			}
			else if(packetID == MessageDos.CSPT_LOGIN_CREATEPLAYER)
			{
				//创建角色
				byte retval = _uis.readByte();
				int userID = _uis.readInt();
				String talk = _uis.readUTF();
				// Only a result of 0 clears the windows, stores the user ID and appends the
				// '#'-split talk lines to talkLowerList. Any other result only consumes the three
				// fields.
				if(retval == 0)
					{ Windows.getInstance().removeAllWindows();
					VariableUtil.userId = userID;
					String[] strTalkList = Common.parseStringBySeparator(talk, '#');
					// The split result is checked for null here, because the talk text is not
					// checked for empty before splitting.
					if(strTalkList != null)
					{
						for(int i=0;i<strTalkList.length;i++)
						{
							Param.getInstance().talkLowerList.add(strTalkList[i]);
						}
					}
				}
			}
			else if(packetID == MessageDos.CSPT_LOGIN_RANDOMPLAYERNAME)
			{
				//随机昵称
				/** 随机男用户名 */String strMaleRandomName = _uis .readUTF();
				/** 随机女用户名 */String strFemaleRandomName = _uis .readUTF();
				Param.getInstance().strMaleRandomName = strMaleRandomName;
				Param.getInstance().strFemaleRandomName = strFemaleRandomName;

				// The new random names are shown only if the window with ID 189 is open; otherwise
				// they are just stored in Param.
				InputRoleNameWindow window = (InputRoleNameWindow)Windows.getInstance().getWindowByID(189);
				if(window != null)
				{
					window.updateRoleName();
				}

			}
			else if(packetID == MessageDos.CSPT_LOGIN_ENTERGAME)
			{
				//进入游戏
				/** 结果标记 */int ret= _uis.readByte();
			}
			else if(packetID == MessageDos.CSPT_LOGIN_TIMEOUT)
			{
				//返回（请求）超时
				/** 超时标识 */int overtime = _uis.readInt();
				// 重新登录：进入游戏时重新取服务器列表和城市数据（新菜单会清掉游戏数据）
				Param.getInstance().serverList = null;
				// Every open window is closed and a fresh main menu becomes current, whatever
				// screen the player was on.
				Windows.getInstance().removeAllWindows();
				MainMenuWindow land = new MainMenuWindow(8, MainMenuWindow.btMainMenuState);
				Windows.getInstance().addWindows(land);
				ManageWindow.getManageWindow().setCurrentFrame(land);
				// The dialog is opened after removeAllWindows, which would otherwise close it, so
				// it appears above the new menu.
				PopDialog.showDialog("太长时间不动了，请重新登录。");
			}
			else if(packetID == MessageDos.CSPT_LOGIN_LOGIN_TALK)
			{
				//游戏登录语句
				String talk = _uis.readUTF();
				// As with the server-list talk, the pieces are appended to talkLoginList without
				// clearing it, here split on '#'.
				if(talk != null && talk.length() > 0)
				{
					String[] strTalkList = Common.parseStringBySeparator(talk, '#');
					for(int i=0;i<strTalkList.length;i++)
					{
						Param.getInstance().talkLoginList.add(strTalkList[i]);
					}
				}
			}
			else if(packetID == MessageDos.CSPT_LOGIN_PUBLICMSG)
			{
				//进入游戏滚动信息（公告内容）
				/** 标题 */String title = _uis.readUTF();
				/** 公告内容 */String pMsgsg = _uis.readUTF();
				// Only stores the title and text in Param; nothing is shown from this branch.
				Param.getInstance().pMsgsg = pMsgsg;
				Param.getInstance().title = title;

			}
			else if(packetID == MessageDos.CSPT_LOGIN_EXIT)
			{
				//正常退出
				/** 标识 */int signId = _uis.readInt();
				// The server's reply to an exit request ends the app's own process immediately.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			else if(packetID == MessageDos.CSPT_LOGIN_LOGINMSG)
			{
				//登陆公告信息
				/** 标题 */String title = _uis.readUTF();
				// The title is read before the count and the entries; the parsed list then opens
				// as window 132 and becomes the current frame.
				List<UST_MSGLIST_LOGIN_LOGINMSG> msgList = new ArrayList<UST_MSGLIST_LOGIN_LOGINMSG>();
				/** 系统信息列表 */int len = _uis.readInt();
				for(int i=0;i<len;i++)
				{
					UST_MSGLIST_LOGIN_LOGINMSG LOGINMSG = new UST_MSGLIST_LOGIN_LOGINMSG();
					/** 信息内容 */LOGINMSG.pMsg = _uis.readUTF();
					msgList.add(LOGINMSG);
				}
				AnnouceWindow window = new AnnouceWindow(132,title,msgList);			
				Windows.getInstance().addWindows(window);
				ManageWindow.getManageWindow().setCurrentFrame(window);
			}
			else if(packetID == MessageDos.CSPT_LOGIN_LOGINCOMBAT)
			{
				//登陆战斗力信息
				/** 标识 */int signId = _uis.readInt();
			}
			else if(packetID == MessageDos.CSPT_LOGIN_SYSTEMUPDATEMSG)
			{
				//系统信息
				List<UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG> msgList = new ArrayList<UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG>();
				/** 系统信息列表 */int len = _uis.readInt();
				// Each entry takes 21 reads: ID, type, title, text, time and reward state,
				// followed by five fields for each of three items. A change to this order breaks
				// every entry after the first.
				for(int i=0;i<len;i++)
				{
					UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG SYSTEMUPDATEMSG = new UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG();
					/** 信息号 */SYSTEMUPDATEMSG.pID = _uis.readInt();
					/** 类型 */SYSTEMUPDATEMSG.pType = _uis.readInt();
					/** 标题 */SYSTEMUPDATEMSG.pTitle = _uis.readUTF();
					/** 内容 */SYSTEMUPDATEMSG.pMsg = _uis.readUTF();
					/** 时间 */SYSTEMUPDATEMSG.pTime = _uis.readUTF();
					/** 状态 */SYSTEMUPDATEMSG.pRewState = _uis.readInt();
					/** 道具id */SYSTEMUPDATEMSG.item1item = _uis.readInt();
					/** 道具图标 */SYSTEMUPDATEMSG.item1icon = _uis.readInt();
					/** 道具名称 */SYSTEMUPDATEMSG.item1Name = _uis.readUTF();
					/** 道具特性 */SYSTEMUPDATEMSG.item1trait = _uis.readInt();
					/** 道具数量 */SYSTEMUPDATEMSG.item1num = _uis.readInt();
					/** 道具id */SYSTEMUPDATEMSG.item2item = _uis.readInt();
					/** 道具图标 */SYSTEMUPDATEMSG.item2icon = _uis.readInt();
					/** 道具名称 */SYSTEMUPDATEMSG.item2Name = _uis.readUTF();
					/** 道具特性 */SYSTEMUPDATEMSG.item2trait = _uis.readInt();
					/** 道具数量 */SYSTEMUPDATEMSG.item2num = _uis.readInt();
					/** 道具id */SYSTEMUPDATEMSG.item3item = _uis.readInt();
					/** 道具图标 */SYSTEMUPDATEMSG.item3icon = _uis.readInt();
					/** 道具名称 */SYSTEMUPDATEMSG.item3Name = _uis.readUTF();
					/** 道具特性 */SYSTEMUPDATEMSG.item3trait = _uis.readInt();
					/** 道具数量 */SYSTEMUPDATEMSG.item3num = _uis.readInt();

					msgList.add(SYSTEMUPDATEMSG);
				}
				// Replaces the previous announcement list rather than adding to it.
				Param.getInstance().msgAnnouceList = msgList;

			}
			else if(packetID == MessageDos.CSPT_LOGIN_SYSTEMUPDATEHANDLE)
			{
				//领取系统奖励
				/** 信息号 */int pID = _uis.readInt();
			}
		} catch (Exception e) {
			// Failures are only printed; no state is rolled back and no caller is told.
			e.printStackTrace();
		}
	}

	/**
	 * Writes MAC address, client version, channel version and the check byte. noUse is never
	 * written, and the return value is always 0, even when an exception was only logged.
	 */
	public int sendReplyPacket_login_loginauto(String macAddress, String clientVersion, String channelVersion, byte isCheck, byte noUse) 
	{	//登陆
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_LOGINAUTO);
			_dos.writeUTF(macAddress);

			_dos.writeUTF(clientVersion);

			_dos.writeUTF(channelVersion);

			_dos.writeByte(isCheck);
			NetManager.getInstance().addPacket();

		} catch (Exception e) {

			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}

	/**
	 * Field order on the wire: MAC, account, password, client version, channel version, check
	 * byte, SDK uid, SDK session, SDK pid.
	 */
	public int sendReplyPacket_login_login(String macAddress, String accountName, String pwd, String clientVersion, String channelVersion, byte isCheck, String sdkUid, String sdkSession, int sdkPid, byte noUse)
	{
		//登陆		
		try {
			DataOutputStream _dos = NetManager .getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_LOGIN);
			/** mac地址 */
			_dos.writeUTF(macAddress);

			//Account
			_dos.writeUTF(accountName);

			//密码
			_dos.writeUTF(pwd);

			//客户端版本
			_dos.writeUTF(clientVersion);
			/** 渠道版本号 */
			_dos.writeUTF(channelVersion);

			// The check byte sits between the channel version and the SDK fields; the server reads
			// it at that position.
			_dos.writeByte(isCheck);
			
			/** 渠道 uid */
			_dos.writeUTF(sdkUid);	
			// Session and pid follow the uid; writeUTF sends a 2-byte length before each string,
			// and writeInt sends 4 bytes big-endian.
			_dos.writeUTF(sdkSession);	
			_dos.writeInt(sdkPid);
			
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	/**
	 * 请求修改登录基本信息
	 * @param type  修改类型
	 * @param macAddress 机子码   
	 * @param accountName 用户名
	 * @param eMail   电子邮件
	 * @param pwd  密码
	 * @param icon   头像
	 * @param memo  预留
	 * @param noUse  未使用
	 * @return
	 */
	public int sendReplyPacket_login_changeinfo(int type, String macAddress, String accountName, String eMail, String pwd, int icon, String memo,  byte noUse){	
		//修改登录基本信息
		try {
			// The change type is written first as an int and memo last; noUse is not sent. The
			// reply arrives in the CHANGEINFO branch of readStream.
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_CHANGEINFO);
			/** 修改类型 */
			_dos.writeInt(type);
			//mac
			_dos.writeUTF(macAddress);
			/** 用户名 */
			_dos.writeUTF(accountName);
			/** 电子邮件 */
			_dos.writeUTF(eMail);
			/** 密码 */
			_dos.writeUTF(pwd);
			/** 头像 */
			_dos.writeInt(icon);
			/** 预留 */
			_dos.writeUTF(memo);
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;

	}

	public int sendReplyPacket_login_changpassword(String macAddress,String accountName,String oldPwd,String pwd,byte noUse)
	{	//修改密码
		try {
			// Writes MAC, account, old password and new password in that order. The reply sends
			// only a result code, handled in the CHANGPASSWORD branch.
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_CHANGPASSWORD);
			//mac
			_dos.writeUTF(macAddress);

			_dos.writeUTF(accountName);

			//原始密码
			_dos.writeUTF(oldPwd);

			//现密码
			_dos.writeUTF(pwd);

			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}

	public int sendReplyPacket_login_clientdownloadcheck(byte noUse)
	{	//客户端下载检测
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_CLIENTDOWNLOADCHECK);
			// The packet carries only the header from getDOS, with no body. The reply's state and
			// URL decide whether the update dialog appears.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;

	}

	public int sendReplyPacket_login_register(String username,String pwd,String clientVersion,String channelVersion,byte noUse)
	{	//注册
		try {
			// Writes username, password, client version and channel version. Only a failed reply
			// changes anything on the client.
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_REGISTER);
			//用户名
			_dos.writeUTF(username);
			//密码
			_dos.writeUTF(pwd);
			//客户端版本
			_dos.writeUTF(clientVersion);
			_dos.writeUTF(channelVersion);
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}

	public int sendReplyPacket_login_quickregister(String clientVersion, String channelVersion, byte noUse)
	{	//快速注册
		try {
			// Writes only the two version strings; the server chooses the account.
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_QUICKREGISTER);
			//客户端版本
			_dos.writeUTF(clientVersion);
			_dos.writeUTF(channelVersion);

			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}


	public int sendReplyPacket_login_serverlist(byte noUse)
	{	//获取登录服务器列表
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_SERVERLIST);

			// A header-only request; the reply fills Param's server list, random names and talk
			// lines, and it overwrites the stored credentials.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	/**
	 * 创建角色
	 * @param accountID  用户的ID
	 * @param playerName  名称 
	 * @param icon   头像
	 * @param guojia   阵营
	 * @param serverid   服务器编号
	 */
	public int sendReplyPacket_login_createplayer(int accountID, String playerName, int icon, int guojia, int serverid, byte noUse)
	{	//创建角色
		try {
			// Field order: account ID, name, icon, camp value, server number. A successful reply
			// stores the new user ID in VariableUtil.
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_CREATEPLAYER);
			/** 帐号id */
			_dos.writeInt(accountID);
			/** 名称 */
			_dos.writeUTF(playerName);
			/** 头像 */
			_dos.writeInt(icon);
			/** 阵营 */
			_dos.writeInt(guojia);
			/** 服务器编号 */
			_dos.writeInt(serverid);

			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}


	public int sendReplyPacket_login_randomplayername( byte noUse)
	{	//随机昵称
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_RANDOMPLAYERNAME);

			// A header-only request; the reply replaces both random names in Param.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}

	/**
	 * 
	 * @param userid 用户的id号
	 * @param noUse
	 * @return
	 */

	public int sendReplyPacket_login_entergame(int userid, byte noUse)
	{	//进入游戏
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_ENTERGAME);
			// The user ID is the only body field.
			_dos.writeInt(userid);
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}

	public int sendReplyPacket_login_timeout(byte noUse)
	{	//返回（请求）超时
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_TIMEOUT);
			// Sends the timeout packet with no body; a timeout reply from the server resets the
			// client to the main menu.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	public int sendReplyPacket_login_login_talk(byte noUse)
	{	//游戏登录语句
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_LOGIN_TALK);
			// A header-only request; the reply appends its '#'-split lines to talkLoginList.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	public int sendReplyPacket_login_publicmsg(byte noUse)
	{	//进入游戏滚动信息（公告内容）
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_PUBLICMSG);
			// A header-only request; the reply stores a title and text in Param.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}




	/**
	 * 正常退出
	 */
	public int sendReplyPacket_login_exit(byte noUse)
	{	//正常退出
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_EXIT);
			// A header-only request; when the server's reply arrives, readStream kills the
			// process.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	/**
	 * 登陆公告信息
	 */
	public int sendReplyPacket_login_loginmsg(byte noUse)
	{	//登陆公告信息
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_LOGINMSG);
			// A header-only request; the reply opens an announcement window with the received
			// lines.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	/**
	 * 登陆战斗力信息
	 */
	public int sendReplyPacket_login_logincombat(int fightIndex, byte noUse)
	{	//登陆战斗力信息
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_LOGINCOMBAT);
			// The index is the only body field.
			_dos.writeInt(fightIndex);

			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	/**
	 * 系统信息
	 */
	public int sendReplyPacket_login_systemupdatemsg(byte noUse)
	{	//系统信息
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_SYSTEMUPDATEMSG);
			// A header-only request; the reply replaces Param's announcement list.
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
	/**
	 * 领取系统奖励
	 */
	public int sendReplyPacket_login_systemupdatehandle(int pID, byte noUse)
	{	//领取系统奖励
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_login, MessageDos.CSPT_LOGIN_SYSTEMUPDATEHANDLE);
			// The message number is the only body field.
			_dos.writeInt(pID);
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
}
