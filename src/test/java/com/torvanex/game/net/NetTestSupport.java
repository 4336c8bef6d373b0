package com.torvanex.game.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;

/** Starts the game server stand-in on 9000 (Macro.URL_LAND) and drives GameActivity's frame loop. */
public abstract class NetTestSupport {
	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		resetGame();
		server = GameServer.start(9000, dataFile());
	}

	@After
	public void stopServer() {
		NetManager.getInstance().clean();
		server.stop();
	}

	protected String dataFile() throws Exception {
		return "stubs/server/data.txt";
	}

	/** Game state a new process would start with. */
	protected void resetGame() throws Exception {
		NetManager.getInstance().clean();
		for (Field f : new Field[] { Param.class.getDeclaredField("param"), Windows.class.getDeclaredField("window") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
		VariableUtil.userId = 0;
		VariableUtil.roleName = "";
		ShadowProcess.clearKilledProcesses();
	}

	/** Starts GameActivity on a device with an id (Robolectric has none, and LOGIN carries it). */
	protected ActivityController<GameActivity> start() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	/** Runs frames (and lets the network answer) until cond holds. */
	protected void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 800; i++) {
			if (cond.getAsBoolean())
				return;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ManageWindow.normEachFrame));
			Thread.sleep(5);
		}
		fail("condition not reached");
	}

	/** Taps the game view at base coordinates. */
	protected void tap(float x, float y) {
		ManageWindow v = ManageWindow.getManageWindow();
		float sx = v.getWidth() / 1280f, sy = v.getHeight() / 720f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The menu's server bar text, null without a menu. */
	protected static String serverLabel() {
		MainMenuWindow menu = (MainMenuWindow) Windows.getInstance().getWindowByID(8);
		return menu == null ? null : ((TextLabel) field(menu, "tlServerName")).getLabelText();
	}

	protected static ParentWindow top() {
		return Windows.getInstance().getCurrentWindow();
	}

	/** Text of the PopDialog on top, null when none. */
	protected static String popupText() {
		return top() instanceof PopDialog ? (String) field(top(), "strText") : null;
	}

	/** Waits for the login's notices and closes both with their buttons. */
	protected void closeNotices() throws Exception {
		waitFor(() -> Windows.getInstance().getWindowByID(122) != null && Windows.getInstance().getWindowByID(132) != null);
		tap(640, 530);
		tap(640, 530);
	}

	/** A private field of o or of its superclasses. */
	protected static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (ReflectiveOperationException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(name);
	}
}
