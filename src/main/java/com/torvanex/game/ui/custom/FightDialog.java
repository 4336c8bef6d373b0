/*
 * Shows a dialogue window over the game scene, with a background, an optional portrait bitmap, an
 * optional name plate on the left or right, and talk text revealed one more character on each
 * paint call. showDialog takes the head of Param's talkFightList, a '*'-separated entry, builds
 * window 94 from it and makes it the current frame. Releasing a touch removes the window and calls
 * showDialog again, so the list plays out one entry per tap. getNextTalk instead reads
 * talkFlushList through talkLowerList and either sends a combat request or opens the next
 * dialogue. hideWindow recycles the portrait and showWindow reloads it from strIcon.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

public class FightDialog extends ParentWindow {
	/**
	 * Characters revealed so far. It grows by one on each paint and is never reset, so once it
	 * passes iTextCount the whole text is drawn.
	 */
	private int iCurTextCount;
	private int fontSize = 28;
	private int fontColor = 0XFF0AF6FF;
	/**
	 * Portrait resource name, kept so showWindow can recreate the bitmap after hideWindow recycled
	 * it.
	 */
	private String strIcon;
	private Bitmap bg = null;
	private Button bIcon;
	private String strName;
	private String strText;
	private int iTextCount;
	private int iType;
	/**
	 * Sent as the first argument of the combat request when getNextTalk reaches a type-2 entry.
	 */
	private int iReturn;

	/**
	 * Built by showDialog and showLoginDialog. Here only a null icon skips the portrait, and the
	 * text must be non-null because its length is taken at once.
	 */
	public FightDialog(int idWindow, String icon, String name, String text,
			int iX, int iY, int type, int iLeft) {
		super(idWindow);
		strIcon = icon;
		strName = name;
		strText = text;
		iType = type;

		iTextCount = text.length();

		addComponentUI(new BackGround("guidebg", AnimationConfig.GUIDE_BG_PNG,
				0, 0));

		if (bg == null && strIcon != null) {
			bg = ResourcesPool.CreatBitmap(0, strIcon, "ui_menu");
		}

		if (bg != null) {
			iconButton(iX, iY, bg);
		}

		// A name of "0" means no name plate. A side value of 1 puts the plate at x 350, and any
		// other value puts it at x 790, both at y 387.
		if (strName != null && !strName.equals("0")) {
			if (iLeft != 1) {
				bNameButton(790, 387, strName);
			} else {
				bNameButton(350, 387, strName);
			}
		}

		setQuickClose(true);
		setMasking(false);
		setCurrentFrameShowWindow(true);

		bFullScreen=false;// 不刷新后面的游戏内容
	}

	/**
	 * Built by getNextTalk and also stores iReturn. An icon name of "0" means no portrait.
	 */
	public FightDialog(int idWindow, String strImage, String strName, String strTalks, int iX,
			int iY, int type, int iReturn, int left) {
		super(idWindow);
		strIcon = strImage;
		this.strName = strName;
		strText = strTalks;
		this.iReturn = iReturn;
		iType = type;

		iTextCount = strText.length();

		addComponentUI(new BackGround("guidebg", AnimationConfig.GUIDE_BG_PNG,
				0, 0));

		if (bg == null && this.strIcon != null && !this.strIcon.equals("0")) {
			bg = ResourcesPool.CreatBitmap(0, strIcon, "ui_menu");
		}

		if (bg != null) {
			iconButton(iX, iY, bg);
		}

		if (strName != null && !strName.equals("0")) {
			if (left != 1) {
				bNameButton(790, 387, strName);
			} else {
				bNameButton(350, 387, strName);
			}
		}

		setQuickClose(true);
		setMasking(false);
		setCurrentFrameShowWindow(true);

		bFullScreen=false;// 不刷新后面的游戏内容
	}
	
	public void setTextSize(int size)
	{
		fontSize = size;
	}

	/**
	 * The head entry is removed before it is checked, so an entry with fewer than 6 fields is
	 * dropped and null is returned. The fields are icon, x, y, name, text and side;
	 * "icon*100*200*name*Hi*1" puts the portrait at (100, 200) and the plate at x 350. A
	 * non-numeric x, y or side makes Integer.parseInt throw NumberFormatException.
	 */
	public static FightDialog showDialog() {
		FightDialog pd = null;
		if (Param.getInstance().talkFightList != null
				&& Param.getInstance().talkFightList.size() > 0) {
			String[] strTalkList = Common.parseStringBySeparator(Param.getInstance().talkFightList
					.elementAt(0), '*');
			Param.getInstance().talkFightList.removeElementAt(0);

			if (strTalkList == null || strTalkList.length < 6) {
				return null;
			}

			pd = new FightDialog(94, strTalkList[0], strTalkList[3],
					strTalkList[4], Integer.parseInt(strTalkList[1]), Integer
							.parseInt(strTalkList[2]), 0, Integer
							.parseInt(strTalkList[5]));

			Windows.getInstance().addWindows(pd, 0);

			ManageWindow.getManageWindow().setCurrentFrame(pd);
		
		}

		return pd;
	}

	/**
	 * Follows the same steps as showDialog.
	 */
	public static FightDialog showLoginDialog() {
		FightDialog pd = null;
		
		if (Param.getInstance().talkFightList != null
				&& Param.getInstance().talkFightList.size() > 0) {

			String[] strTalkList = Common.parseStringBySeparator(Param.getInstance().talkFightList
					.elementAt(0), '*');
			Param.getInstance().talkFightList.removeElementAt(0);

			if (strTalkList == null || strTalkList.length < 6) {
				return null;
			}

			pd = new FightDialog(94, strTalkList[0], strTalkList[3],
					strTalkList[4], Integer.parseInt(strTalkList[1]), Integer
							.parseInt(strTalkList[2]), 0, Integer
							.parseInt(strTalkList[5]));

			Windows.getInstance().addWindows(pd, 0);

			ManageWindow.getManageWindow().setCurrentFrame(pd);
	
		}

		return pd;
	}

	private void iconButton(int iX, int iY, Bitmap bg) {
		Button b = new Button();
		// Kept so showWindow can give the button a reloaded bitmap.
		bIcon = b;

		b.setScale(false);
		b.setButtonBack(bg);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}

	private void bNameButton(int iX, int iY, String strName) {
		Button b = new Button();

		b.setScale(false);
		b.setButtonBack("guidebg2");
		b.setTextSize(24);
		b.setBtnText(strName);
		b.setColor(fontColor);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

	}

	@Override
	public boolean loadResource(int index) {

		return false;
	}

	@Override
	public void onClick() {

	}

	@Override
	public boolean paint(Canvas canvas) {
		// 逐字显示对话内容
		if (strText != null) {

			// With text "Hello", the first paint draws "H", the fifth draws "Hello", and every
			// later paint draws the full string.
			iCurTextCount++;
			if (iCurTextCount <= iTextCount) {
				DrawBase.drawTextWordMove(canvas, strText.substring(0, iCurTextCount),
						400, 460, 540, 110, -1, fontSize, 5, true);
			} else {
				DrawBase.drawTextWordMove(canvas, strText, 400, 460, 540, 110, -1,
						fontSize, 5, true);
			}
		}

		return true;
	}

	@Override
	public void ready() {

		setCurrentFrameShowWindow(true);
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {

		super.onTouchEventDown(event, mouseX, mouseY);

		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {

		// Returns true without calling the parent handler.
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY) {

		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {

		super.onTouchEventUp(event, mouseX, mouseY);

		// Closes this line of talk first, then opens the next entry, if any, in a new window.
		Windows.getInstance().removeWindows(windowID);

		if (Param.getInstance().talkFightList != null) {
			showDialog();
		}

		return true;
	}

	public void close() {

	}

	@Override
	public int getResourceCount() {

		return 0;
	}

	@Override
	public void hideWindow() {
		
		// Frees the portrait bitmap while the window is hidden; showWindow rebuilds it.
		if ( bg != null ) {
			if ( !bg.isRecycled() ) {
				bg.recycle();
			}
			
			 bg = null;
		}
	}

	@Override
	public void showWindow() {

		 // Reloads only when hideWindow has released the bitmap, then rebinds it to the portrait
		 // button.
		 if ( bg == null && strIcon != null && !strIcon.equals("0")) {
			 bg = ResourcesPool.CreatBitmap(0, strIcon, "ui_menu");
			 if (bIcon != null) {
				 bIcon.setButtonBack(bg);
			 }
		 }
	}


	
	public void getNextTalk() {
		
		// Window 2 is cast to NewFightMap. The first such call sets the player-start flag, and a
		// later call, with the flag already set, closes the map.
		if ( Windows.getInstance().isContains(2) && getWindowID() != 190) {
			NewFightMap fightMap = (NewFightMap)Windows.getInstance().getWindowByID(2);
			if (fightMap != null) {
				
				if ( fightMap.getPlayerStart() ) {
					fightMap.close();
				} else {
					fightMap.setPlayerStart(true);
				}
				
			}
		}
		
		String[] strTalkList;
		if (Param.getInstance().talkFlushList != null
				&& Param.getInstance().talkFlushList.size() > 0) {
			//断行符解析
			strTalkList = Common.parseStringBySeparator(Param.getInstance().talkFlushList
					.elementAt(0), '#');
			Param.getInstance().talkFlushList.removeElementAt(0);

			// The '#' parts are appended to talkLowerList, and only its head entry, which may be
			// left from earlier, is inspected next.
			if (strTalkList != null) {
				//把解析完成的字符串加入到字符串 集合中，为下一步做准备用的
				for (int i = 0; i < strTalkList.length; i++) {
					Param.getInstance().talkLowerList.add(strTalkList[i]);
				}
				strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList
						.elementAt(0), '*');
				if (strTalkList != null) {

					if (strTalkList.length < 6) {
						this.close();
						return;
					}
					
					// Field 0 picks the action. A type-2 entry is not removed from talkLowerList.
					int iType = Integer.parseInt(strTalkList[0]);

					if (iType == 2) //向服务器发送请求战斗
					{
						NetLogin.getInstance()
						.sendReplyPacket_login_logincombat(iReturn, (byte)0);
						ManageWindow.getManageWindow().setNetLoad(true);
						
						ManageWindow.getManageWindow().setGoingFight(true);
						
						
					} else { //继续对话
						// Fields of an 8-part entry: type, return value, x, y, icon, name, text
						// and side. The new dialogue reuses this window's id.
						strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList
								.elementAt(0), '*');
						Param.getInstance().talkLowerList.removeElementAt(0);

						if (strTalkList != null) {

							if (strTalkList.length < 8) {
								this.close();
								return;
							}

							FightDialog pd = new FightDialog(windowID,
									strTalkList[4], strTalkList[5],
									strTalkList[6], Integer
											.parseInt(strTalkList[2]), Integer
											.parseInt(strTalkList[3]), iType,
									Integer.parseInt(strTalkList[1]), Integer
											.parseInt(strTalkList[7]));

							Windows.getInstance().addWindows(pd, 0);

							ManageWindow.getManageWindow().setCurrentFrame(pd);
						}
					}
				}
			}
		} else {
			
			// With no queued flush talk, a user id of zero or less opens role creation window 72
			// before this window's close runs.
			if ( VariableUtil.userId <= 0 ) {
				//创建人物
				CreateRoleWindow window = new CreateRoleWindow(72,MainMenuWindow.playerID,
						MainMenuWindow.strUrl,MainMenuWindow.idServer);		
				Windows.getInstance().addWindows(window);

				ManageWindow.getManageWindow().setCurrentFrame(window);
			}
			this.close();
		}
	}
}
