/*
 * Drives the login screen end to end against a local GameServer through the GameTestSupport
 * helpers: start() launches the game, waitFor polls until the client has handled what the server
 * sent, and tap sends screen touches. Each test checks one login-time job: the two notice windows
 * and the system message list, the upgrade prompt once the server's minimum version is raised, the
 * idle timeout that rebuilds the main menu, and the back-key exit. The update test replaces the
 * server field, so its later lines read the restarted server's data.
 */
package com.torvanex.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.server.GameServer;
import standin.server.Player;

/** Notices, update check, idle timeout, leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest extends GameTestSupport {
	@Test
	public void noticesShowAndCloseWithTheirButtons() throws Exception {
		start();
		// Both notice windows arrive asynchronously from the server, so the test polls until both
		// exist before it reads their text.
		waitFor(() -> Windows.getInstance().getWindowByID(122) != null && Windows.getInstance().getWindowByID(132) != null);
		assertEquals(server.data.get("login", "publicText"), field(Windows.getInstance().getWindowByID(122), "strText"));
		// Window 132 joins the lines of the loginmsg section with newlines, so its text equals
		// that join.
		assertEquals(String.join("\n", server.data.section("loginmsg")), field(Windows.getInstance().getWindowByID(132), "strText"));
		assertEquals(server.data.section("sysmsg").size(), Param.getInstance().msgAnnouceList.size());
		// The first tap closes window 122 and the second tap, at the same spot, closes 132, so the
		// notices close one per tap in that order.
		tap(640, 530);
		assertNull(Windows.getInstance().getWindowByID(122));
		tap(640, 530);
		assertNull(Windows.getInstance().getWindowByID(132));
	}

	@Test
	public void olderClientIsAskedToUpdate() throws Exception {
		// The server is stopped before a new one is started on the same PORT with a copy of the
		// data file whose minVersion is raised to 2.1, which puts the client below the minimum.
		server.stop();
		Path data = Files.createTempFile("data", ".txt");
		Files.write(data, new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)
				.replace("minVersion=2.0.0.0922", "minVersion=2.1").getBytes(StandardCharsets.UTF_8));
		server = GameServer.start(PORT, data.toString());
		start();
		waitFor(() -> popupText() != null);
		assertEquals("您当前的版本已经不能使用，现在是否升级?", popupText());
		// Confirming the prompt starts a view intent for the downloadUrl from the server's login
		// section, and the process is then killed.
		tap(450, 440);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(server.data.get("login", "downloadUrl"), view.getDataString());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void idleClientIsSentBackToTheMenu() throws Exception {
		start();
		waitFor(() -> serverLabel() != null);
		Player p = new Player("刘备", 1);
		server.accounts.get(VariableUtil.roleName).players.put(1, p);
		// A 300 ms idle limit makes the session expire soon after entering the game; the menu is
		// captured first, so the assertion below can show that window 8 became a new instance.
		server.idleMillis = 300;
		NetLogin.getInstance().sendReplyPacket_login_entergame(p.id, (byte) 0);
		ParentWindow menu = Windows.getInstance().getWindowByID(8);
		waitFor(() -> "太长时间不动了，请重新登录。".equals(popupText()));
		assertNotSame(menu, Windows.getInstance().getWindowByID(8));
		// entering again signs in again, which brings back the city data the new menu dropped
		server.idleMillis = 60000;
		// The long limit set above keeps the second entry from timing out again before
		// majorCityInformation arrives.
		tap(640, 440);
		tap(600, 640);
		waitFor(() -> Param.getInstance().majorCityInformation != null);
	}

	@Test
	public void backKeyAndExitEndTheProcess() throws Exception {
		start();
		waitFor(() -> serverLabel() != null);
		closeNotices();
		// The back press brings up a confirm popup, and tapping its button ends the process, which
		// ShadowProcess records as a kill of this pid.
		GameActivity.getInstance().onBackPressed();
		tap(450, 440);
		waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
	}
}
