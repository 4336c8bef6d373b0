/*
 * Plays frame animations that are parsed once from text into an int table and drawn from a bitmap
 * array, which may be shared with other sprites. The constructor turns each line into one
 * animation. setAnimation picks an animation, update advances one frame per call, and
 * drawAnimation paints the current frame at its offset. When a finite loop count runs out, update
 * stops on the last frame. releaseMemory and reloadBitMap free the bitmaps and recreate them by
 * index from the png name table; release is skipped for shared bitmaps.
 */
package com.torvanex.game.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvanex.game.tool.ResourcesPool;

/**
 * 帧动画. 数据 (.anu) 每行一个动画, 帧之间用空格分隔, 一帧为 IMG 或 IMG:DX:DY
 * (png 表中的序号, 相对绘制点的偏移). 每次 update() 前进一帧.
 */
public class QSprite {
	/** 图片表 (可与其他精灵共用) */
	public Bitmap[] imgList;
	private final String[] pngList;
	private final String folder;
	/** 共用的图片不由本精灵释放 */
	private final boolean bShared;
	/** [动画][帧][图片, dx, dy] */
	private final int[][][] frames;
	private int iAnimation, iFrame;
	/** -1 无限循环, n >= 0 播放一次后再重复 n 次 */
	private int iLoop = -1;
	private int iPlayed;
	private boolean bDone;
	private final Paint paint = new Paint();

	public QSprite(String anu, String[] pngList, Bitmap[] imgList, String folder, boolean bShared) {
		this.pngList = pngList;
		this.imgList = imgList;
		this.folder = folder;
		this.bShared = bShared;
		// Example: "0 1:2:-3\n2" gives animation 0 with frames {0,0,0} and {1,2,-3}, and animation
		// 1 with {2,0,0}. Missing or empty parts, such as the middle of "1::4", default to 0. A
		// blank line still yields one frame {0,0,0}, because splitting an empty string returns one
		// empty token.
		String[] lines = anu.trim().split("\r?\n");
		frames = new int[lines.length][][];
		for (int a = 0; a < lines.length; a++) {
			String[] tokens = lines[a].trim().split("\\s+");
			frames[a] = new int[tokens.length][3];
			for (int f = 0; f < tokens.length; f++) {
				String[] v = tokens[f].split(":");
				for (int k = 0; k < v.length && k < 3; k++) {
					frames[a][f][k] = v[k].length() > 0 ? Integer.parseInt(v[k]) : 0;
				}
			}
		}
	}

	public void setAnimation(int anim) {
		// An out-of-range index falls back to animation 0. The loop count set by setLoopOffset is
		// kept.
		iAnimation = anim >= 0 && anim < frames.length ? anim : 0;
		iFrame = 0;
		iPlayed = 0;
		bDone = false;
	}

	public int getAnimation() {
		return iAnimation;
	}

	public int getCurrentFrame() {
		return iFrame;
	}

	public void setLoopOffset(int loop) {
		iLoop = loop;
		iPlayed = 0;
		bDone = false;
	}

	/**
	 * 非循环动画是否已播完 (停在最后一帧)
	 */
	public boolean bActionDone() {
		return bDone;
	}

	public void update() {
		if (bDone) {
			return;
		}
		// Example with 3 frames and iLoop 1: frames 0, 1 and 2 play, then iPlayed becomes 1 and
		// play restarts at 0. After frame 2 comes round again, bDone is set and the sprite stays
		// on frame 2. With the default iLoop of -1, bDone never becomes true.
		if (iFrame + 1 < frames[iAnimation].length) {
			iFrame++;
		} else if (iLoop < 0 || iPlayed < iLoop) {
			if (iLoop >= 0) {
				iPlayed++;
			}
			iFrame = 0;
		} else {
			bDone = true;
		}
	}

	public void setAnimationAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void drawAnimation(Canvas canvas, float x, float y) {
		drawAnimation(canvas, x, y, paint);
	}

	public void drawAnimation(Canvas canvas, float x, float y, Paint p) {
		int[] f = frames[iAnimation][iFrame];
		// An image index outside the table, a null slot or a recycled bitmap draws nothing instead
		// of throwing.
		Bitmap b = imgList != null && f[0] >= 0 && f[0] < imgList.length ? imgList[f[0]] : null;
		if (b != null && !b.isRecycled()) {
			canvas.drawBitmap(b, x + f[1], y + f[2], p);
		}
	}

	/**
	 * 宽度/高度: 第一张图片的尺寸
	 */
	public int getWidth() {
		return imgList != null && imgList.length > 0 && imgList[0] != null ? imgList[0].getWidth() : 0;
	}

	public int getHeight() {
		return imgList != null && imgList.length > 0 && imgList[0] != null ? imgList[0].getHeight() : 0;
	}

	public void releaseMemory() {
		if (imgList == null || bShared) {
			return;
		}
		for (int i = 0; i < imgList.length; i++) {
			if (imgList[i] != null) {
				imgList[i].recycle();
				imgList[i] = null;
			}
		}
	}

	public void reloadBitMap() {
		if (imgList == null || pngList == null) {
			return;
		}
		for (int i = 0; i < imgList.length && i < pngList.length; i++) {
			if (imgList[i] == null || imgList[i].isRecycled()) {
				imgList[i] = ResourcesPool.CreatBitmap(0, pngList[i], folder);
			}
		}
	}
}
