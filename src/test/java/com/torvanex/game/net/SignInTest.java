/*
 * Covers sign-in against the local GameServer's login module. The SDK login hands back a uid and
 * session, which the server keeps as its last values. The account made on first start is saved to
 * shared preferences and reused on a second start with another device id, and a wrong saved
 * password shows a failure popup and rebuilds the main menu. The tests rely on GameTestSupport's
 * start, waitFor, resetGame and popupText.
 */
package com.torvanex.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.standin.sdk.PlatformSdk;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.lshf.bdDK.Constant;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Account;
import standin.server.LoginModule;

/** Sign-in through the platform SDK, server list, saved account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest extends GameTestSupport {
	@Test
	public void signInShowsLastServerName() throws Exception {
		start();
		// The label, the server name followed by spaces and a state word, appears only once the
		// server list has arrived.
		waitFor(() -> "青龙区      流畅".equals(serverLabel()));
		String[] sdk = new String[2];
		PlatformSdk.login(GameActivity.getInstance(), Constant.appId_DkDemo, Constant.appKey_DkDemo, VariableUtil.deviceId,
				(uid, session) -> { sdk[0] = uid; sdk[1] = session; });
		// Idling the main looper lets the SDK callback run, so sdk is filled before it is compared
		// with what the server recorded.
		shadowOf(Looper.getMainLooper()).idle();
		LoginModule login = (LoginModule) server.module(MessageDos.message_login);
		assertEquals(sdk[0], login.lastUid);
		assertEquals(sdk[1], login.lastSession);
	}

	@Test
	public void signedInAccountIsRememberedOnSecondStart() throws Exception {
		start();
		waitFor(() -> serverLabel() != null);
		Account a = server.accounts.get(VariableUtil.roleName);
		assertEquals(a.password, GameActivity.getInstance().sharedPreferences.getString(VariableUtil.backPassword, ""));
		// The activity is torn down and the game state reset, so the second setup starts like a
		// fresh launch that reads the same preferences.
		game.pause().stop().destroy();
		resetGame();
		// another platform id: only the saved account and password can log in as a again
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device2");
		game = Robolectric.buildActivity(GameActivity.class).setup();
		waitFor(() -> a.name.equals(VariableUtil.roleName));
		// A single account on the server shows that the second start logged into the saved account
		// instead of creating a new one.
		assertEquals(1, server.accounts.size());
	}

	@Test
	public void wrongSavedPasswordBringsFreshMenu() throws Exception {
		server.accounts.put("alice", new Account("alice", "secret"));
		// The base65 preferences are written before start, so the client's first login tries alice
		// with the wrong password.
		RuntimeEnvironment.getApplication().getSharedPreferences("base65", Context.MODE_PRIVATE).edit()
				.putString(VariableUtil.backUserName, "alice").putString(VariableUtil.backPassword, "bad").commit();
		start();
		ParentWindow first = Windows.getInstance().getWindowByID(8);
		waitFor(() -> popupText() != null);
		// After the failure popup, window 8 is a different instance from the one captured before
		// the login.
		assertEquals("登录失败，请重新登录！", popupText());
		assertNotSame(first, Windows.getInstance().getWindowByID(8));
	}
}
