/*
 * Checks the title window's timing against its update count. The count is VariableUtil.iRunCount
 * minus the value it held just before launch, and each check samples pixel colours from a shot.
 */
package com.torvanex.game.ui.custom;

import static com.torvanex.game.GameTestSupport.field;
import static com.torvanex.game.GameTestSupport.frames;
import static com.torvanex.game.GameTestSupport.launch;
import static com.torvanex.game.GameTestSupport.resetGame;
import static com.torvanex.game.GameTestSupport.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.system.Windows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Title screen (window 8): white splash for 41 frames, then the menu with falling blossoms; login music.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleScreenTest {
	private int start;

	@Test
	public void splashThenFallingBlossomsAndMusic() throws Exception {
		resetGame();
		Sound.iSetting = 0;
		// Taken before launch so that framesUntil counts updates from the window's first one.
		start = VariableUtil.iRunCount;
		launch();
		assertEquals(8, Windows.getInstance().getCurrentWindowID());

		assertTrue("login music plays", ((MediaPlayer) field(Sound.getInstence(), "player")).isPlaying());

		// At update 40 the screen is still white, and at 41 it shows the menu colour.
		framesUntil(40);
		assertEquals("still the white splash", 0xffffffff, shot().getPixel(5, 5));
		framesUntil(41);
		assertEquals("menu background", 0xff2f3e4e, shot().getPixel(5, 5));

		assertTrue("blossoms start at the top", lowestBlossom(shot()) < 200);
		boolean fell = false;
		for (int i = 0; i < 150 && !fell; i++) {
			// Adds one update per pass, for at most 150 passes, until a blossom reaches row 360.
			framesUntil(VariableUtil.iRunCount - start + 1);
			fell = lowestBlossom(shot()) >= 360;
		}
		assertTrue("blossoms fall down the screen", fell);
	}

	/** Runs the game loop until window 8 has had n updates. */
	private void framesUntil(int n) {
		while (VariableUtil.iRunCount - start < n) {
			frames(1);
		}
	}

	/** Lowest row (above the server bar) holding a yellow blossom pixel, -1 when none. */
	private static int lowestBlossom(Bitmap b) {
		// Only the top 500 rows are read, so the server bar below them cannot match the yellow
		// test.
		int[] px = new int[1280 * 500];
		b.getPixels(px, 0, 1280, 0, 0, 1280, 500);
		// Scanning from the last pixel backwards, the first match is in the lowest row. For
		// example, index 460,800 / 1280 gives row 360.
		for (int i = px.length - 1; i >= 0; i--) {
			int c = px[i];
			// Yellow here means red above 200, green above 170 and blue below 100.
			if ((c >> 16 & 255) > 200 && (c >> 8 & 255) > 170 && (c & 255) < 100) {
				return i / 1280;
			}
		}
		return -1;
	}
}
