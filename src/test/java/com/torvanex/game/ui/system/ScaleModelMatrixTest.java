/*
 * Builds ScaleModelMatrix without a view, shows it a 2000x1200 map and feeds it made-up touch
 * events, then reads its translation and its public fields.
 */
package com.torvanex.game.ui.system;

import static com.torvanex.game.GameTestSupport.event;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city map's pan limits (a 2000x1200 map on the 1280x720 screen), its move to the centre and the two-finger midpoint. */
@RunWith(RobolectricTestRunner.class)
public class ScaleModelMatrixTest {
	@Test
	public void dragStaysInsideLimits() {
		ScaleModelMatrix m = new ScaleModelMatrix(null);
		m.setShowRect(0, 2000, 0, 1200);
		// (2000 - 1280) / 2 = 360 and (1200 - 720) / 2 = 240, so the map starts centred. Valid
		// translations run from -720 to 0 in x and from -480 to 0 in y.
		m.setStartPoint(-360, -240);
		m.actionDown(event(MotionEvent.ACTION_DOWN, 500, 500));
		assertEquals(m.scaleX, m.getTempScaleX(), 0);
		// A drag of (+300, +200) from the down point at (500, 500) gives -360 + 300 = -60 and -240
		// + 200 = -40.
		m.actionMove(event(MotionEvent.ACTION_MOVE, 800, 700));
		assertArrayEquals(new float[] { -60, -40 }, new float[] { m.transX, m.transY }, 0);
		// past the left/top edge, then past the right/bottom one: the last accepted place stays
		m.actionMove(event(MotionEvent.ACTION_MOVE, 900, 800));
		m.actionMove(event(MotionEvent.ACTION_MOVE, 0, 0));
		assertArrayEquals(new float[] { -60, -40 }, new float[] { m.transX, m.transY }, 0);
		// (200, 300) gives (-660, -440), which lies inside the limits, so it is kept and the
		// matrix maps the origin there.
		m.actionMove(event(MotionEvent.ACTION_MOVE, 200, 300));
		float[] p = { 0, 0 };
		m.getMatrix().mapPoints(p);
		assertArrayEquals(new float[] { -660, -440 }, p, 0);
		// inScreen0mapX/Y is the map point under the screen's top-left corner, the negated
		// translation.
		assertArrayEquals(new float[] { 660, 440 }, new float[] { m.inScreen0mapX, m.inScreen0mapY }, 0);
	}

	@Test
	public void autoMoveToTheCentreTakesTenSteps() {
		ScaleModelMatrix m = new ScaleModelMatrix(null);
		m.setShowRect(0, 2000, 0, 1200);
		m.setStartPoint(-1000, -1000);
		m.setMoveScreenCenter(240, 160);
		// Each getMatrix call advances the automatic move one step, so the loop runs until
		// getBlnAutoMove turns false.
		while (m.getBlnAutoMove()) {
			m.getMatrix();
		}
		assertArrayEquals(new float[] { -600, -800 }, new float[] { m.transX, m.transY }, 0);
	}

	@Test
	public void secondFingerSetsMidpointAndEndsDrag() {
		ScaleModelMatrix m = new ScaleModelMatrix(null);
		m.setShowRect(0, 2000, 0, 1200);
		m.setStartPoint(-360, -240);
		m.actionDown(event(MotionEvent.ACTION_DOWN, 100, 100));
		m.actionPointerDown(event(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 300, 500));
		// Midpoint of (100, 100) and (300, 500): (200, 300).
		assertEquals(200, m.getMidX(), 0);
		assertEquals(300, m.getMidY(), 0);
		m.actionMove(event(MotionEvent.ACTION_MOVE, 200, 200));
		// Once a second finger is down, a move no longer drags, so transX stays at its start of
		// -360.
		assertEquals(-360, m.transX, 0);
	}
}
