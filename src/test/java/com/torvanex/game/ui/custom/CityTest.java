/*
 * Checks the main city once GameTestSupport.enterCity(0) has put the game there. Dragging pans the
 * map held in the city's ScaleModelMatrix and stops at its edges. The settings window shows a
 * clock and toggles the music with a stored setting, the head picker pages through heads and sends
 * the chosen icon to the server, and the notice window lists two notices. drag plays a one-finger
 * gesture through touch.
 */
package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ScaleModelMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main city after entering the game, its map and the settings, head and notice windows. */
@RunWith(RobolectricTestRunner.class)
public class CityTest extends GameTestSupport {
	@Before
	public void setUp() {
		enterCity(0);
	}

	/** Drags one finger from (x, y) by (dx, dy) in n steps. */
	static void drag(float x, float y, float dx, float dy, int n) {
		// Moves are spread evenly so the last MOVE lands on the end point; with n = 5 and dx =
		// -100, x steps by -20 each time before the UP at the end.
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= n; i++)
			touch(MotionEvent.ACTION_MOVE, x + dx * i / n, y + dy * i / n);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	@Test
	public void dragPansAndStopsAtEdges() throws Exception {
		ScaleModelMatrix m = (ScaleModelMatrix) field(city, "smm");
		// The map starts at (-360, -240), and a drag by (-100, -50) moves it to (-460, -290), one
		// to one with the finger.
		assertEquals(-360, m.transX, 0);
		assertEquals(-240, m.transY, 0);
		drag(640, 360, -100, -50, 5);
		assertEquals(-460, m.transX, 0);
		assertEquals(-290, m.transY, 0);
		// far past the top-left edge: the map stops before it and keeps covering the screen
		drag(300, 300, 900, 400, 90);
		// The clamp lets transX and transY stay within 10 of 0 rather than exactly at it.
		assertTrue(m.transX <= 0 && m.transX >= -10 && m.transY <= 0 && m.transY >= -10);
		// a second finger ends the drag
		float x = m.transX;
		touch(MotionEvent.ACTION_DOWN, 650, 300);
		touch(MotionEvent.ACTION_MOVE, 600, 300);
		assertEquals(x - 50, m.transX, 0);
		// ACTION_POINTER_DOWN carries pointer index 1 in the bits above
		// ACTION_POINTER_INDEX_SHIFT; the move after it leaves transX where it was.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 600, 300, 900, 500);
		touch(MotionEvent.ACTION_MOVE, 500, 300, 900, 500);
		assertEquals(x - 50, m.transX, 0);
	}

	@Test
	public void settingsClockAndSound() throws Exception {
		tap(1200, 660);
		frames(1);
		assertTrue(top() instanceof SoundTimeSettingWindow);
		// Only the hh:mm:ss shape of the clock is checked, since its value keeps changing.
		assertTrue(((TextLabel) field(top(), "tlTime")).getLabelText().matches("\\d\\d:\\d\\d:\\d\\d"));
		MediaPlayer music = (MediaPlayer) field(Sound.getInstence(), "player");
		assertTrue(music.isPlaying());
		// The same button toggles: the first tap stops the music and stores 1 under iSoundSetting
		// in the base65 preferences, and the second stores 0 and plays it again.
		tap(580, 280);
		assertEquals(1, Sound.iSetting);
		assertTrue(!music.isPlaying());
		assertEquals(1, game.get().getSharedPreferences("base65", Context.MODE_PRIVATE).getInt(VariableUtil.iSoundSetting, -1));
		tap(580, 280);
		assertEquals(0, Sound.iSetting);
		assertTrue(music.isPlaying());
		assertEquals(0, game.get().getSharedPreferences("base65", Context.MODE_PRIVATE).getInt(VariableUtil.iSoundSetting, -1));
	}

	/** Pages 1/5 to 5/5, a tap highlights a head, set sends its icon (20001 + page * 8 + slot) and the city shows it. */
	@Test
	public void headPicker() throws Exception {
		tap(80, 80);
		assertTrue(top() instanceof SetMajorHeadWindow);
		TextLabel page = (TextLabel) field(top(), "tlPage");
		assertEquals("1/5", page.getLabelText());
		for (int i = 0; i < 5; i++)
			tap(650, 535);
		assertEquals("5/5", page.getLabelText());
		tap(475, 535);
		assertEquals("4/5", page.getLabelText());
		tap(650, 535);
		// Back on page 5, slot 5 is picked, so the icon is 20001 + 4 * 8 + 5 = 20038, with the
		// page counted from 0; only that slot takes the focus background.
		tap(570, 400);
		Object[] slots = (Object[]) field(top(), "heroIconList");
		assertEquals("heroheadfocusbg", field(slots[5], "backName"));
		assertEquals("maincitybg10", field(slots[0], "backName"));
		tap(870, 538);
		// waitFor polls until the server's reply sets headIcon, and then the stored account icon
		// and the closed picker are checked.
		waitFor(() -> VariableUtil.headIcon == 20038);
		assertEquals(20038, server.accounts.values().iterator().next().headIcon);
		assertTrue(top() == city);
		assertEquals(110, ((android.graphics.Bitmap) field(field(city, "bHead"), "icon")).getWidth());
	}

	@Test
	public void notices() throws Exception {
		// The notice window lists two items, and the tap at (640, 620) closes it and returns to
		// the city.
		tap(1085, 665);
		assertTrue(top() instanceof HelpPromptWindow);
		ItemsMenu[] items = (ItemsMenu[]) field(field(top(), "guiMessageList"), "items");
		assertEquals(2, items.length);
		assertEquals("维护公告：今晚24点停服维护一小时。", items[0].describe);
		tap(640, 620);
		assertTrue(top() == city);
	}
}
