package com.torvanex.game.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A missile flying to a target role, one step a frame.
 */
public class TrackingTrajectory {
	private final Paint paint = new Paint();
	private int targetID;
	private float x, y, stepX, stepY;
	private int steps;

	/** False once the missile has arrived. */
	public boolean update() {
		x += stepX;
		y += stepY;
		return --steps > 0;
	}

	public void draw(Canvas canvas) {
		paint.setColor(Color.YELLOW);
		canvas.drawCircle(x, y, 6, paint);
	}

	public int getTargetID() {
		return targetID;
	}
}
