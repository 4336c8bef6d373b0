package com.torvanex.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.net.Macro;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.ui.custom.FirstRechangeWindow;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.Player;
import standin.server.SystemModule;

/**
 * The game on Robolectric: a subclass gets, for each test, the game state a new process starts with and the server
 * stand-in on Macro.URL_LAND's port. The static helpers serve every test.
 */
public abstract class GameTestSupport {
	public static final String DATA = "stubs/server/data.txt";
	public static final int PORT = Integer.parseInt(Macro.URL_LAND.split(":")[1]);
	protected GameServer server;
	protected ActivityController<GameActivity> game;
	protected MajorCityMap city;

	@Before
	public void startServer() throws Exception {
		resetGame();
		server = GameServer.start(PORT, DATA);
	}

	@After
	public void stopGame() {
		server.stop();
		if (game != null)
			game.pause().stop().destroy();
		Windows.getInstance().removeAllWindows();
		NetManager.getInstance().clean();
	}

	/** Game state a new process would start with. */
	public static void resetGame() throws Exception {
		NetManager.getInstance().clean();
		for (Field f : new Field[] { Param.class.getDeclaredField("param"), Windows.class.getDeclaredField("window") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
		VariableUtil.userId = 0;
		VariableUtil.roleName = "";
		ShadowProcess.clearKilledProcesses();
	}

	/** Starts GameActivity, whose menu signs in. */
	protected void start() {
		game = launch();
	}

	/** GameActivity with a device id (Robolectric has none; LOGIN carries it) and media info (the menu plays music). */
	public static ActivityController<GameActivity> launch() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	/** Starts the game, then waits for the menu. */
	protected void startGame() {
		start();
		waitForMenu();
	}

	/** Waits for the sign-in's server list and closes the notices over the menu. */
	public static void waitForMenu() {
		waitFor(() -> Param.getInstance().serverList != null && Windows.getInstance().isContains(122));
		Windows.getInstance().removeWindowsAboveID(8);
	}

	/** Waits for the login's notices and closes both with their buttons. */
	public static void closeNotices() {
		waitFor(() -> Windows.getInstance().getWindowByID(122) != null && Windows.getInstance().getWindowByID(132) != null);
		tap(640, 530);
		tap(640, 530);
	}

	/**
	 * Enters the main city with a character on server 1, after the stand-in's city pushes and the login talk.
	 * firstRecharge: the account's first-recharge status at the stand-in.
	 */
	protected void enterCity(int firstRecharge) {
		startGame();
		character();
		((SystemModule) server.module(MessageDos.message_system)).status
				.put(server.accounts.values().iterator().next().name, firstRecharge);
		FirstRechangeWindow.itemlist = null;
		tap(600, 640);
		waitFor(() -> top() instanceof GuideDialog && FirstRechangeWindow.itemlist != null);
		tap(640, 500); // the login talk: a tap shows all its text, the next closes it
		tap(640, 500);
		city = (MajorCityMap) top();
	}

	/** Gives the stand-in's account a character on server 1, as a later server list would show it. */
	protected Player character() {
		Player p = new Player("关羽", 10015);
		server.accounts.values().iterator().next().players.put(1, p);
		Param.getInstance().serverList.get(0).PlayerName = p.name;
		Param.getInstance().serverList.get(0).playerID = p.id;
		return p;
	}

	/** Runs n frames of the game loop. */
	public static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) ManageWindow.normEachFrame * n));
	}

	/** Frames (with time for the network) until c holds. */
	public static void waitFor(BooleanSupplier c) {
		for (int i = 0; i < 4000 && !c.getAsBoolean(); i++) {
			frames(1);
			LockSupport.parkNanos(5_000_000);
		}
		assertTrue("condition not reached", c.getAsBoolean());
	}

	/** A touch event of pointers at x0, y0, x1, y1, ... */
	public static MotionEvent event(int action, float... xy) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[pp.length];
		for (int i = 0; i < pp.length; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, pp.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Sends the game view one touch event of pointers at base coordinates x0, y0, x1, y1, ... */
	public static void touch(int action, float... xy) {
		ManageWindow v = ManageWindow.getManageWindow();
		float[] s = new float[xy.length];
		for (int i = 0; i < s.length; i++)
			s[i] = xy[i] * (i % 2 == 0 ? v.getWidth() / 1280f : v.getHeight() / 720f);
		v.dispatchTouchEvent(event(action, s));
	}

	/** Taps the game view at base coordinates, then runs a frame. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Draws the screen once (a GuideDialog types one more character a paint). */
	public static Bitmap shot() {
		Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		ManageWindow.getManageWindow().draw(new Canvas(b));
		return b;
	}

	public static ParentWindow top() {
		return Windows.getInstance().getCurrentWindow();
	}

	/** Text of the PopDialog on top, null when none. */
	public static String popupText() {
		return top() instanceof PopDialog ? (String) field(top(), "strText") : null;
	}

	/** The menu's server bar text, null without a menu. */
	public static String serverLabel() {
		ParentWindow menu = Windows.getInstance().getWindowByID(8);
		return menu == null ? null : ((TextLabel) field(menu, "tlServerName")).getLabelText();
	}

	/** A private field of o or of its superclasses. */
	public static Object field(Object o, String name) {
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

	/** Starts activity c for intent i, types texts into its form's first fields and clicks the view after them. */
	public static <T extends Activity> T fillForm(Class<T> c, Intent i, String... texts) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		ViewGroup form = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		for (int k = 0; k < texts.length; k++)
			((EditText) form.getChildAt(k)).setText(texts[k]);
		form.getChildAt(texts.length).performClick();
		return a;
	}

	/** A socket in place of the server: the client's next packets go to it. */
	public static ServerSocket catcher() throws IOException {
		ServerSocket ss = new ServerSocket(0);
		ss.setSoTimeout(10000);
		NetManager.getInstance().clean();
		NetManager.getInstance().setConnectionType((byte) 2, "127.0.0.1:" + ss.getLocalPort());
		return ss;
	}

	/** The first packet of the client's next connection to ss: module, id, fields. */
	public static DataInputStream packet(ServerSocket ss) throws IOException {
		DataInputStream in = new DataInputStream(ss.accept().getInputStream());
		byte[] p = new byte[in.readInt()];
		in.readFully(p);
		return new DataInputStream(new ByteArrayInputStream(p));
	}

	/** How many of the hero's nine units are alive. */
	public static int alive(Hero h) {
		int n = 0;
		for (int i = 0; i < 9; i++)
			n += h.bRoleAlive(i) ? 1 : 0;
		return n;
	}
}
