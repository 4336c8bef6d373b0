/*
 * Tests the UI building blocks on their own: text placement by anchor, sprite frame sequences,
 * random helpers, button touch handling and focus through ManageWindow. The button tests share
 * log, which the listener fills with one word per callback, so each test compares the whole
 * sequence of calls at the end.
 */
package com.torvanex.game.ui.system;

import static com.torvanex.game.GameTestSupport.resetGame;
import static com.torvanex.game.GameTestSupport.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Rules the UI core rests on: text anchors, sprite loops, random helpers, buttons, window focus.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiCoreTest {
	private final StringBuilder log = new StringBuilder();
	private final ButtonListener listener = new ButtonListener() {
		@Override
		public void buttonOnClickAction(int buttonID, String strData) {
			log.append("click:").append(strData).append(' ');
		}

		@Override
		public void buttonOnDownAction(int buttonID, String strData) {
			log.append("down ");
		}

		@Override
		public void buttonCancelAction(int buttonID, String strData) {
			log.append("cancel ");
		}
	};

	/** Bounds [left, top, right, bottom] of the text a label draws in its 300x100 box. */
	private static int[] textBounds(int anchor) {
		Bitmap b = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		new TextLabel("WWWW", 0, 0, 300, 100, 0xffffffff, 30, anchor).draw(new Canvas(b));
		// Starts inverted, so a label that draws nothing gives {300, 100, -1, -1}.
		int[] r = { 300, 100, -1, -1 };
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 300; x++) {
				// A pixel counts as text when its alpha is above 128, which leaves out faint
				// anti-aliased edges.
				if ((b.getPixel(x, y) >>> 24) > 128) {
					r = new int[] { Math.min(r[0], x), Math.min(r[1], y), Math.max(r[2], x), Math.max(r[3], y) };
				}
			}
		}
		return r;
	}

	@Test
	public void labelAnchorsPlaceTextInItsBox() {
		// 4|16 puts the text at the left top, 8|32 at the right bottom and 1|2 in the centre of
		// both axes. 4 alone puts it at the left and centres it vertically.
		int[] lt = textBounds(4 | 16);
		assertTrue(lt[0] < 6 && lt[1] < 10);
		int[] rb = textBounds(8 | 32);
		assertTrue(rb[2] > 292 && rb[3] > 88);
		int[] c = textBounds(1 | 2);
		assertEquals(150, (c[0] + c[2]) / 2, 4);
		assertEquals(50, (c[1] + c[3]) / 2, 6);
		int[] vc = textBounds(4);
		assertTrue(vc[0] < 6);
		assertEquals(50, (vc[1] + vc[3]) / 2, 6);
	}

	@Test
	public void spritePlaysOncePlusRepeatsThenHoldsLastFrame() {
		// The first line of the script, "0 1 2", is the frame sequence of animation 0.
		QSprite s = new QSprite("0 1 2\n0", new String[0], new Bitmap[0], "ui_menu", false);
		s.setAnimation(0);
		// A loop offset of 1 means one play plus one repeat: the updates give 1, 2, 0, 1, 2, and
		// then the last frame 2 holds.
		s.setLoopOffset(1);
		StringBuilder frames = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			assertFalse(s.bActionDone());
			s.update();
			frames.append(s.getCurrentFrame());
		}
		assertEquals("120122", frames.toString());
		// The action is done only after the sixth update, and setAnimation clears it again.
		assertTrue(s.bActionDone());
		s.setAnimation(0);
		assertFalse(s.bActionDone());
		s.setLoopOffset(-1);
		for (int i = 0; i < 20; i++) {
			s.update();
		}
		assertFalse(s.bActionDone());
		// With a loop offset of -1 it never finishes. After 20 updates from frame 0 it is at 20
		// mod 3 = 2.
		assertEquals(2, s.getCurrentFrame());
	}

	@Test
	public void randomHelpers() {
		boolean[] seen = new boolean[6];
		for (int i = 0; i < 600; i++) {
			// Writing to seen would throw on index 6, so every draw lies in 0 to 5. After 600
			// draws each of the six values has appeared.
			seen[Common.getRandom(0, 6)] = true;
		}
		for (boolean b : seen) {
			assertTrue(b);
		}
		int[] some = Common.getRandomInt(new int[] { 1, 2, 3, 4 }, 2);
		assertEquals(2, some.length);
		assertTrue(some[0] != some[1] && some[0] >= 1 && some[0] <= 4 && some[1] >= 1 && some[1] <= 4);
		// Asking for more values than the array holds gives each value once, and asking for 0
		// gives an empty array.
		int[] all = Common.getRandomInt(new int[] { 1, 2, 3 }, 5);
		Arrays.sort(all);
		assertArrayEquals(new int[] { 1, 2, 3 }, all);
		assertEquals(0, Common.getRandomInt(new int[] { 1, 2 }, 0).length);
	}

	@Test
	public void buttonClicksOnlyWhenReleasedInside() {
		Button b = new Button();
		// The box covers x 10 to 110 and y 10 to 60.
		b.setButtonBack(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		b.setLocation(new Vec2(10, 10));
		b.setData("d");
		b.addOnClickListener(listener);
		assertTrue(b.onTouchDown(20, 20));
		// Released inside the box, this gives down and click. Released outside at (200, 200), it
		// gives down and cancel.
		b.onTouchUp(100, 50);
		assertTrue(b.onTouchDown(20, 20));
		b.onTouchUp(200, 200);
		// A down outside the box, or on a button without focus, returns false and logs nothing.
		assertFalse(b.onTouchDown(5, 5));
		b.setFocus(false);
		assertFalse(b.onTouchDown(20, 20));
		assertEquals("down click:d down cancel ", log.toString());
	}

	@Test
	public void touchesReachTheTopWindowsButtonsOnlyWhenFocused() throws Exception {
		resetGame();
		ManageWindow view = new ManageWindow(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 1280, 720);
		ParentWindow w = new ParentWindow(5) {
			// like the menu window: handles touches without passing them on
			@Override
			public boolean onTouchEventDown(MotionEvent e, float x, float y) {
				// Returns true without calling the buttons, yet the button below still logs a
				// click, so touches reach it apart from this handler.
				return true;
			}

			public int getResourceCount() { return 0; }
			public boolean loadResource(int i) { return false; }
			public void onClick() { }
			public boolean paint(Canvas c) { return false; }
			// Marks the window as shown once it is ready, which ManageWindow waits for before it
			// sends touches.
			public void ready() { setCurrentFrameShowWindow(true); }
			public void close() { }
			public void hideWindow() { }
		};
		Button b = new Button();
		b.setButtonBack(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		b.setLocation(new Vec2(600, 300));
		b.setData("w");
		b.addOnClickListener(listener);
		w.addComponentUI(b);
		Windows.getInstance().addWindows(w);
		touch(MotionEvent.ACTION_DOWN, 620, 320);
		touch(MotionEvent.ACTION_UP, 620, 320);
		// After the window loses focus, the same tap logs nothing.
		w.setFocus(false);
		touch(MotionEvent.ACTION_DOWN, 620, 320);
		touch(MotionEvent.ACTION_UP, 620, 320);
		assertEquals("down click:w ", log.toString());
	}
}
