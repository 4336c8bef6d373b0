/*
 * Drives the city's mail button and builds MailInfoWindow straight from hand-made mail records.
 * The setup enters the city and waits until Param.emailListnew holds four mails. openMail taps the
 * mail button and checks the id of the mail that opened, so the mails come in the order 4, 3, 2.
 * waitMessage searches both the queued system messages and the one ManageWindow is scrolling,
 * because a message already taken off the queue is no longer in it. The table tests need no city
 * and read private fields by name through field.
 */
package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.lshf.bdDK.TextFeildEditActivity;
import com.torvanex.game.net.NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The stand-in's mails from the city's mail button, each button's job, MailInfoWindow's rules. */
@RunWith(RobolectricTestRunner.class)
public class MailTest extends GameTestSupport {

	@Before
	public void enterCityWithMails() {
		enterCity(0);
		// No tap is made until all four mails are in, because openMail expects them in a fixed
		// order.
		waitFor(() -> Param.getInstance().emailListnew.size() == 4);
	}

	/** Taps the city's mail button: the next mail, newest first. */
	private static MailInfoWindow openMail(int emailID) {
		tap(965, 665);
		MailInfoWindow w = (MailInfoWindow) top();
		// The window's email field is the record it was opened for, so a wrong mail fails here
		// rather than at a later button.
		assertEquals(emailID, ((UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW) field(w, "email")).emailID);
		return w;
	}

	/** Waits until text scrolls (or waits to scroll) as a system message. */
	private static void waitMessage(String text) {
		waitFor(() -> {
			List<ChatMessage> l = new ArrayList<>(ResourceQueueManager.getInstance().systemMessages);
			// The message being shown has already left systemMessages, so it is added to the copy
			// before the search.
			ChatMessage cur = (ChatMessage) field(ManageWindow.getManageWindow(), "curMessage");
			if (cur != null)
				l.add(cur);
			return l.stream().anyMatch(m -> text.equals(m.getChatMessageContent()));
		});
	}

	@Test
	public void eachMailOpensAndEachButtonDoesItsJob() throws Exception {
		// 4: reply and add friend
		openMail(4);
		// The add-friend button sits at x 725 and reply at x 535; each answer is checked as a
		// scrolling message.
		tap(725, 618);
		waitMessage("已向玩家（ID 10086）发出好友申请");
		tap(535, 618);
		NewMailWindow nm = (NewMailWindow) top();
		tap(640, 360);
		// The tap started TextFeildEditActivity. Filling it with "好的" must reach the reply
		// window's content field.
		fillForm(TextFeildEditActivity.class, shadowOf(game.get()).getNextStartedActivity(), "好的");
		assertEquals("好的", field(nm, "content"));
		tap(640, 528);
		waitMessage("邮件已发送给孙香香");
		// After sending, the mail window is on top again, so the tap at (915, 60) closes it before
		// the next openMail.
		assertTrue(top() instanceof MailInfoWindow);
		tap(915, 60);
		// 3: replay opens the playback fight, which ends in its result window
		openMail(3);
		tap(630, 618);
		waitFor(() -> Windows.getInstance().isContains(36));
		tap(640, 548);
		// Closing the fight's result window (id 36) returns to the city map.
		waitFor(() -> top() instanceof MajorCityMap);
		// 2: claim closes the mail, the answer scrolls and the mail shows claimed
		UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW m2 = (UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW) field(openMail(2), "email");
		tap(825, 572);
		assertTrue(top() instanceof MajorCityMap);
		waitMessage("领取成功：铜币×20000，元宝×100，赤兔马×1");
		// m2 is the same record the window showed. Claiming sets its buttonID to 2, which the
		// backs table below pairs with the gotreward image.
		assertEquals(2, m2.buttonID);
	}

	/**
	 * Fills item slots 1 to 3 from itemIDs in order, and 0 where none is given. Only slot 3 gets a
	 * name, so any other name must come from the window.
	 */
	private static UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW mail(int buttonID, int... itemIDs) {
		UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW e = new UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW();
		e.emailContent = "a\nb";
		e.buttonID = buttonID;
		e.itemID1 = itemIDs.length > 0 ? itemIDs[0] : 0;
		e.itemID2 = itemIDs.length > 1 ? itemIDs[1] : 0;
		e.itemID3 = itemIDs.length > 2 ? itemIDs[2] : 0;
		e.itemName3 = "宝刀";
		return e;
	}

	private static String on(MailInfoWindow w, String... buttons) {
		String s = "";
		for (String b : buttons)
			s += field(w, b) == null ? "-" : (Boolean) field(field(w, b), "bFocus") ? "1" : "0";
		return s;
	}

	/** Which of reply, add friend, claim, replay are on for each buttonID, with and without rewards. */
	@Test
	public void updateButtonListCases() {
		// Index is buttonID, and the characters are reply, add friend, claim, replay. Without
		// rewards the claim column is always "-".
		String[] withItems = { "0000", "0010", "0010", "0001", "0001", "0110", "0110", "1100", "0000" };
		String[] noItems = { "00-0", "00-0", "00-0", "00-1", "00-1", "01-0", "01-0", "11-0", "00-0" };
		for (int id = 0; id <= 8; id++) {
			assertEquals("buttonID " + id, withItems[id], on(new MailInfoWindow(43, mail(id, 1)), "bReply", "bAddFriend", "bGetItem", "bReplay"));
			assertEquals("buttonID " + id, noItems[id], on(new MailInfoWindow(43, mail(id)), "bReply", "bAddFriend", "bGetItem", "bReplay"));
		}
		// backs[id] is {button, back image, pressed image} for buttonIDs 1 to 4. Entry 0 is empty
		// because the loop starts at 1, and a null pressed image means none is set.
		String[][] backs = { {}, { "bGetItem", "emailgetitem1", "emailgetitem2" }, { "bGetItem", "gotreward", null },
				{ "bReplay", "replay1", "replay2" }, { "bReplay", "noreply", null } };
		for (int id = 1; id <= 4; id++) {
			Object b = field(new MailInfoWindow(43, mail(id, 1)), backs[id][0]);
			assertEquals(backs[id][1], field(b, "backName"));
			assertEquals(backs[id][2], field(b, "pressedName"));
		}
	}

	/** Present rewards are packed left from x 360, 125 apart, names centred 52 to the right; absent slots hidden. */
	@Test
	public void updateRewardItemPacksLeft() {
		// Slot 1 is empty (0), so it is unfocused and its name hidden. Slots 2 and 3 move left to
		// x 360 and 485 (360 + 125), with names at 360 + 52 = 412 and 485 + 52 = 537.
		MailInfoWindow w = new MailInfoWindow(43, mail(1, 0, 2, 1001));
		assertEquals("0", on(w, "bRewardItem1"));
		assertEquals(false, field(field(w, "tlRewardItemName1"), "bVisiable"));
		assertEquals(360, ((Vec2) field(field(w, "bRewardItem2"), "location")).x, 0);
		assertEquals(485, ((Vec2) field(field(w, "bRewardItem3"), "location")).x, 0);
		assertEquals(412, field(field(w, "tlRewardItemName2"), "x"));
		assertEquals(537, field(field(w, "tlRewardItemName3"), "x"));
		// The record names only slot 3, so "粮食" comes from the window's own lookup for item 2.
		assertEquals("粮食", field(field(w, "tlRewardItemName2"), "text"));
		assertEquals("宝刀", field(field(w, "tlRewardItemName3"), "text"));
		w = new MailInfoWindow(43, mail(1, 1, 0, 0));
		// With only slot 1 filled, slot 1 has focus ("1") and slots 2 and 3 have none.
		assertEquals("100", on(w, "bRewardItem1", "bRewardItem2", "bRewardItem3"));
		assertEquals(360, ((Vec2) field(field(w, "bRewardItem1"), "location")).x, 0);
	}
}
