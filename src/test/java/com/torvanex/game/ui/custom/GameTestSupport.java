package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;

import com.torvanex.constant.Param;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.net.Macro;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;

/** The game on Robolectric, signed in to the server stand-in (menu, story and role tests). */
public abstract class GameTestSupport {
	protected GameServer server;
	protected GameActivity activity;
	private ActivityController<GameActivity> game;

	/** Starts the stand-in (at Macro.URL_LAND) and the game, then waits for the menu. */
	protected void startGame() {
		server = GameServer.start(Integer.parseInt(Macro.URL_LAND.split(":")[1]), "stubs/server/data.txt");
		Param.getInstance().serverList = null;
		// Robolectric has no device id (LOGIN carries it) and no media info (the menu plays music)
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		game = Robolectric.buildActivity(GameActivity.class).setup();
		activity = game.get();
		waitForMenu();
	}

	/** Waits for the sign-in's server list and closes the notices over the menu. */
	static void waitForMenu() {
		waitFor(() -> Param.getInstance().serverList != null && Windows.getInstance().isContains(122));
		Windows.getInstance().removeWindowsAboveID(8);
	}

	@After
	public void stopGame() {
		if (server != null)
			server.stop();
		if (game != null)
			game.pause().stop().destroy();
		Windows.getInstance().removeAllWindows();
		NetManager.getInstance().clean();
	}

	static void tap(float x, float y) {
		ManageWindow v = ManageWindow.getManageWindow();
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(0, 0, a, x * v.getWidth() / 1280f, y * v.getHeight() / 720f, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		frames(1);
	}

	static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L * n));
	}

	/** Frames (with time for the network) until c holds. */
	static void waitFor(BooleanSupplier c) {
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
			frames(1);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(c.getAsBoolean());
	}

	/** Draws the screen once (a GuideDialog types one more character a paint). */
	static void draw() {
		ManageWindow.getManageWindow().draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)));
	}

	static ParentWindow top() {
		return Windows.getInstance().getCurrentWindow();
	}

	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A socket in place of the server: the client's next packets go to it. */
	static ServerSocket catcher() throws IOException {
		ServerSocket ss = new ServerSocket(0);
		ss.setSoTimeout(10000);
		NetManager.getInstance().clean();
		NetManager.getInstance().setConnectionType((byte) 2, "127.0.0.1:" + ss.getLocalPort());
		return ss;
	}

	/** The first packet of the client's next connection to ss: module, id, fields. */
	static DataInputStream packet(ServerSocket ss) throws IOException {
		DataInputStream in = new DataInputStream(ss.accept().getInputStream());
		byte[] p = new byte[in.readInt()];
		in.readFully(p);
		return new DataInputStream(new ByteArrayInputStream(p));
	}
}
