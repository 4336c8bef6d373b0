/*
 * Holds the pan and zoom state of a map view and turns touch events into a translation. actionDown
 * copies the current translation, scale and origin into the temp fields. actionMove then adds the
 * finger offset to those copies on each axis, but only where the result stays inside the limits
 * set by setShowRect or setVisibleRegion. actionPointerDown switches to ZOOM and records the
 * finger spacing and midpoint, and actionPointerUP returns to NONE. getMatrix rebuilds the matrix
 * as a pure translation on every call, and while an auto-move from setMoveScreenCenter is running
 * it advances that move by one step per call.
 */
package com.torvanex.game.ui.system;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.maps.MajorCityMap;

public class ScaleModelMatrix {
	// touch modes
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	public Matrix matrix = null;
	// translation limits of the visible region
	public float bottomLimit, rightLimit, leftLimit, topLimit;

	// default visible region
	private float leftBaseOff = 0;
	private float rightBaseOff = VariableUtil.SCREEN_WIDTH_BASE;
	private float topBaseOff = 0;
	private float bottomBaseOff = VariableUtil.SCREEN_HEIGHT_BASE;

	private float minScale;
	private float maxScale;

	// current translation
	public float transX = 0;
	public float transY = 0;
	private float tempTransX;
	private float tempTransY;

	public float offTransX;
	public float offTransY;
	public float tempOffTransX;
	public float tempOffTransY;

	// current scale
	public float scaleX = (float) VariableUtil.SCREEN_HEIGHT_BASE / 720;
	/**
	 * Field initializers run in order, so scaleY takes the value already computed for scaleX.
	 */
	public float scaleY = scaleX;
	private float tempScaleX;
	private float tempScaleY;

	// map position of the screen origin
	public float inScreen0mapX = 0;
	public float inScreen0mapY = 0;
	private float inTempScreen0mapX = 0;
	private float inTempScreen0mapY = 0;

	private MajorCityMap mcp = null;

	// automatic movement towards the screen center
	private boolean blnAutoMove;
	private float moveStepX;
	private float moveStepY;
	private float moveSrcX;
	private float moveSrcY;

	/**
	 * Number of steps an auto-move is split into; setMoveScreenCenter divides the full distance by
	 * it.
	 */
	private int countFrame = 10;
	private int currentFrame = 0;

	private float downX, downY;
	int mode = 0;
	float dist = 1f;

	PointF mid = new PointF();

	public ScaleModelMatrix(MajorCityMap proxy) {
		matrix = new Matrix();
		mcp = proxy;
	}

	public boolean getBlnAutoMove() {
		return blnAutoMove;
	}

	public Matrix getMatrix() {
		// The reset drops anything set earlier, including a scale from setScaleXY, so the returned
		// matrix holds only transX and transY.
		matrix.reset();
		// Each call during an auto-move applies one step, so the caller's call rate sets how fast
		// the move runs.
		if (blnAutoMove) {
			if (moveStepX > 0 && transX + moveStepX * scaleX < leftLimit)
				transX += moveStepX;
			if (moveStepX < 0 && transX + moveStepX * scaleX > VariableUtil.SCREEN_WIDTH_BASE - rightLimit)
				transX += moveStepX;
			if (moveStepY > 0 && transY + moveStepY * scaleY < topLimit)
				transY += moveStepY;
			if (moveStepY < 0
					&& transY + (moveStepY / scaleY) > VariableUtil.SCREEN_HEIGHT_BASE / scaleY - bottomLimit)
				transY += moveStepY;
			// Steps run with currentFrame from 0 through countFrame - 1, so a move applies up to
			// countFrame steps. A step that would pass a limit is skipped on that axis.
			if (currentFrame >= countFrame - 1) {
				// movement finished
				currentFrame = 0;
				blnAutoMove = false;
			} else {
				currentFrame++;
			}
		}
		matrix.postTranslate(transX, transY);
		return matrix;

	}

	public void setMoveScreenCenter(float sx, float sy) {
		blnAutoMove = true;
		currentFrame = 0;
		moveSrcX = sx;
		moveSrcY = sy;
		// Each step is the distance from the source point to the screen center divided by
		// countFrame; a point 200 units left of center gives moveStepX = 200 / 10 = 20, which
		// moves the content right until that point sits at the center.
		moveStepX = ((float) VariableUtil.SCREEN_WIDTH_BASE / 2 - sx) / countFrame;
		moveStepY = ((float) VariableUtil.SCREEN_HEIGHT_BASE / 2 - sy) / countFrame;
	}

	/**
	 * Maps a screen point to map coordinates using the inverted matrix.
	 * 
	 * @param x
	 * @param y
	 */
	public float[] getMatrixMapXY(float x, float y) {
		float point[] = { x, y };

		// Because this calls getMatrix, mapping a point during an auto-move also advances that
		// move by one step.
		Matrix matrix0 = getMatrix();
		Matrix matrixMapToScreen = new Matrix();
		matrix0.invert(matrixMapToScreen);

		// The inverse only undoes the translation, so screen point (x, y) comes back as (x -
		// transX, y - transY).
		matrixMapToScreen.mapPoints(point);

		return point;
	}

	public void setLimitScale(float _minScale, float _maxScale) {
		minScale = _minScale;
		maxScale = _maxScale;
	}

	public void setShowRect(float _leftLimit, float _rightLimit, float _topLimit, float _bottomLimit) {
		leftLimit = _leftLimit;
		rightLimit = _rightLimit;
		topLimit = _topLimit;
		bottomLimit = _bottomLimit;
	}

	public void setVisibleRegion() {
		setShowRect(leftBaseOff, rightBaseOff, topBaseOff, bottomBaseOff);
	}

	public void setStartPoint(float _tranX, float _tranY) {
		transX = _tranX;
		transY = _tranY;

		// The map point at the screen's top-left is the negated translation; transX = -50 puts map
		// x = 50 at the screen origin.
		inScreen0mapX = -transX;
		inScreen0mapY = -transY;
		matrix.setTranslate(transX, transY);
	}

	public void setMoveTransXY(float _moveTranX, float _moveTranY) {

		// A step on an axis is applied only when its size is below that direction's limit times
		// the scale; a larger step is ignored, not clamped.
		if (_moveTranX > 0 && _moveTranX < leftLimit * scaleX) {
			transX += _moveTranX;
		}

		if (_moveTranX < 0 && Math.abs(_moveTranX) < rightLimit * scaleX) {
			transX += _moveTranX;
		}

		if (_moveTranY > 0 && _moveTranY < topLimit * scaleY) {
			transY += _moveTranY;
		}

		if (_moveTranY < 0 && Math.abs(_moveTranY) < bottomLimit * scaleY) {
			transY += _moveTranY;
		}
	}

	public void setScaleXY(float _scaleX, float _scaleY) {

		this.scaleX = _scaleX;
		this.scaleY = _scaleY;

		// setScale replaces any translation already on the matrix.
		matrix.setScale(_scaleX, _scaleY);
	}

	public float getTransX() {
		return transX;
	}

	/**
	 * Takes an int, so a fractional translation cannot be set through this method.
	 */
	public void setTransX(int iTransX) {
		this.transX = iTransX;
	}

	public float getTransY() {
		return transY;
	}

	public void setTransY(int iTransY) {
		this.transY = iTransY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getTempScaleX() {
		return tempScaleX;
	}

	public float getTempScaleY() {
		return tempScaleY;
	}

	public float getMidX() {
		return mid.x;
	}

	public float getMidY() {
		return mid.y;
	}

	public void setMidX(float _x, float _y) {
		mid.x = _x;
		mid.y = _y;
	}

	public void actionDown(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		System.out.println("downX = " + downX);
		// With these copies, actionMove measures every position from the down point instead of
		// adding up the deltas of each move.
		tempTransX = transX;
		tempTransY = transY;
		tempScaleX = scaleX;
		tempScaleY = scaleY;
		tempOffTransX = offTransX;
		tempOffTransY = offTransY;
		inTempScreen0mapX = inScreen0mapX;
		inTempScreen0mapY = inScreen0mapY;
		mode = DRAG;
	}

	public void actionPointerDown(MotionEvent event) {
		dist = spacing(event);
		// only treat as a pinch when the two fingers are far enough apart
		if (dist > 10f) {
			midPoint(mid, event);
			// In ZOOM mode actionMove does nothing, so the view stops following the finger.
			mode = ZOOM;
		}
	}

	public void actionPointerUP(MotionEvent event) {
		// The mode stays NONE until the next actionDown, so a remaining finger does not drag.
		mode = NONE;
	}

	public void actionMove(MotionEvent event) {
		if (mode == DRAG) {
			float xDist = event.getX() - downX;
			float yDist = event.getY() - downY;

			// Example: tempTransX = -100, xDist = 60, leftLimit = 0 gives -40 < 0, so transX
			// becomes -40; a drag that would pass the limit leaves transX at its last accepted
			// value.
			if (xDist > 0 && tempTransX + xDist < leftLimit) {
				transX = tempTransX + xDist;
			}

			if (xDist < 0 && tempTransX + xDist > VariableUtil.screenWidth - rightLimit) {
				transX = tempTransX + xDist;
			}

			if (yDist > 0 && tempTransY + yDist < topLimit) {
				transY = tempTransY + yDist;
			}

			if (yDist < 0 && tempTransY + yDist > VariableUtil.screenHeight - bottomLimit) {
				transY = tempTransY + yDist;
			}

			// The map point at the screen origin is the negated translation, as in setStartPoint.
			inScreen0mapX = -transX;
			inScreen0mapY = -transY;
		}
	}

	private float spacing(MotionEvent event) {
		float x = 0, y = 0;
		// When fewer than two pointers exist, a read throws and is logged; x and y keep their
		// earlier values, so a failure on the first line gives a spacing of 0.
		try {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- " + e);
		}
		// Pointers at (0,0) and (6,8) give 10, which does not pass the strict 10f threshold in
		// actionPointerDown.
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		// Called only after spacing returned more than 10, which needs two readable pointers.
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

}
