/*
 * Shows the main city map as a full-screen window that is panned by touch through a
 * ScaleModelMatrix. Five fixed buttons each open the window named by the button's data string.
 * Each update first updates the components. Then, while the city is on top and no window 94
 * exists, it starts the next queued talk as a GuideDialog, or the login dialog when the queue is
 * empty. Mail opens one message per click in descending id order, tracked by iLastMailID across
 * clicks. The map bitmap can be released and is read again by paint.
 */
package com.torvanex.game.ui.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.FirstRechangeWindow;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.custom.HelpPromptWindow;
import com.torvanex.game.ui.custom.MailInfoWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.custom.SetMajorHeadWindow;
import com.torvanex.game.ui.custom.SoundTimeSettingWindow;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.ScaleModelMatrix;
import com.torvanex.game.ui.system.Windows;

import java.util.List;

/**
 * 主城（窗口0）：比屏幕大的地图随拖动平移，固定按钮打开头像、设置、首充、邮件和公告窗口
 */
public class MajorCityMap extends ParentWindow {
	public static final int MAP_MAJORCITY_AREA = 0;
	/** 当前所在地图区域 */
	public static int iMapArea = MAP_MAJORCITY_AREA;
	/** 选中的建筑 */
	public static Object targetBuild;

	private Bitmap bMap;
	private final ScaleModelMatrix smm = new ScaleModelMatrix(this);
	/**
	 * Kept so that updateHeadIcon can change this button's icon later.
	 */
	private final Button bHead;
	/** 上一封打开的邮件号，下一次打开比它旧的一封 */
	private int iLastMailID = Integer.MAX_VALUE;

	public MajorCityMap(int idWindow) {
		super(idWindow);
		bFullScreen = true;
		// With false, drawWindow paints the map before the components, so the buttons appear over
		// it.
		setLevelComponent(false);
		bMap = ResourcesPool.CreatBitmap(0, "majorcity", "map");
		// 地图的边始终留在屏幕外，开始时屏幕在地图中央
		smm.setShowRect(0, bMap.getWidth(), 0, bMap.getHeight());
		// For example, a 2000x1200 map on a 1280x720 base starts at ((1280-2000)/2, (720-1200)/2)
		// = (-360, -240).
		smm.setStartPoint((VariableUtil.SCREEN_WIDTH_BASE - bMap.getWidth()) / 2,
				(VariableUtil.SCREEN_HEIGHT_BASE - bMap.getHeight()) / 2);

		bHead = addButton("cityhead", 20, 20);
		updateHeadIcon();
		addButton("cityrecharge", 1150, 20);
		addButton("citymail", 910, 630);
		addButton("citynotice", 1030, 630);
		addButton("citysetting", 1150, 630);
		if (Sound.iSetting == 0) {
			Common.playMusic("city.mp3");
		}
	}

	/** 主城在最上面且没有对话框（94）时，开始为它排好的对话：先是新角色的剧情，再是登录对话 */
	@Override
	public void update() {
		super.update();
		if (Windows.getInstance().getCurrentWindow() != this || Windows.getInstance().isContains(94)) {
			return;
		}
		List<String> lower = Param.getInstance().talkLowerList;
		// Each talk is removed from the list as it is read, so it is shown only once.
		if (lower.isEmpty()) {
			GuideDialog.showLoginDialog();
			return;
		}
		// 与 NewFightMap.show 一样：type*return*x*y*icon*name*text*left
		String[] s = Common.parseStringBySeparator(lower.remove(0), '*');
		// An entry with fewer than eight fields is dropped without showing anything.
		// Integer.parseInt throws on a non-numeric field.
		if (s != null && s.length >= 8) {
			GuideDialog pd = new GuideDialog(94, s[4], s[5], s[6], Integer.parseInt(s[2]), Integer.parseInt(s[3]),
					Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[7]));
			// While this dialog is contained, isContains(94) stops later frames from starting
			// another talk.
			Windows.getInstance().addWindows(pd, 0);
			ManageWindow.getManageWindow().setCurrentFrame(pd);
		}
	}

	/**
	 * Each button stores its own name as data, and its listener passes that string to openWindow.
	 * The one name therefore picks both images (name and name + "p") and the window that opens.
	 */
	private Button addButton(String name, int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack(name);
		b.setButtonPressedEffect(name + "p");
		b.setLocation(new Vec2(iX, iY));
		b.setData(name);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				openWindow(strData);
			}
		});
		addComponentUI(b);
		return b;
	}

	/**
	 * Any name other than the four checked ones opens the next mail, so of the five buttons only
	 * citymail reaches that branch. With no mail, a popup appears and no window opens.
	 */
	private void openWindow(String name) {
		ParentWindow w;
		if (name.equals("cityhead")) {
			w = new SetMajorHeadWindow(41);
		} else if (name.equals("citysetting")) {
			w = new SoundTimeSettingWindow(40);
		} else if (name.equals("cityrecharge")) {
			w = new FirstRechangeWindow(42);
		} else if (name.equals("citynotice")) {
			w = new HelpPromptWindow(44, getNoticeText());
		} else {
			NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW mail = nextMail();
			if (mail == null) {
				PopDialog.showDialog("没有邮件");
				return;
			}
			w = new MailInfoWindow(43, mail);
		}
		// Each click builds a new window, adds it, and calls its ready().
		Windows.getInstance().addWindows(w);
		ManageWindow.getManageWindow().setCurrentFrame(w);
	}

	/**
	 * 按邮件号从新到旧每次取一封，最旧的之后又从最新的开始；没有邮件时为 null
	 */
	private NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW nextMail() {
		List<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW> list = Param.getInstance().emailListnew;
		NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW next = null, newest = null;
		if (list == null || list.isEmpty()) {
			return null;
		}
		// A single pass finds both the newest mail and the largest id below iLastMailID. For
		// example, with ids 5, 9, 7 and a last id of 9, next is 7. After 5 no id is lower, so next
		// falls back to the newest, 9.
		for (NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW mail : list) {
			if (newest == null || mail.emailID > newest.emailID) {
				newest = mail;
			}
			if (mail.emailID < iLastMailID && (next == null || mail.emailID > next.emailID)) {
				next = mail;
			}
		}
		if (next == null) {
			next = newest;
		}
		// The following call continues below this id, even if the list has changed in between.
		iLastMailID = next.emailID;
		return next;
	}

	/** 公告：每条系统信息一行（标题和内容） */
	private String getNoticeText() {
		StringBuilder sb = new StringBuilder();
		List<NetLogin.UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG> list = Param.getInstance().msgAnnouceList;
		if (list != null) {
			for (NetLogin.UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG msg : list) {
				// Entries are joined by newlines as title, full-width colon, then message. An
				// empty or null list gives the fallback text.
				sb.append(sb.length() > 0 ? "\n" : "").append(msg.pTitle).append("：").append(msg.pMsg);
			}
		}
		return sb.length() > 0 ? sb.toString() : "暂无公告";
	}

	/** 头像按钮显示 VariableUtil.headIcon */
	public void updateHeadIcon() {
		// The icon is the ui_menu image named by the headIcon number.
		bHead.setIcon(ResourcesPool.CreatBitmap(2, "" + VariableUtil.headIcon, "ui_menu"));
	}

	/** 释放地图图片，下次绘制时重新读入 */
	public void releaseMajorCityMemory() {
		if (bMap != null) {
			bMap.recycle();
			bMap = null;
		}
	}

	@Override
	public boolean paint(Canvas c) {
		if (bMap == null) {
			// Reads the map again after releaseMajorCityMemory dropped it. smm is not reset, so
			// the pan position stays.
			bMap = ResourcesPool.CreatBitmap(0, "majorcity", "map");
		}
		c.drawBitmap(bMap, smm.getMatrix(), null);
		return true;
	}

	@Override
	public boolean onTouchEventDown(MotionEvent m, float mouseX, float mouseY) {
		// Calling super hands the touch to the components and marks it as passed, so
		// ParentWindow.touch does not forward it a second time. The matrix then pans the map, and
		// true is returned either way.
		super.onTouchEventDown(m, mouseX, mouseY);
		smm.actionDown(m);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventMove(m, mouseX, mouseY);
		smm.actionMove(m);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventPointerDown(m, mouseX, mouseY);
		smm.actionPointerDown(m);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventUp(m, mouseX, mouseY);
		smm.actionPointerUP(m);
		return true;
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int id) {
		return false;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void ready() {
		// Only makes the window drawable, because bShow starts false in ParentWindow.
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void close() {
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {
	}
}
