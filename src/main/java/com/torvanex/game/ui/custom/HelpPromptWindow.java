/*
 * Shows a help or notice text in a scrollable list box with one dismiss button. The constructor
 * splits the text on newlines and makes one list item per line; updateMember can later replace the
 * items with a list of server messages. The dismiss button and close both remove the window from
 * Windows by its id. Each touch handler passes the event to ParentWindow and then returns true.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.ChatMessageItem;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.List;

//			帮助提示框    窗口ID        内容       
public class HelpPromptWindow  extends ParentWindow  {
	/**
	 * Holds one ItemsMenu per displayed line and is filled by both the constructor and
	 * updateMember.
	 */
	private ChatMessageItem guiMessageList = null;
	public HelpPromptWindow(int idWindow,String strText) {
		super(idWindow);
		bFullScreen = false;
		/**
		 *	背景框
		 * */
		BackGround back = new BackGround("helppromptbg",AnimationConfig.HELP_PROMPT_BG_PNG, 0, 0);
		addComponentUI(back); 
		
		if(guiMessageList == null){
		  guiMessageList = new ChatMessageItem();
		  // The same rectangle, 800 by 430 starting at 240,140, is used as both the list position
		  // and its visible area; setAutoScroll(false) leaves the first line in view.
		  RectF rect = new RectF(240,140,1040,570); 
		  guiMessageList.setLocationXY(rect);
		  guiMessageList.setEyeRect(rect);
		  guiMessageList.setmMode(1);
		  guiMessageList.setAutoScroll(false);
		  guiMessageList.setFocus(true);
		  guiMessageList.setStroke(false);
		  addComponentUI(guiMessageList);
		}
		
		//公告
		String strDesList[] = Common.parseStringBySeparator(strText, '\n');
		// One item per line: text "A\nB" gives two items with describe values "A" and "B".
		ItemsMenu messageItemList[] = new ItemsMenu[strDesList.length];
		for(int i=0; i <messageItemList.length;i++){
			messageItemList[i] = new ItemsMenu();
			messageItemList[i].describe = strDesList[i];
		}
		guiMessageList.setItemsMenuArray(messageItemList);
		
		cancelButton(560,590);
		
		setListener();
	}


	/**
	 * Replaces all lines with the messages' pMsg texts, in list order. A null message still gets
	 * an item, but one with no describe text, so the count matches msgList.size().
	 */
	public void updateMember(List<NetLogin.UST_MSGLIST_LOGIN_PUBLICMSG> msgList) {
		
		//公告
		ItemsMenu messageItemList[] = new ItemsMenu[msgList.size()];
		for(int i=0; i <messageItemList.length;i++){
			messageItemList[i] = new ItemsMenu();
			NetLogin.UST_MSGLIST_LOGIN_PUBLICMSG cMessage = msgList.get(i);
			if(cMessage==null)continue;
			messageItemList[i].describe = cMessage.pMsg;
		    
		}
		guiMessageList.setItemsMenuArray(messageItemList);
	}

	/**
	 * The button's click listener calls close, so tapping it removes this window from Windows.
	 */
	public void cancelButton(int iX,int iY){
		//取消按钮
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("gamenoticeknow1");
		b.setButtonPressedEffect("gamenoticeknow2");
		b.setLocation(new Vec2(iX,iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}
	public void setListener(){
		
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
	 
	public boolean paint(Canvas canvas) {
		return true;
	}
	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void close() { 
		 // Removal goes through the Windows manager by windowID, the same path the dismiss button
		 // uses.
		 Windows.getInstance().removeWindows(this.windowID);
	}

	@Override
	public void onTouch(MotionEvent event) {
		super.onTouch(event);
	}
	
	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventMove(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX,
			float mouseY) {
		super.onTouchEventPointerDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventUp(event, mouseX, mouseY);
		return true;
	}

	@Override
	public void update() { 
		super.update();
	}
	@Override
	public void hideWindow() {
		
	}

	public void showWindow() {

		super.showWindow();
	}
}
