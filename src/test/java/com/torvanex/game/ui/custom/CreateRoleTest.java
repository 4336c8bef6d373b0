/*
 * Walks character creation for an account that has no character on server 1. setUp starts the
 * game, sets a single flush talk line and taps through the menu and that talk until window 72 is
 * current. selectHead taps a small head and the select button to reach window 189, name reads the
 * top window's name label, and answered is true once ManageWindow is no longer waiting on the
 * network. One test creates a character end to end; the other reads the create request for each of
 * six heads from a caught packet.
 */
package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.lshf.bdDK.TextFeildEditActivity;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.net.ServerSocket;

import standin.server.Account;
import standin.server.Player;

/** Create a character after the story (server 1 without a character). */
@RunWith(RobolectricTestRunner.class)
public class CreateRoleTest extends GameTestSupport {
	@Before
	public void setUp() {
		startGame();
		Param.getInstance().talkFlushList.clear();
		// The flush talk is one known line, so the two taps at (640, 500) below get past it.
		Param.getInstance().talkFlushList.add("1*0*100*380*guidehead1*军师*好*1");
		tap(600, 640);
		tap(640, 500);
		tap(640, 500);
		assertEquals(72, Windows.getInstance().getCurrentWindowID());
	}

	/** Taps small head i, then the select button. */
	private static void selectHead(int i) {
		// Small heads sit 155 pixels apart from x = 278, so head 3 is at 743.
		tap(i * 155 + 278, 196);
		tap(640, 678);
		assertEquals(189, Windows.getInstance().getCurrentWindowID());
	}

	private static String name() {
		return ((TextLabel) field(top(), "tlName")).getLabelText();
	}

	private static boolean answered() {
		return !(Boolean) field(ManageWindow.getManageWindow(), "bNetLoad");
	}

	/** Then the city's queued talk: the new character's line, and the login talk when the character enters again. */
	@Test
	public void createCharacter() throws Exception {
		selectHead(3);
		tap(640, 437);
		assertEquals(190, Windows.getInstance().getCurrentWindowID());
		// Closing window 190 returns to the name window, so both the random name and a typed name
		// can be tried.
		top().close();
		tap(800, 330);
		// The random name is polled until it is one of the server's femaleNames entries.
		waitFor(() -> server.data.section("femaleNames").contains(name()));
		tap(580, 330);
		TextFeildEditActivity edit = fillForm(TextFeildEditActivity.class, shadowOf(game.get()).getNextStartedActivity(), "曹操");
		assertTrue(edit.isFinishing());
		assertEquals("曹操", name());
		// Another account already owns the name 曹操, so the first create is refused and the flow
		// stays on window 189; once that player is cleared, the second create succeeds.
		Account other = new Account("other", "1");
		other.players.put(2, new Player("曹操", 10015));
		server.accounts.put(other.name, other);
		tap(640, 437);
		waitFor(CreateRoleTest::answered);
		assertEquals(189, Windows.getInstance().getCurrentWindowID());
		other.players.clear();
		// The transform turns each asset file descriptor into its offset, so the city music can be
		// matched by the start offset of sound/city.mp3.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
		tap(640, 437);
		// the city opens with the new character's line; a tap shows it all, the next closes it, and the city stays
		waitFor(() -> top() instanceof GuideDialog);
		assertTrue(Windows.getInstance().isContains(0));
		assertEquals("主公，营帐已经备好，请入城吧！", field(top(), "strText"));
		tap(640, 500);
		tap(640, 500);
		frames(2);
		assertEquals(0, Windows.getInstance().getCurrentWindowID());
		long cityMusic = game.get().getAssets().openFd("sound/city.mp3").getStartOffset();
		assertEquals(DataSource.toDataSource("offset " + cityMusic),
				shadowOf((MediaPlayer) field(Sound.getInstence(), "player")).getDataSource());
		Player p = server.findPlayer(VariableUtil.userId);
		assertEquals("曹操", p.name);
		// Head 3 maps to icon 10011, the fourth entry of the list in headsAndCreateRequest.
		assertEquals(10011, p.head);
		// a later login lists the character on server 1, and entering goes to the city with the login talk
		Windows.getInstance().removeAllWindows();
		// serverList is set to null and a new main menu is built, so waitForMenu waits for a
		// freshly sent list instead of using the old one.
		Param.getInstance().serverList = null;
		MainMenuWindow menu = new MainMenuWindow(8, (byte) 0);
		Windows.getInstance().addWindows(menu);
		ManageWindow.getManageWindow().setCurrentFrame(menu);
		waitForMenu();
		assertEquals("曹操", Param.getInstance().serverList.get(0).PlayerName);
		tap(600, 640);
		waitFor(() -> top() instanceof GuideDialog && VariableUtil.userId == p.id);
		assertEquals("主公回来了，城中一切安好。", field(top(), "strText"));
	}

	/** Two heads a country, even heads male; the request carries account, name, icon, country and server. */
	@Test
	public void headsAndCreateRequest() throws Exception {
		Param.getInstance().strMaleRandomName = "男名";
		Param.getInstance().strFemaleRandomName = "女名";
		// The random names are fixed so the name in the request shows the sex; for example, head 5
		// sends the female name, icon 10006 and country 5 / 2 = 2.
		for (int head = 0; head < 6; head++) {
			selectHead(head);
			((InputRoleNameWindow) top()).updateRoleName();
			// The request is read from the socket that catcher() opens, in the order module,
			// packet id, player id, name, icon, country and server.
			try (ServerSocket ss = catcher()) {
				tap(640, 437);
				DataInputStream in = packet(ss);
				assertEquals(MessageDos.message_login, in.readByte());
				assertEquals(MessageDos.CSPT_LOGIN_CREATEPLAYER, in.readByte());
				assertEquals(MainMenuWindow.playerID, in.readInt());
				assertEquals(head % 2 == 0 ? "男名" : "女名", in.readUTF());
				assertEquals(new int[] { 10015, 10037, 10038, 10011, 10017, 10006 }[head], in.readInt());
				assertEquals(head / 2, in.readInt());
				assertEquals(1, in.readInt());
			}
			// The loading and login-done flags are reset and the window is closed, so each head
			// starts from the same state.
			ManageWindow.getManageWindow().setNetLoad(false);
			ManageWindow.getManageWindow().setLoginDone(false);
			top().close();
		}
	}
}
