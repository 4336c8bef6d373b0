/*
 * Shows a paged picker of head icons in a 4-by-2 grid and sends the chosen icon ID to the server.
 * The constructor builds the background, the eight slot buttons, the page arrows, the page label,
 * the confirm button and the close button. Clicks then change two pieces of shared state, iPage
 * and iFocus, and each change is followed by updateHeroHead, which redraws every slot from those
 * values. A slot's icon ID is iHeadOffset + iPage*8 + slot, and the same formula drives both the
 * grid images and the ID sent on confirm.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

public class SetMajorHeadWindow extends ParentWindow {	
	/**
	 * Eight slots, one per grid cell; a page holds exactly this many icons, which is why all page
	 * arithmetic multiplies by 8.
	 */
	private Button			heroIconList[]		= new Button[8];
	private Button 			bDownNextPage		= new Button();
	private Button 			bUpNextPage			= new Button();

	private TextLabel		tlPage;
	private int				iPage;
	/**
	 * With an offset of 20001 and 8 icons per page, five pages reach ID 20040 exactly: the last
	 * page's last slot is 4*8+7+20001 = 20040.
	 */
	private int				iTotalPage = 5;
	private int				iHeadOffset = 20001;	// head icon ID = iHeadOffset + index
	private int				iHeadEnd = 20040;		// last valid head icon ID
	
	private int				iFocus;					// selected slot on the current page
	/**
	 * Where the last press landed, stored by onTouchEventDown.
	 */
	private int				saveDownX;
	private int				saveDownY;
	
	public SetMajorHeadWindow(int idWindow) {
		super(idWindow);
		this.bFullScreen = false;
		
		addComponentUI(new BackGround("setmajorheadbg", AnimationConfig.SET_MAJOR_HEAD_BG_PNG, 0, 0));
		
		// The slot buttons must exist before updateHeroHead sets their backgrounds and icons, so
		// these two calls keep this order.
		addHeroButtonList();
		updateHeroHead();
		
		upNextPageTitle(430, 510);
		
		pageBgButton(533, 513);
		
		downNextPageTitle(615, 510);
		
		// The label shows the page 1-based, so iPage 0 reads as 1/5; the page listeners check
		// tlPage for null because their buttons are created before this line.
		tlPage	= new TextLabel((iPage+1)+"/"+iTotalPage, 560, 513, 0, 40, 0xffffffff, 24, 17);
		addComponentUI(tlPage);
		
		setHeroHeadButton(790, 510);
		
		closeButton(970, 110);
		
		setQuickClose(true);
		setCurrentFrameShowWindow(true);
		setFocus(true);
		setListener();
	}

	private void addHeroButtonList(){
		int iX = 345;
		int iY = 180;
		
		int iW = 155;
		int iH = 160;
		
		// 4 columns x 2 rows grid
		for(int i=0; i<heroIconList.length; i++){
			heroIconList[i] = new Button();
			heroIconList[i].setScale(false);
			// Column is i%4 and row is i/4, so slot 5 lands at x = 1*155+345 = 500, y = 1*160+180
			// = 340.
			heroIconList[i].setLocation(new Vec2(i%4*iW+iX, i/4*iH+iY));
			// The slot index travels as the button's data string and is parsed back into iFocus on
			// click.
			heroIconList[i].setData(""+i);
			addComponentUI(heroIconList[i]);			
			heroIconList[i].addOnClickListener(new ButtonListener() {					
				@Override
				public void buttonOnClickAction(int buttonID, String strData) {
					iFocus = Integer.parseInt(strData);
					updateHeroHead();
				}
			});
		}
	}
	
	private void updateHeroHead(){
		Bitmap bIcon;
		for(int i=0; i<heroIconList.length; i++){
			// Slots whose ID would pass iHeadEnd are switched off instead of drawn; page 2 slot 3
			// gives 2*8+3+20001 = 20020, which is in range.
			if(iPage*8+i+iHeadOffset <= iHeadEnd){
				heroIconList[i].setFocus(true);
				// iFocus is kept when paging, so the highlight stays on the same grid position on
				// the new page.
				if(i==iFocus){
					heroIconList[i].setButtonBack("heroheadfocusbg");
				}else{
					heroIconList[i].setButtonBack("maincitybg10");
				}				
				bIcon = ResourcesPool.CreatBitmap(2, ""+(iPage*8+i+iHeadOffset), "ui_menu");
				heroIconList[i].setIcon(bIcon);
			}else{
				heroIconList[i].setFocus(false);
			}
		}
	}
	
	private void pageBgButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("pagebg");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	
	public void downNextPageTitle(int iX, int iY) {
		bDownNextPage = new Button();
		bDownNextPage.setScale(false);
		bDownNextPage.setButtonBack("downnextpage1");
		bDownNextPage.setButtonPressedEffect("downnextpage2");
		bDownNextPage.setLocation(new Vec2(iX, iY));
		addComponentUI(bDownNextPage);
		bDownNextPage.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID,String strData) {
				// Stops at the last page index, iTotalPage-1; clicks there change nothing.
				if(iPage < iTotalPage-1){
					iPage ++;
					if(tlPage != null)
						tlPage.setLabelText((iPage+1)+"/"+iTotalPage);
					
					updateHeroHead();
				}
			}
		});	
	}
	
	public void upNextPageTitle(int iX, int iY) {
		bUpNextPage = new Button();
		bUpNextPage.setScale(false);
		bUpNextPage.setButtonBack("upnextpage1");
		bUpNextPage.setButtonPressedEffect("upnextpage2");
		bUpNextPage.setLocation(new Vec2(iX, iY));
		addComponentUI(bUpNextPage);
		bUpNextPage.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Stops at page 0, so clicking on the first page changes nothing.
				if(iPage > 0){
					iPage --;
					if(tlPage != null)
						tlPage.setLabelText((iPage+1)+"/"+iTotalPage);
					updateHeroHead();
				}
			}
		});
	}

	private void setHeroHeadButton(int iX, int iY) {
		final Button b = new Button();
		b.setScale(false);
		b.setButtonBack("setheadicon1");
		b.setButtonPressedEffect("setheadicon1");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {					
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Closes first, then shows the network loading state and sends the ID built with
				// the grid's formula; page 1 slot 0 sends 0 + 1*8 + 20001 = 20009.
				close();
				ManageWindow.getManageWindow().setNetLoad(true);
				NetSystem.getInstance().sendReplyPacket_system_headicon(iFocus + iPage*8 + iHeadOffset, (byte)0);
			}
		});
	}
	
	private void closeButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("guanbi1");
		b.setButtonPressedEffect("guanbi2");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});		
	}

	@Override
	public void close() {
		// Removal goes through the shared Windows registry by this window's ID.
		Windows.getInstance().removeWindows(windowID);
	}
	
	@Override
	public boolean onTouchEventDown(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventDown(m, mouseX, mouseY);
		saveDownX = (int)mouseX;
		saveDownY = (int)mouseY;
		// Returning true after forwarding to the parent marks the touch as handled by this window;
		// the other touch handlers below do the same.
		return true;
	}
	
	@Override
	public boolean onTouchEventUp(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventUp(m, mouseX, mouseY);
		return true;
	}
	
	@Override
	public boolean onTouchEventMove(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventMove(m, mouseX, mouseY);
		return true;
	}
	
	@Override
	public boolean onTouchEventPointerDown(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventPointerDown(m, mouseX, mouseY);
		return true;
	}
	
	@Override
	public void showWindow() {
		super.showWindow();
		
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
	public void hideWindow() {
		
	}

	public void setListener() {
		
	}

	@Override
	public boolean paint(Canvas c) {
		return false;
	}

	@Override
	public void ready() {
		
	}

	@Override
	public void onClick() {
		
	}

}
