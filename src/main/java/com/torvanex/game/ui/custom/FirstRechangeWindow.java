/*
 * Shows the first-recharge reward panel, with a background, five reward slots, a hero image, an
 * action button and a close button. The slots are filled from the static itemlist only while the
 * window is built, so the list has to be set before construction. Reward ids 1 to 7 get fixed
 * icons and labels; larger ids are items whose icons come from "prop", and tapping such a slot
 * opens item window 61. The action button follows getFirstRechargeRewStatu: 0 opens recharge
 * window 191, and 1 closes the panel and sends the claim request.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.object.PackageObject;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.List;

public class FirstRechangeWindow extends ParentWindow {

	/**
	 * Shared by all instances; it is read when slots are built and again on each slot tap. Entries
	 * past the fifth are never shown.
	 */
	public static List<NetSystem.UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD> itemlist;
	private Button[] rewardItemList = new Button[5]; // 显示奖励道具数
	private TextLabel[] tlRewardItemName = new TextLabel[5]; // 奖励item名字

	public FirstRechangeWindow(int idWindow) {
		super(idWindow);

		addComponentUI(new BackGround("firstrechangebg",
				AnimationConfig.FIRST_RECHARGE_BG_PNG, 0, 0));
		addItemButtonList();

		heroIconButton(200, 215);
		getRewardButton(540, 535);
		closeButton(840, 535);

		bFullScreen = false;

	}

	public void addItemButtonList() {

		// Slot i sits at x 415 + 130·i, so slot 4 is at 935. Its label sits 45 further right, at y
		// 470.
		int iX = 415;
		int iY = 340;
		int iW = 130;

		for (int i = 0; i < rewardItemList.length; i++) {
			rewardItemList[i] = new Button();
			rewardItemList[i].setScale(false);
			rewardItemList[i].setLocation(new Vec2(i * iW + iX, iY));
			addComponentUI(rewardItemList[i]);

			rewardItemList[i].addOnClickListener(new ButtonListener() {

						@Override
						public void buttonOnClickAction(int buttonID,
								String strData) {

							// The data string is the reward id stored on the slot with setData
							// below.
							int id = Integer.parseInt(strData);

							//显示物品详细信息
							if (itemlist != null) {
								for (int j = 0; j < itemlist.size(); j++) {
									NetSystem.UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD temp = itemlist
											.get(j);

									// Only ids above 7 open a detail window; a currency slot
									// matches nothing and the tap does nothing.
									if (temp != null && temp.rewarditemID > 7) {

										if (temp.rewarditemID == id) {
											PackageObject item = new PackageObject();
											item.setIcon(temp.rewarditemIcon);
											item
													.setTrait(temp.rewarditemtrait);
											item
													.setDescription(temp.rewarditemDesc);
											item.setItemname(temp.rewarditemName);
											item.setItemttype(temp.rewarditemtype);

											ItemInfoWindow iWindow = new ItemInfoWindow(
													61, item, -1);
											Windows.getInstance().addWindows(
													iWindow);

											ManageWindow.getManageWindow()
													.setCurrentFrame(iWindow);
											return;
										}
									}

								}
							}
						}
					});

			tlRewardItemName[i] = new TextLabel(null, i * iW + iX + 45, 470,
					0, 65, -1, 24, 17);
			addComponentUI(tlRewardItemName[i]);

			// Slots beyond the list size keep no icon, label or data.
			if (itemlist != null) {
				if (i < itemlist.size()) {
					Bitmap icon;
					NetSystem.UST_ITEMLIST_SYSTEM_FIRSTRECHARGEREWARD temp = itemlist
							.get(i);
					if (temp != null) {
						if (temp.rewarditemID == 1) { //铜钱
							icon = ResourcesPool.CreatBitmap(2, "lmoney",
									"ui_menu");
							tlRewardItemName[i].setLabelText("铜币");
						} else if (temp.rewarditemID == 2) {//粮食
							icon = ResourcesPool.CreatBitmap(2, "lfood",
									"ui_menu");
							tlRewardItemName[i].setLabelText("粮食");
						} else if (temp.rewarditemID == 3) { //木材
							icon = ResourcesPool.CreatBitmap(2,
									"lpbuildingbg5", "ui_menu");
							tlRewardItemName[i].setLabelText("木材 ");
						} else if (temp.rewarditemID == 4) { //军功
							icon = ResourcesPool.CreatBitmap(2, "ljungong",
									"ui_menu");
							tlRewardItemName[i].setLabelText("军功");
						} else if (temp.rewarditemID == 5) { //声望
							icon = ResourcesPool.CreatBitmap(2,
									"lshengwangicon", "ui_menu");
							tlRewardItemName[i].setLabelText("声望");
						} else if (temp.rewarditemID == 6) { //元宝
							icon = ResourcesPool.CreatBitmap(2, "lgold",
									"ui_menu");
							tlRewardItemName[i].setLabelText("元宝");
						} else if (temp.rewarditemID == 7) { //行动力
							icon = ResourcesPool.CreatBitmap(2, "lactive",
									"ui_menu");
							tlRewardItemName[i].setLabelText("行动力");
						} else {
							icon = ResourcesPool.CreatBitmap(2,
									"" + temp.rewarditemIcon, "prop");
							tlRewardItemName[i].setLabelText(temp.rewarditemName);
						}
						
						rewardItemList[i].setIcon(icon);
						rewardItemList[i].setData("" + temp.rewarditemID);
						rewardItemList[i].setNum(temp.rewarditemnum);
						// The item background is named after the trait, so trait 3 gives
						// "rheadbg3". Currencies all use "rheadbg2".
						if ( temp.rewarditemID > 7 ) {
							rewardItemList[i].setButtonBack("rheadbg" + temp.rewarditemtrait);
						} else {
							rewardItemList[i].setButtonBack("rheadbg2");
						}
								
					}
				}
			}
		}
	}

	private void closeButton(int iX, int iY) {
		Button b = new Button();

		b.setScale(false);
		b.setButtonBack("rechangeclose1");
		b.setButtonPressedEffect("rechangeclose2");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();

			}
		});
	}

	private void getRewardButton(int iX, int iY) {
		Button bGetReward = new Button();

		bGetReward.setScale(false);
		//0:表示未充值过，需弹出充值窗口
		//1:表示已充值过值，来领取奖励
		if ( Param.getInstance().majorCityInformation.getFirstRechargeRewStatu() == 0 ) {
			bGetReward.setButtonBack("immrechange1");
			bGetReward.setButtonPressedEffect("immrechange2");
		} else {
			bGetReward.setButtonBack("gettaskreward1");
			bGetReward.setButtonPressedEffect("gettaskreward2");
		}
		bGetReward.setLocation(new Vec2(iX, iY));
		addComponentUI(bGetReward);
	
		bGetReward.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				
				// The status is read again at tap time, while the button image was chosen when the
				// window was built.
				if ( Param.getInstance().majorCityInformation.getFirstRechargeRewStatu() == 1 ) {
					// The panel closes before the claim request goes out, and the net-load flag is
					// then set while the reply is awaited.
					close();
					NetSystem.getInstance().sendReplyPacket_system_firstrechargereward((byte)0);
					ManageWindow.getManageWindow().setNetLoad(true);
				} else {
					// The reward panel stays open under the recharge window.
					RechargeWindow mwindow=new RechargeWindow(191);
					Windows.getInstance().addWindows(mwindow);
					ManageWindow.getManageWindow().setCurrentFrame(mwindow);
				}
				
			
			
			}
		});

	}

	private void heroIconButton(int iX, int iY) {
		Button b = new Button();

		b.setScale(false);
		b.setButtonBack("10005");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}

	@Override
	public int getResourceCount() {
		return 0;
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
		return false;
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void close() {
		// Removes this window by its id; the close button and the claim path both end here.
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {
		
	}

	@Override
	public void showWindow() {
		
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
		// Each touch handler passes the event to the parent, then reports it as handled.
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
}
