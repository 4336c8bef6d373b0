package com.torvanex.game.ui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torvanex.constant.Param;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;

/** The story's fight line: the stand-in's story fight through NetCombat to NewFightMap and back to the story. */
@RunWith(RobolectricTestRunner.class)
public class FightJobTest {
	private Activity activity;

	@Test
	public void storyFightPlaysItsLogThenTheStoryGoesOn() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		GameServer server = GameServer.start(9103, "stubs/server/data.txt");
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		try {
			activity = game.get();
			Windows.getInstance().removeAllWindows(); // no menu, no sign-in
			NetManager.getInstance().clean();
			NetManager.getInstance().setConnectionType((byte) 2, "127.0.0.1:9103");
			Param p = Param.getInstance();
			p.talkLowerList.clear();
			p.talkFightList.clear();
			p.talkFlushList.clear();
			// the story has shown the line before its fight (return 1); its fight group and the next group wait
			p.talkFlushList.addAll(server.data.section("story").subList(1, 3));
			GuideDialog line = new GuideDialog(94, "guidehead2", "敌将", "来者何人", 1000, 380, 1, 1, 0);
			Windows.getInstance().addWindows(line, 0);
			ManageWindow.getManageWindow().setCurrentFrame(line);
			tap();
			tap();
			run(() -> Windows.getInstance().isContains(2), 200);
			assertEquals(6, NewFightMap.drawroleList.size());
			for (SuperRole r : NewFightMap.drawroleList) {
				assertEquals(r.rolePro.getUseID() < 9, r.rolePro.getScreenX() < 640);
			}
			// two fight talks, then the fight line (a first tap shows all its text)
			for (int i = 0; i < 6 && Windows.getInstance().getCurrentWindowID() != 2; i++) {
				tap();
			}
			assertEquals(2, Windows.getInstance().getCurrentWindowID());
			Hero enemy = hero(9);
			int[] fewest = { 9 };
			run(() -> {
				fewest[0] = Math.min(fewest[0], alive(enemy));
				return !Windows.getInstance().isContains(2);
			}, 4000);
			assertEquals(0, fewest[0]);
			assertTrue(Windows.getInstance().getCurrentWindow() instanceof GuideDialog);
			assertTrue(p.talkFlushList.isEmpty());
		} finally {
			game.pause().stop().destroy();
			server.stop();
			NetManager.getInstance().clean();
		}
	}

	private static Hero hero(int slot) {
		for (SuperRole r : NewFightMap.drawroleList) {
			if (r.rolePro.getUseID() == slot) {
				return (Hero) r;
			}
		}
		return null;
	}

	private static int alive(Hero h) {
		int n = 0;
		for (int i = 0; i < 9; i++) {
			n += h.bRoleAlive(i) ? 1 : 0;
		}
		return n;
	}

	private void tap() throws Exception {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(now, now, action, 640, 500, 0);
			activity.getWindow().getDecorView().dispatchTouchEvent(e);
			e.recycle();
			run(() -> false, 2);
		}
	}

	/** Game frames (50 ms) until done, letting the network and the fight's pauses take real time. */
	private static void run(BooleanSupplier done, int frames) throws Exception {
		for (int i = 0; i < frames && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
	}
}
