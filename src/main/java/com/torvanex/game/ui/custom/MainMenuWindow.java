/*
 * Runs the login screen: a short splash phase that paints logos on white, then a main menu with
 * falling peach-blossom sprites, account and password labels filled from saved preferences, and
 * buttons for login, quick register or login, registration, server choice and entering the game.
 * The constructor loads bitmaps, reads stored credentials through init(), lays out the components,
 * resolves the last used server into serverItem and wipes the shared session data held in Param.
 * update() advances the splash counter and spawns flowers, while paint() draws, animates and
 * removes them, so both must run every frame. The button listeners share serverItem, strUserName
 * and strPassword with the other methods, and send network work through NetManager and NetLogin.
 * hideWindow and close recycle bitmaps that paint() draws.
 */
package com.torvanex.game.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.lshf.bdDK.RegistUI;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.object.ArenaPlayer;
import com.torvanex.game.object.PeachFlower;
import com.torvanex.game.object.SocialObj;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.Vector;

/**
 * 主菜单界面,登录/注册/进入游戏
 */
public class MainMenuWindow extends ParentWindow {
	/**
	 * 主菜单背景
	 */
	private QSprite backGround;
	/**
	 * Buttons built by the helper methods below; bLogin sits at one of two x positions depending
	 * on whether a saved account was found.
	 */
	private Button bGameName, bLogin, bRegister, bQuickLogin, bLoginBg;
	/**
	 * 渐隐的状态
	 */
	public final static byte btFlushState = 0;
	/**
	 * 主菜单状态
	 */
	public final static byte btMainMenuState = 1;
	/**
	 * 当前状态
	 */
	private int iState;
	/**
	 * 计数操作
	 */
	private int iCount, iLoginCount;
	/**
	 * The login listener compares the text of these labels against the strEnterName and
	 * strEnterPwd placeholders to decide whether real input exists.
	 */
	private TextLabel tlUserName, tlUserPassword, tlServerName;
	private String strUserName;
	private String strEnterName = "输入账号";
	private String strEnterPwd = "输入密码";
	/**
	 * 密码
	 */
	private String strPassword;

	/**
	 * Index of the most recent saved account, taken as the last element of VariableUtil.userName.
	 */
	private int idxCurName;
	/**
	 * Animated title sprite; it is updated only in the main-menu state and released by close().
	 */
	private QSprite gameName;

	/**
	 * Splash bitmaps, drawn only while iState is btFlushState and recycled and nulled by
	 * hideWindow().
	 */
	private Bitmap bLoginInputBg;
	private Bitmap bLoginRole;
	private Bitmap bUcLogo;
	/**
	 * 移动开始点
	 */
	float iDownX;
	/**
	 * 桃花图片
	 */
	private Bitmap[] bPeachFlowerList = new Bitmap[8];
	/**
	 * 桃花步长
	 */
	private int iHorseStep = 10;
	/**
	 * 桃花飞行速度
	 */
	private int iSpeed = 160;
	/**
	 * 桃花集合
	 */
	private Vector<PeachFlower> vFlower = new Vector<PeachFlower>();
	/**
	 * 服务器地址
	 */
	public static String strUrl;
	/**
	 * 服务器名称
	 */
	public static String serverName;
	/**
	 * 服务器标记
	 */
	public static int idServer;
	/**
	 * Player id copied from the selected server entry when the enter-game button is pressed.
	 */
	public static int playerID;

	/**
	 * Loaded from the "base65" preferences with a default of 1; quick register turns a 0 into 1
	 * before saving it.
	 */
	public static int iRemenberPassword;// 记住密码
	/**
	 * Server entry chosen by updateServerName; it stays null until an entry with a matching server
	 * id is found, and the enter-game button checks it.
	 */
	private NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST serverItem=null;
	/**
	 * 主菜单界面
	 */
	public MainMenuWindow(int idWindow, byte state) {
		super(idWindow);
		// init() fills VariableUtil.userName and userPassword from preferences, and the label
		// setup further down reads those arrays, so init must run first.
		this.init();
		// The state picks splash or menu; only the splash state starts the login music below.
		iState = state;
		if (bLoginInputBg == null)
			bLoginInputBg = ResourcesPool.CreatBitmap(2, "cplogo", "ui_menu");
		if (bLoginRole == null)
			bLoginRole = ResourcesPool.CreatBitmap(2, "splogo", "ui_menu");
		if (bUcLogo == null)
			bUcLogo = ResourcesPool.CreatBitmap(2, "uclogo", "ui_menu");
		// Loads peach1 to peach8 into the eight slots; paint() indexes this array with each
		// flower's iImg.
		for (int i = 0; i < bPeachFlowerList.length; i++)
			bPeachFlowerList[i] = ResourcesPool.CreatBitmap(2, "peach" + (i + 1), "ui_menu");
		gameName = ResourcesPool.CreatQsprite(5, "gamename", AnimationConfig.GAME_NAME_PNG, "ui_menu");
		if (gameName != null) {
			gameName.setAnimation(0);
		}
		// Music starts only when the sound setting is 0 and the window opens in the splash state,
		// so opening straight into btMainMenuState does not restart it.
		if (Sound.iSetting == 0 && state == btFlushState) {
			Common.playMusic("login.mp3");
		}
		// 菜单背景按钮
		loginBgButton(410, 477);

		// 账号文本框
		tlUserName = new TextLabel(null, 570, 547, 140, 40, 0xffffffff, 24, 5);
		// 密码文本框
		tlUserPassword = new TextLabel(null, 570, 592, 140, 40, 0xffffffff, 24, 5);
		tlUserName.setVisiable(false);
		tlUserPassword.setVisiable(false);
		this.addComponentUI(tlUserName);
		this.addComponentUI(tlUserPassword);

		// Shows the newest saved account; with userName {"a","b"}, idxCurName is 1 and the label
		// shows "b". With no saved names the placeholder text is shown instead.
		if (VariableUtil.userName != null && VariableUtil.userName.length >= 1) {// 账号
			idxCurName = VariableUtil.userName.length - 1;
			strUserName = VariableUtil.userName[idxCurName];
			tlUserName.setLabelText(strUserName);
		} else {
			tlUserName.setColor(0xffffffff);
			tlUserName.setLabelText(strEnterName);
		}
		if (VariableUtil.userPassword != null
				&& VariableUtil.userPassword.length >= 1) {// 密码
			// The password also comes from the last element of its own array, picked independently
			// of idxCurName.
			strPassword = VariableUtil.userPassword[VariableUtil.userPassword.length - 1];
			tlUserPassword.setLabelText(strPassword);
		} else {
			tlUserPassword.setColor(0xffffffff);
			tlUserPassword.setLabelText(strEnterPwd);
		}
		// Without a saved account, login sits at x 470 beside a quick-login button at 670; with an
		// account, only the login button is added, at 570.
		if (strUserName == null) {
			// 登录按钮
			loginButton(470, 635);
			// 快速登录
			quickLoginButton(670, 635);
		} else {
			// 登录按钮
			loginButton(570, 635);
		}

		// 注册
		registButton(717, 542);
		Param.getInstance().bFirstEnterGame = false;
		this.addComponentUI(tlServerName);
		// 服务器
		serverBgButton(390, 520);
		// 进入游戏
		enterGameButton(550, 620);

		this.addComponentUI(new TextLabel("点击换区", 750, 530, 140, 40, 0xffffffff,
				24, 5));
		// 服务器名字文本框
		tlServerName = new TextLabel(null, 420, 530, 440, 40, 0xffffff00, 24,
				5);
		this.addComponentUI(tlServerName);
		// Must run after tlServerName is created, because it writes the server text into that
		// label.
		updateServerName();
		// Resets connections and shared session data so that a new login starts without any state
		// from a previous session.
		NetManager.getInstance().clean();
		removeAllGameData();
	}
	/**
	 * 更新服务器名称
	 */
	public void updateServerName(){
		// serverItem is not reset before the search. If no server matches idLastServer, the
		// previous selection and label stay as they were.
		if(Param.getInstance().serverList!=null){
			// Looks for the server whose id equals idLastServer and keeps the first match in
			// serverItem.
			for(int i=0;i<Param.getInstance().serverList.size();i++){				
				NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST temp=Param.getInstance().serverList.get(i);
				if(temp!=null && temp.serverid==Param.getInstance().idLastServer){
					serverItem=temp;
					break;
				}
			}
			// Label text is the name, six spaces, then a status word; for serverState 2 and name
			// "S1" the result is "S1      火爆". States outside 0 to 4 add no status word.
			if(serverItem!=null){
				StringBuffer sb=new StringBuffer();
				sb.append(serverItem.serverName);
				sb.append("      ");
				if(serverItem.serverState==1){
				   sb.append("流畅");	//服务器状态
				} else if(serverItem.serverState==0){
					sb.append("维护中");
				} else if(serverItem.serverState==2){
					sb.append("火爆");
				} else if(serverItem.serverState==3){
					sb.append("爆满");
				} else if(serverItem.serverState==4){
					sb.append("已满");
				}
				tlServerName.setLabelText(sb.toString());
			}
		}
	}

	/**
	 * 更新服务器名称
	 */
	public void updateServerName(int idx) {
		// Same lookup as the no-argument version, but by the given server id and without the null
		// check, so it needs serverList to be non-null, or the size() call throws
		// NullPointerException.
		for (int i = 0; i < Param.getInstance().serverList.size(); i++) {
			NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST temp = Param
					.getInstance().serverList.get(i);
			if (temp != null && temp.serverid == idx) {
				serverItem = temp;
				break;
			}
		}
		if (serverItem != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(serverItem.serverName);
			sb.append("      ");
			if (serverItem.serverState == 1) {
				sb.append("流畅"); // 服务器状态
			} else if (serverItem.serverState == 0) {
				sb.append("维护中");
			} else if (serverItem.serverState == 2) {
				sb.append("火爆");
			} else if (serverItem.serverState == 3) {
				sb.append("爆满");
			} else if (serverItem.serverState == 4) {
				sb.append("已满");
			}
			tlServerName.setLabelText(sb.toString());
		}
	}

	/**
	 * 初始化
	 */
	public void init() {
		this.setFocus(true);
		GameActivity.getInstance().sharedPreferences.edit();
		// Stored account names are one comma-separated string split into an array; a missing key
		// passes null to the parser.
		VariableUtil.userName = Common
				.parseStringBySeparator(
						GameActivity
								.getInstance().sharedPreferences.getString(
										VariableUtil.backUserName, null), ',');
		VariableUtil.userPassword = Common
				.parseStringBySeparator(
						GameActivity
								.getInstance().sharedPreferences.getString(
										VariableUtil.backPassword, null), ',');
		// The remember-password flag lives in a separate "base65" preferences file and defaults to
		// 1 when never saved.
		SharedPreferences sharedPreferences = GameActivity.getInstance()
				.getSharedPreferences("base65", Context.MODE_PRIVATE);
		iRemenberPassword = sharedPreferences.getInt(
				VariableUtil.savePassword, 1);
		this.addComponentUI(new BackGround("background",
				AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
	}

	public void updateUserNameAndPassword(String strUserName,
			String strUserPassword) {
		// Fills both labels and the fields that the login listeners read, so the next login uses
		// these credentials.
		tlUserName.setColor(0xffffffff);
		tlUserName.setLabelText(strUserName);
		tlUserPassword.setColor(0xffffffff);
		tlUserPassword.setLabelText(strUserPassword);
		this.strUserName = strUserName;
		this.strPassword = strUserPassword;
	}

	public void updateRegist() {
		// Registration completion is handled exactly like the start of a login.
		this.startGame();
	}

	/**
	 * 登录按钮
	 * 
	 * @param iX
	 * @param iY
	 */
	private void loginButton(int iX, int iY) {
		bLogin = new Button();
		// 初始化
		bLogin.setScale(false);
		bLogin.setButtonBack("gamelogin1");
		bLogin.setButtonPressedEffect("gamelogin2");
		bLogin.setLocation(new Vec2(iX, iY));
		bLogin.setFocus(false);
		this.addComponentUI(bLogin);
		bLogin.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Input counts as valid when both labels exist, neither shows its placeholder and
				// the password is not empty; the request then goes to GameActivity's handler as
				// message 10000 to be handled on the main thread.
				if (tlUserName != null && tlUserPassword != null
						&& !tlUserName.getLabelText().equals(strEnterName)
						&& !tlUserPassword.getLabelText().equals(strEnterPwd)
						&& !tlUserPassword.getLabelText().equals("")) {
					// 交给主线程处理
					if (GameActivity.getInstance() != null) {
						Message msg = GameActivity.getInstance().handler
								.obtainMessage();
						msg.obj = "删除失败！";
						msg.what = 10000;
						GameActivity.getInstance().handler
								.sendMessage(msg);
					}
				} else {
					PopDialog.showDialog("请输入正确的用户名和密码！");
				}
			}
		});

	}

	/**
	 * 进入游戏按钮
	 * 
	 * @param iX
	 * @param iY
	 */
	private void enterGameButton(int iX, int iY) {
		Button b = new Button();
		// 初始化
		b.setScale(false);
		b.setButtonBack("entergame1");
		b.setButtonPressedEffect("entergame2");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				if (serverItem != null) {					
					// Stores the chosen server id and name in static fields before the state
					// check, so they are set even when the server is under maintenance.
					idServer=serverItem.serverid;//服务器标记
					serverName=serverItem.serverName;//服务器名称
					// State 0 blocks entry and shows the server's own description, or a default
					// maintenance text when that is null or empty.
					if(serverItem.serverState==0){  //服务器状态
						if(serverItem.serverDesc!=null && !serverItem.serverDesc.equals("")){
							PopDialog.showDialog(serverItem.serverDesc);
						} else {
							PopDialog.showDialog("服务器临时维护中！");
						}
					} else {
						// Builds "address:port", drops old connections, then opens connection type
						// 2 to that address.
						strUrl=serverItem.serverAddress+":"+serverItem.serverPort;		
						NetManager.getInstance().clean();
						NetManager.getInstance().setConnectionType((byte) 2, strUrl);
						// An existing player name means a hero already exists, so the enter-game
						// packet goes out with the server's player id and the loading and
						// login-done flags are set.
						if(serverItem.PlayerName!=null && !serverItem.PlayerName.equals("")){
							ManageWindow.getManageWindow().setNetLoad(true);
							NetLogin.getInstance().sendReplyPacket_login_entergame(serverItem.playerID, (byte)0);
							VariableUtil.userId = serverItem.playerID;
							playerID = serverItem.playerID;							
							ManageWindow.getManageWindow().setLoginDone(true);
						} else { // 没有英雄数据
							playerID = serverItem.playerID;
						    // With no hero, the first talkFlushList entry is split on '#' and its
						    // parts are queued on talkLowerList to drive the guide dialog.
						    if (Param.getInstance().talkFlushList != null
									&& Param.getInstance().talkFlushList.size() > 0) {
								String[] strTalkList = Common
										.parseStringBySeparator(Param
												.getInstance().talkFlushList
												.elementAt(0), '#');
								Param.getInstance().talkFlushList
										.removeElementAt(0);
								if (strTalkList != null) {
									for (int i = 0; i < strTalkList.length; i++) {
										Param.getInstance().talkLowerList
												.add(strTalkList[i]);
									}
									// 取第一个
									strTalkList = Common
											.parseStringBySeparator(
													Param.getInstance().talkLowerList
															.elementAt(0), '*');
									// The first queued line is split on '*' and needs at least six
									// fields, and eight for its dialog. Field 0 is the dialog type,
									// fields 1, 2, 3 and 7 are parsed as ints and fields 4 to 6 are
									// text. A non-numeric field makes parseInt throw
									// NumberFormatException.
									if (strTalkList != null
											&& strTalkList.length >= 6) {
										int iType = Integer
												.parseInt(strTalkList[0]);
										// Parses the same queued line again, then removes it from
										// the queue.
										strTalkList = Common
												.parseStringBySeparator(
														Param.getInstance().talkLowerList
																.elementAt(0),
														'*');
										Param.getInstance().talkLowerList
												.removeElementAt(0);
										if (strTalkList != null
												&& strTalkList.length >= 8) {
											// Dialog arguments map as fields 4, 5 and 6 for text,
											// 2 and 3 as ints, the type from field 0, then fields
											// 1 and 7.
											GuideDialog pd = new GuideDialog(
													94, strTalkList[4],
													strTalkList[5],
													strTalkList[6], Integer
															.parseInt(strTalkList[2]),
													Integer.parseInt(strTalkList[3]),
													iType, Integer.parseInt(strTalkList[1]), Integer
															.parseInt(strTalkList[7]));
											pd.setFillColor(true);
											pd.setTextSize(28);
											Windows.getInstance().addWindows(pd,
													0);
											ManageWindow.getManageWindow()
													.setCurrentFrame(pd);
										}
										// Returns once a line with six or more fields has been
										// taken, even when it had fewer than eight and no dialog
										// was shown.
										return;
									}
								}
							}							
						}
					}			
				} else {
					// With no server resolved, a handler message 10000 is posted instead.
					if (GameActivity.getInstance() != null) {
						Message msg = GameActivity.getInstance().handler
								.obtainMessage();
						msg.obj = "删除失败！";
						msg.what = 10000;
						GameActivity.getInstance().handler
								.sendMessage(msg);
					}
				}
			}
		});
	}
	/**
	 * 快速登录
	 * 
	 * @param iX
	 * @param iY
	 */
	private void quickLoginButton(int iX, int iY) {
		bQuickLogin = new Button();
		// 初始化
		bQuickLogin.setScale(false);
		// Chooses the quick-register or quick-login images from whether a saved account was found
		// when the button was built.
		if (strUserName == null) {
			bQuickLogin.setButtonBack("quickregister1");
			bQuickLogin.setButtonPressedEffect("quickregister2");
		} else {
			bQuickLogin.setButtonBack("quicklogin1");
			bQuickLogin.setButtonPressedEffect("quicklogin2");
		}
		bQuickLogin.setLocation(new Vec2(iX, iY));
		bQuickLogin.setFocus(false);
		this.addComponentUI(bQuickLogin);
		bQuickLogin.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Without saved credentials the flag is saved, the screen is handed to loading and
				// a quick-register packet is sent.
				if (strUserName == null || strPassword == null) {// 没有账号密码记录，注册并且登录
					if (iRemenberPassword == 0)
						iRemenberPassword = 1 - iRemenberPassword;
					// Points the activity's shared preferences field at the "base65" file, so
					// later reads through that field, including the credential lookups in init(),
					// use this file.
					GameActivity
							.getInstance().sharedPreferences = GameActivity
							.getInstance().getSharedPreferences("base65", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = GameActivity
							.getInstance().sharedPreferences.edit();

					editor.putInt(VariableUtil.savePassword, iRemenberPassword);
					// commit() writes synchronously, so the flag is stored before the network
					// calls below.
					editor.commit();
					startGame();
					NetManager.getInstance().clean();
					// 快速注册
					ManageWindow.getManageWindow().setNetLoad(true);
					NetLogin.getInstance().sendReplyPacket_login_quickregister(
							"2.0.0.0922",
							"105", (byte) 0);
					return;
				} else if (!strPassword.equals("")) {// 有账号密码，登录
					startGame();
					NetManager.getInstance().clean();
					// 每次点击登录，发起一次请求
					NetLogin.getInstance().sendReplyPacket_login_login(
							VariableUtil.deviceId, strUserName,
							strPassword, "2.0.0.0922",
							"105", (byte) 0, "", "", 0,
							(byte) 0);
					return;
				}
				// Reached only when credentials exist but the password is empty.
				PopDialog.showDialog("请输入正确的用户名和密码！");

			}
		});

	}
	/**
	 * 注册按钮
	 * 
	 * @param iX
	 * @param iY
	 */
	private void registButton(int iX, int iY) {
		bRegister = new Button();
		// 初始化
		bRegister.setScale(false);
		bRegister.setButtonPressedEffect("gameregister2");
		bRegister.setButtonBack("gameregister1");
		bRegister.setLocation(new Vec2(iX, iY));
		bRegister.setFocus(false);
		this.addComponentUI(bRegister);
		bRegister.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// 切换到注册界面
				Intent regist = new Intent();
				// The change type is set before the registration activity starts.
				RegistUI.setChangeType(0);
				regist.setClass(GameActivity.getInstance(), RegistUI.class);
				GameActivity.getInstance().startActivity(regist);
			}
		});
	}

	/**
	 * 游戏名字按钮
	 * 
	 * @param iX
	 * @param iY
	 */
	private void gameNameButton(int iX, int iY) {
		// Static title button with no click listener.
		bGameName = new Button();
		// 初始化
		bGameName.setScale(false);
		bGameName.setButtonBack("gamename");
		bGameName.setLocation(new Vec2(iX, iY));
		this.addComponentUI(bGameName);
	}

	/**
	 * 登录背景按钮
	 * 
	 * @param iX
	 * @param iY
	 */
	private void loginBgButton(int iX, int iY) {
		// Background image for the input area; it has no listener and serves only as a backdrop.
		bLoginBg = new Button();
		// 初始化
		bLoginBg.setScale(false);
		bLoginBg.setButtonBack("logininputbg");
		bLoginBg.setLocation(new Vec2(iX, iY));
		bLoginBg.setFocus(false);
		this.addComponentUI(bLoginBg);
	}

	/**
	 * 服务器选区
	 * @param iX
	 * @param iY
	 */
	private void serverBgButton(int iX, int iY) {
		Button b = new Button();
		// 初始化
		b.setScale(false);	
		b.setButtonBack("serverbg");		
		b.setLocation(new Vec2(iX, iY));
		// The server picker opens only once serverList has been received, as window 214.
		b.setFadeOut(true);
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				if (Param.getInstance().serverList != null) {
					ServerChangeWindow serverWindow = new ServerChangeWindow(214);
					Windows.getInstance().addWindows(serverWindow);
					ManageWindow.getManageWindow().setCurrentFrame(serverWindow);
				}
			}

		});
	}
	@Override
	public void update() {
		super.update();
		// The splash phase counts update calls; on the 41st it switches to the menu and posts
		// handler message 10000.
		if (iState == btFlushState) {// 第一阶段，渐隐渐现状态
			iCount++;
			if (iCount > 40) {
				iState = btMainMenuState;
				if (GameActivity.getInstance() != null) {
					Message msg = GameActivity.getInstance().handler.obtainMessage();
					msg.obj = "删除失败！";
					msg.what = 10000;
					GameActivity.getInstance().handler.sendMessage(msg);
				}
			}
		} else {
			// 状态2，主菜单状态
			if (gameName != null)
				gameName.update();
		}
		if (vFlower != null) {
			// An empty list gets five new flowers; a list with fewer than four gets more, with the
			// loop bound drawn again from getRandom(1, 3) at each test.
			if (vFlower.size() == 0) {
				for (int i = 0; i < 5; i++) {
					PeachFlower p = new PeachFlower();
					// Flowers start between x 200 and 1000 above the top edge, with a random
					// horizontal direction of speed 3 to 6 and a fall speed of 5 to 10 per frame.
					p.iX = Common.getRandom(200, 1000);
					p.iY = -Common.getRandom(50, 100);
					p.iSpeedX = (Common.getRandom(0, 100) > 50 ? -1 : 1)
							* Common.getRandom(3, 6);
					p.iSpeedY = Common.getRandom(5, 10);
					vFlower.add(p);
				}
			} else {
				if (vFlower.size() < 4) {
					for (int i = 0; i < Common.getRandom(1, 3); i++) {
						PeachFlower p = new PeachFlower();
						p.iX = Common.getRandom(200, 1000);
						p.iY = -Common.getRandom(50, 100);
						p.iSpeedX = (Common.getRandom(0, 100) > 50 ? -1 : 1)
								* Common.getRandom(3, 6);
						p.iSpeedY = Common.getRandom(5, 10);
						vFlower.add(p);
					}
				}
			}
		}
		// A pending notice opens once and is then cleared, so the next update does not open it
		// again.
		if (Param.getInstance().pMsgsg != null) {
			GameNoticeWindow noticeWindow = new GameNoticeWindow(122,Param.getInstance().title,Param.getInstance().pMsgsg);
			Windows.getInstance().addWindows(noticeWindow);
			ManageWindow.getManageWindow().setCurrentFrame(noticeWindow);
			Param.getInstance().pMsgsg = null;
		}
	}	

	@Override
	public boolean paint(Canvas canvas) {
		if (iState == btFlushState) {
			// Counts paint calls; calls 1 to 19 draw bUcLogo at the origin, and later calls draw
			// the two other splash bitmaps.
			iLoginCount++;
			// 第一阶段，渐隐渐现状态
			canvas.drawColor(0xffffffff);
			if (iLoginCount < 20) {
				canvas.drawBitmap(bUcLogo, 0, 0, new Paint());
			} else {
				canvas.drawBitmap(bLoginInputBg, 660, 260, new Paint());
				canvas.drawBitmap(bLoginRole, 80, 260, new Paint());
			}
		} else if (iState == btMainMenuState) {
			// 入场桃花，不规则抖动
			if (vFlower != null) {
				for (int i = 0; i < vFlower.size(); i++) {
					PeachFlower p = vFlower.elementAt(i);
					if (p != null) {
						// Each flower is drawn, changes frame on every third run count, moves by
						// its speed, wraps its frame to 0 after the last bitmap and is removed
						// once below the screen.
						canvas.drawBitmap(bPeachFlowerList[p.iImg], p.iX, p.iY,
								new Paint());
						if (VariableUtil.iRunCount % 3 == 0) {
							p.iImg++;
						}
						p.iX += p.iSpeedX;
						p.iY += p.iSpeedY;
						if (p.iImg >= bPeachFlowerList.length)
							p.iImg = 0;
						if (p.iY > VariableUtil.screenHeight) {
							vFlower.removeElementAt(i);
						}
					}
				}
			}
			// 主菜单状态
			if (gameName != null) {
				gameName.drawAnimation(canvas, 0, 0);
			}
		}
		// The version text is drawn in both states near the bottom-right corner.
		DrawBase.drawText(canvas, "V2.0.0.0922",
				VariableUtil.screenWidth - 80,
				VariableUtil.screenHeight - 40, 24, 0xffffffff,
				17);
		return false;
	}

	@Override
	public void onTouch(MotionEvent event) {

	}

	@Override
	public void onClick() {

	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int paramInt) {
		return false;
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
		// Only the down x position is recorded; every touch handler returns true.
		iDownX = mouseX;
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		return true;
	}

	/**
	 * 可以进入游戏标记
	 */
	public void startGame() {
		// Drops focus, wipes session data and shows network loading before the server reply
		// arrives.
		this.setFocus(false);
		removeAllGameData();
		ManageWindow.getManageWindow().setNetLoad(true);
		release();
	}

	@Override
	public void ready() {
		this.setCurrentFrameShowWindow(true);
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY) {
		return true;
	}

	/**
	 * 删除所有游戏数据
	 */
	public void removeAllGameData() {
		// Nulls the cached game data in Param so that the next session loads it again from the
		// server.
		Param.getInstance().friendsBuildingMap = null;
		Param.getInstance().friendsRoleDrawList = null;
		Param.getInstance().friendsAllMap = null;
		Param.getInstance().friendsSocialAllMap = null;
		Param.getInstance().vRoleBuilding = null;
		Param.getInstance().hsRoleHero = null;
		Param.getInstance().heroRecruitResList = null;
		Param.getInstance().alChooseList = null;
		Param.getInstance().arenaPlayerList = null;
		Param.getInstance().defendFormationMatrix = null;
		Param.getInstance().enemyFormationMatrix = null;
		Param.getInstance().attackPlayerList = null;
		Param.getInstance().attackTargetPlayerMap = null;
		Param.getInstance().beAttackMap = null;
		Param.getInstance().skillConfigs = null;
		Param.getInstance().alRoleDrawList = null;
		Param.getInstance().hsPackageTable = null;
		Param.getInstance().hsEuipUPTable = null;
		Param.getInstance().hsEquipSkill = null;
		Param.getInstance().hsPackageSkill = null;
		Param.getInstance().hsExternalAssistList = null;
		Param.getInstance().hsExternalDefendList = null;
		Param.getInstance().hsInternalAssistList = null;
		Param.getInstance().hsInternalDefendList = null;
		Param.getInstance().vTaskDictionary = null;
		Param.getInstance().vWantedTaskDictionary = null;
		Param.getInstance().vTaskEveryTask = null;
		Param.getInstance().skillAnimation = null;
		Param.getInstance().dungeonMap = null;
		Param.getInstance().customList = null;

		// socialSelf and arenaSelf get fresh empty objects rather than null.
		Param.getInstance().socialSelf = new SocialObj();
		Param.getInstance().majorCityInformation = null;
		Param.getInstance().viceCityInformation = null;
		Param.getInstance().friendsCityInformation = null;
		Param.getInstance().arenaSelf = new ArenaPlayer();
		Param.getInstance().emailSystemMap = null;
		Param.getInstance().mallSkillMap = null;
		Param.getInstance().mallCoinMap = null;
		Param.getInstance().mallEquipMap = null;
		Param.getInstance().tempReportMap = null;
		Param.getInstance().attackResultMap = null;// 删除攻击结果表
		Param.getInstance().addPropertyDict = null;
		Param.getInstance().trainBoxList = null;
		Param.getInstance().recruitBoxList = null;
		Param.getInstance().guideList = null;
		Param.getInstance().IconList = null;
		// Static map state also goes back to its start, with the map area set to the major city.
		ManageWindow.guideStep = null;
		MajorCityMap.targetBuild = null;
		MajorCityMap.iMapArea = MajorCityMap.MAP_MAJORCITY_AREA;
		// These collections are emptied in place, each only after a null check.
		if (Param.getInstance().vScrollChatMessage != null)
			Param.getInstance().vScrollChatMessage.removeAllElements();
		if (Param.getInstance().talkList != null)
			Param.getInstance().talkList.removeAllElements();
		Param.getInstance().randomEvent = null;
		if (Param.getInstance().iconAnimationList != null)
			Param.getInstance().iconAnimationList.removeAllElements();
		if (Param.getInstance().alchemyList != null)
			Param.getInstance().alchemyList.removeAllElements();
		
		// 清除登录滚动消息
		if (Param.getInstance().talkLoginList != null)
			Param.getInstance().talkLoginList.removeAllElements();
		// 清除升级滚动消息
		if (Param.getInstance().talkLowerList != null)
			Param.getInstance().talkLowerList.removeAllElements();
		if (Param.getInstance().talkFlushList != null)
			Param.getInstance().talkFlushList.removeAllElements();
		// Resets the player id used elsewhere to 0 until a new login sets it.
		VariableUtil.userId = 0;
		if (NewFightMap.drawroleList != null)
			NewFightMap.drawroleList.removeAllElements();
		
		if (Param.getInstance().emailListnew != null)
			Param.getInstance().emailListnew.clear();
	}

	/**
	 * 释放内存
	 */
	private void release() {
	}

	/**
	 * 关闭
	 */
	@Override
	public void close() {
		// Recycles every flower bitmap, nulls the array and the title sprite, then removes this
		// window by its id.
		if (bPeachFlowerList != null) {
			for (int i = 0; i < bPeachFlowerList.length; i++) {
				if (bPeachFlowerList[i] != null) {
					bPeachFlowerList[i].recycle();
					bPeachFlowerList[i] = null;
				}
			}
			bPeachFlowerList = null;
		}
		if (gameName != null) {
			gameName.releaseMemory();
			gameName = null;
		}
		Windows.getInstance().removeWindows(this.windowID);
	}

	@Override
	public void hideWindow() {
		// Frees the background and the splash bitmaps; the isRecycled checks and nulling let this
		// run more than once.
		if (backGround != null) {
			backGround.releaseMemory();
		}
		if (bLoginInputBg != null && !bLoginInputBg.isRecycled()) {
			bLoginInputBg.recycle();
			bLoginInputBg = null;
		}
		if (bLoginRole != null && !bLoginRole.isRecycled()) {
			bLoginRole.recycle();
			bLoginRole = null;
		}
		if (bUcLogo != null && !bUcLogo.isRecycled()) {
			bUcLogo.recycle();
			bUcLogo = null;
		}
	}

	@Override
	public void showWindow() {
		// Reloads the background bitmap that hideWindow released.
		super.showWindow();
		if (backGround != null) {
			backGround.reloadBitMap();
		}
	}

}
