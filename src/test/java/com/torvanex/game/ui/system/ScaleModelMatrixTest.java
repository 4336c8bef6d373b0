package com.torvanex.game.ui.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city map's pan limits (a 2000x1200 map on the 1280x720 screen) and the two-finger midpoint. */
@RunWith(RobolectricTestRunner.class)
public class ScaleModelMatrixTest {
	private static MotionEvent ev(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void dragStaysInsideLimits() {
		ScaleModelMatrix m = new ScaleModelMatrix(null);
		m.setShowRect(0, 2000, 0, 1200);
		m.setStartPoint(-360, -240);
		m.actionDown(ev(MotionEvent.ACTION_DOWN, 500, 500));
		m.actionMove(ev(MotionEvent.ACTION_MOVE, 800, 700));
		assertArrayEquals(new float[] { -60, -40 }, new float[] { m.transX, m.transY }, 0);
		// past the left/top edge, then past the right/bottom one: the last accepted place stays
		m.actionMove(ev(MotionEvent.ACTION_MOVE, 900, 800));
		m.actionMove(ev(MotionEvent.ACTION_MOVE, 0, 0));
		assertArrayEquals(new float[] { -60, -40 }, new float[] { m.transX, m.transY }, 0);
		m.actionMove(ev(MotionEvent.ACTION_MOVE, 200, 300));
		float[] p = { 0, 0 };
		m.getMatrix().mapPoints(p);
		assertArrayEquals(new float[] { -660, -440 }, p, 0);
	}

	@Test
	public void secondFingerSetsMidpointAndEndsDrag() {
		ScaleModelMatrix m = new ScaleModelMatrix(null);
		m.setShowRect(0, 2000, 0, 1200);
		m.setStartPoint(-360, -240);
		m.actionDown(ev(MotionEvent.ACTION_DOWN, 100, 100));
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pp[1].id = 1;
		pc[0].x = pc[0].y = 100;
		pc[1].x = 300;
		pc[1].y = 500;
		m.actionPointerDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(200, m.getMidX(), 0);
		assertEquals(300, m.getMidY(), 0);
		m.actionMove(ev(MotionEvent.ACTION_MOVE, 200, 200));
		assertEquals(-360, m.transX, 0);
	}
}
