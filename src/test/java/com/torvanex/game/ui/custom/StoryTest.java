package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.util.List;

import standin.server.Player;

/** Choose a server, enter the game, the story dialogs (stand-in data: servers 1 to 3, three story groups). */
@RunWith(RobolectricTestRunner.class)
public class StoryTest extends GameTestSupport {
	@Before
	public void setUp() {
		startGame();
	}

	/** Taps the server bar, then row i (0-based) of the list. */
	private static void chooseServer(int i) {
		tap(450, 548);
		assertEquals(214, Windows.getInstance().getCurrentWindowID());
		tap(640, 217 + 78 * i);
	}

	@Test
	public void chooseServer() throws Exception {
		List<NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST> list = Param.getInstance().serverList;
		Param.getInstance().serverList = null;
		tap(450, 548);
		assertEquals(8, Windows.getInstance().getCurrentWindowID());
		Param.getInstance().serverList = list;
		chooseServer(1);
		assertEquals(2, Param.getInstance().idLastServer);
		assertEquals(8, Windows.getInstance().getCurrentWindowID());
		assertEquals("白虎区      火爆", serverLabel());
	}

	@Test
	public void enterServerInMaintenance() throws Exception {
		chooseServer(2);
		tap(600, 640);
		assertEquals(190, Windows.getInstance().getCurrentWindowID());
		assertEquals("朱雀区维护中，请稍后再来", popupText());
	}

	@Test
	public void enterWithCharacterOpensCity() {
		Player p = character();
		tap(600, 640);
		waitFor(() -> Windows.getInstance().isContains(0));
		assertEquals(p.id, VariableUtil.userId);
	}

	@Test
	public void enterWithoutCharacterStartsStory() {
		tap(600, 640);
		assertTrue(top() instanceof GuideDialog);
		assertEquals(1, Param.getInstance().talkLowerList.size());
		assertEquals(2, Param.getInstance().talkFlushList.size());
	}

	/** Typing out, a tap shows the rest, the next tap the next line; the group's end asks for the type-2 fight. */
	@Test
	public void dialogChainToFight() throws Exception {
		tap(600, 640);
		ParentWindow first = top();
		shot();
		tap(640, 500);
		assertSame(first, top());
		tap(640, 500);
		assertNotSame(first, top());
		for (int i = 0; i < 20; i++)
			shot();
		try (ServerSocket ss = catcher()) {
			tap(640, 500);
			DataInputStream in = packet(ss);
			assertEquals(MessageDos.message_login, in.readByte());
			assertEquals(MessageDos.CSPT_LOGIN_LOGINCOMBAT, in.readByte());
			assertEquals(1, in.readInt());
		}
		assertTrue(Param.getInstance().talkLowerList.get(0).startsWith("2*1*"));
		assertEquals(1, Param.getInstance().talkFlushList.size());
	}

	/** A first line too short for its dialog is dropped, and the menu stays. */
	@Test
	public void shortFirstLineIsDropped() {
		Param.getInstance().talkFlushList.add(0, "1*0*100*380*guidehead1*军师*好");
		tap(600, 640);
		assertEquals(8, Windows.getInstance().getCurrentWindowID());
	}

	/** The portrait is drawn again when a full-screen window over the dialog closes. */
	@Test
	public void portraitComesBackAfterAWindowOverTheDialog() {
		tap(600, 640);
		int portrait = shot().getPixel(190, 420);
		Windows.getInstance().addWindows(new CreateRoleWindow(72, 0, "", 1));
		Windows.getInstance().removeWindows(72);
		assertEquals(portrait, shot().getPixel(190, 420));
	}

	/** A short line ends the group; with no group left and no character, role creation opens. */
	@Test
	public void endOfStoryOpensCreateRole() {
		Param.getInstance().talkFlushList.clear();
		Param.getInstance().talkFlushList.add("1*0*100*380*guidehead1*军师*好*1#短");
		tap(600, 640);
		tap(640, 500);
		tap(640, 500);
		assertEquals(72, Windows.getInstance().getCurrentWindowID());
	}
}
