/*
 * Runs the game loop as a View: frameTask reposts itself on the main looper while the view is
 * attached. Each frame drains network packets, switches to the main city after login, updates
 * every window from bottom to top, moves the scrolling system message, and invalidates. onDraw
 * scales the canvas so windows draw in base coordinates, and skips windows below the topmost
 * full-screen one. Touches are scaled back to base coordinates and go only to the top window.
 * Loading and fight flags set from outside show a loading box and block touches.
 */
package com.torvanex.game.ui.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.maps.MajorCityMap;

import java.util.Vector;

/**
 * 游戏画面: 主线程上每 normEachFrame 毫秒一帧 (处理网络包, 更新窗口, 重画),
 * 按 1280x720 基准坐标绘制窗口, 把触摸交给最上面的窗口.
 */
public class ManageWindow extends View {
	/**
	 * Set by the constructor, so getManageWindow returns the most recently created view, or null
	 * before one exists.
	 */
	private static ManageWindow manageWindow;
	/** 每帧毫秒数 */
	public static int normEachFrame = 50;
	/** 新手引导步骤 */
	public static Object guideStep;
	private static final int MESSAGE_SIZE = 28;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			frame();
			// Reposted after the frame's work, so a slow frame delays the next one by its own
			// duration plus normEachFrame.
			handler.postDelayed(this, normEachFrame);
		}
	};
	private boolean bNetLoad, bLoginDone, bGoingFight;
	/** 正在滚动的系统消息和它的 x */
	private ChatMessage curMessage;
	private float messageX;
	private final Paint paint = new Paint();

	public ManageWindow(Context context) {
		super(context);
		manageWindow = this;
		paint.setTextSize(MESSAGE_SIZE);
	}

	public static ManageWindow getManageWindow() {
		return manageWindow;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(frameTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callbacks ends the loop; otherwise frameTask would keep reposting itself
		// after detach.
		handler.removeCallbacks(frameTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Ratio of actual size to base size. For example, a 1920-pixel-wide view on a 1280 base
		// gives 1.5.
		VariableUtil.SCREEN_WIDTH_SCOLE_RATIO = (float) w / VariableUtil.SCREEN_WIDTH_BASE;
		VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO = (float) h / VariableUtil.SCREEN_HEIGHT_BASE;
	}

	/**
	 * 一帧: 网络包, 登录完成后进主城, 更新全部窗口 (从下到上), 计数, 重画
	 */
	private void frame() {
		// Any handled packet ends the loading state set by setNetLoad.
		if (NetManager.getInstance().handlePackets() > 0) {
			bNetLoad = false;
		}
		if (bGoingFight && Windows.getInstance().isContains(2)) {
			bGoingFight = false;
		}
		// The switch waits until a packet has cleared the loading flag and a user id is known.
		// Because it removes every window first, the city is the only window afterwards.
		if (bLoginDone && !bNetLoad && VariableUtil.userId > 0) {
			bLoginDone = false;
			Windows.getInstance().removeAllWindows();
			MajorCityMap city = new MajorCityMap(0);
			Windows.getInstance().addWindows(city);
			setCurrentFrame(city);
		}
		// Loops over a copy, so windows added or removed during update do not disturb the loop.
		ParentWindow[] list = windows();
		for (ParentWindow w : list) {
			w.update();
		}
		updateMessage();
		VariableUtil.iRunCount++;
		invalidate();
	}

	private ParentWindow[] windows() {
		Vector<ParentWindow> v = Windows.getInstance().getWindowList();
		return v == null ? new ParentWindow[0] : v.toArray(new ParentWindow[0]);
	}

	/**
	 * 系统消息依次滚过屏幕 (moveDirect 1 从右向左, 否则从左向右)
	 */
	private void updateMessage() {
		Vector<ChatMessage> queue = ResourceQueueManager.getInstance().systemMessages;
		if (curMessage == null && !queue.isEmpty()) {
			curMessage = queue.remove(0);
			// Starts just off screen on the side the message enters from: at the base width for
			// direction 1, otherwise its own text width left of 0.
			messageX = curMessage.getMoveDirect() == 1 ? VariableUtil.SCREEN_WIDTH_BASE : -textWidth();
		}
		if (curMessage != null) {
			// Moves 8 base pixels per frame. For example, on a 1280 base a 400-pixel text needs
			// (1280 + 400) / 8 = 210 frames to cross.
			messageX += curMessage.getMoveDirect() == 1 ? -8 : 8;
			if (messageX < -textWidth() || messageX > VariableUtil.SCREEN_WIDTH_BASE) {
				curMessage = null;
			}
		}
	}

	private float textWidth() {
		String s = curMessage.getChatMessageContent();
		return s == null ? 0 : paint.measureText(s);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale((float) getWidth() / VariableUtil.SCREEN_WIDTH_BASE, (float) getHeight() / VariableUtil.SCREEN_HEIGHT_BASE);
		ParentWindow[] list = windows();
		int start = 0;
		// Finds the topmost full-screen window and starts drawing there, so windows below it are
		// not drawn. With none, every window from index 0 is drawn.
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].bFullScreen) {
				start = i;
				break;
			}
		}
		for (int i = start; i < list.length; i++) {
			if (list[i].bShow) {
				list[i].drawWindow(canvas);
			}
		}
		if (curMessage != null) {
			paint.setColor(0x99000000);
			canvas.drawRect(0, 80, VariableUtil.SCREEN_WIDTH_BASE, 80 + MESSAGE_SIZE + 12, paint);
			DrawBase.drawText(canvas, curMessage.getChatMessageContent(), messageX, 86, MESSAGE_SIZE, 0xffffff00, 4 | 16);
		}
		if (bNetLoad || bGoingFight) {
			paint.setColor(0xaa000000);
			canvas.drawRect(490, 320, 790, 400, paint);
			// Shows 0 to 3 dots, changing every 5 frames. For example, iRunCount 12 gives 12 / 5 %
			// 4 = 2, so two dots.
			DrawBase.drawText(canvas, "加载中" + "...".substring(0, VariableUtil.iRunCount / 5 % 4), 580, 360, 32, 0xffffffff, 4 | 2);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ParentWindow top = Windows.getInstance().getCurrentWindow();
		// Touches are consumed without effect while loading, with no window, or before the view
		// has a size, so a zero width is never divided by.
		if (bNetLoad || bGoingFight || top == null || getWidth() == 0 || getHeight() == 0) {
			return true;
		}
		int i = event.getActionIndex();
		// Uses the pointer that caused the event, scaled to base coordinates. For example, x 960
		// on a 1920-wide view with a 1280 base becomes 640.
		top.touch(event, event.getX(i) * VariableUtil.SCREEN_WIDTH_BASE / getWidth(), event.getY(i) * VariableUtil.SCREEN_HEIGHT_BASE / getHeight());
		return true;
	}

	/**
	 * 返回键: 关闭可快速关闭的窗口; 主菜单 (8) 或主城 (0) 上询问是否退出游戏
	 */
	public void onBackKey() {
		ParentWindow top = Windows.getInstance().getCurrentWindow();
		if (top == null) {
			return;
		}
		// A quick-close window is closed first. Any other window except 8 and 0 ignores the key.
		if (top.bQuickClose) {
			top.close();
		} else if (top.windowID == 8 || top.windowID == 0) {
			PopDialog.showDialog("确定要退出游戏吗？", new String[] { "确定", "取消" }).addOnClickListener(new ButtonListener() {
				@Override
				public void buttonOnClickAction(int buttonID, String strData) {
					NetLogin.getInstance().sendReplyPacket_login_exit((byte) 0);
				}
			});
		}
	}

	/** 显示加载标志, 直到下一个网络包处理完 */
	public void setNetLoad(boolean netLoad) {
		bNetLoad = netLoad;
	}

	/** 不在加载且 userId > 0 时关闭全部窗口, 打开主城 */
	public void setLoginDone(boolean loginDone) {
		bLoginDone = loginDone;
	}

	/** 加载标志保持到战斗窗口 (2) 在最上面 */
	public void setGoingFight(boolean goingFight) {
		bGoingFight = goingFight;
	}

	/**
	 * Only calls the window's ready(); for MajorCityMap, that makes it drawable.
	 */
	public void setCurrentFrame(ParentWindow window) {
		window.ready();
	}

	/** 去掉正在滚动的系统消息 */
	public void removeAllAniList() {
		curMessage = null;
	}
}
