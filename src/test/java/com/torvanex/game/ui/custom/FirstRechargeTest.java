package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-recharge window from the city (stand-in rewards: 铜币, 元宝, 木材, then items 1001 and 1002). */
@RunWith(RobolectricTestRunner.class)
public class FirstRechargeTest extends GameTestSupport {
	/** Status 0: the button opens RechargeWindow, whose payment the billing stand-in answers unpaid. */
	@Test
	public void notRechargedPaysUnpaid() throws Exception {
		enterCity(0);
		tap(1205, 55);
		tap(640, 565);
		assertEquals(191, top().getWindowID());
		tap(640, 330);
		assertEquals("支付未完成，充值失败", field(top(), "strText"));
	}

	/** Status 1: the button closes the window and claims; the answer is a system message and status 2. */
	@Test
	public void rechargedClaims() throws Exception {
		enterCity(1);
		tap(1205, 55);
		tap(640, 565);
		assertTrue(top() == city);
		waitFor(() -> Param.getInstance().majorCityInformation.getFirstRechargeRewStatu() == 2);
		assertEquals("首充奖励领取成功", ((ChatMessage) field(ManageWindow.getManageWindow(), "curMessage")).getChatMessageContent());
	}

	/** Slot i at (415 + 130 i, 340); ids 1 to 7 have fixed icons and names and no details, an item opens ItemInfoWindow. */
	@Test
	public void slotsAndRewardKinds() throws Exception {
		enterCity(0);
		tap(1205, 55);
		Button[] slots = (Button[]) field(top(), "rewardItemList");
		TextLabel[] names = (TextLabel[]) field(top(), "tlRewardItemName");
		for (int i = 0; i < 5; i++) {
			assertEquals(415 + 130 * i, ((Vec2) field(slots[i], "location")).x, 0);
			assertNotNull(field(slots[i], "icon"));
		}
		assertEquals("铜币", names[0].getLabelText());
		assertEquals("rheadbg2", field(slots[0], "backName"));
		assertEquals("青龙偃月刀", names[3].getLabelText());
		assertEquals("rheadbg4", field(slots[3], "backName"));
		tap(465, 390);
		assertTrue(top() instanceof FirstRechangeWindow);
		tap(855, 390);
		assertEquals(61, top().getWindowID());
		assertEquals("关羽的兵器，攻击力加五十。", field(top(), "strDesc"));
	}
}
