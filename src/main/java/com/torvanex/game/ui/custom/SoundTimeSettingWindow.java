/*
 * Builds a small settings panel with a title image, a live clock label, a sound toggle and a close
 * button. The toggle flips the static Sound.iSetting between 0 and 1, saves it to shared
 * preferences under the VariableUtil.iSoundSetting key, then swaps the button image and music
 * state to match. Each update call reads the current local time and rewrites the clock label as
 * HH:MM:SS.
 */
package com.torvanex.game.ui.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.text.format.Time;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

public class SoundTimeSettingWindow extends ParentWindow {

	private Button			bSound;
	private TextLabel 		tlTime;	// shows the current clock time
	/**
	 * One Time instance is reused; setToNow overwrites it on each update, so no new object is made
	 * per refresh.
	 */
	private Time			time;
	
	public SoundTimeSettingWindow(int idWindow) {
		super(idWindow);
		titleButton(240, 130);
		time = new Time();
		// Starts with null text; the first update call fills in the time.
		tlTime = new TextLabel(null,
				390, 205, 395, 80, 0xffffff00, 18, 5);
		addComponentUI(tlTime);
		
		soundButton(390, 255);
		closeButton(530, 130);
		bFullScreen = false;
	}
	
	private void closeButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("X");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}

	private void titleButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("xtbg");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	
	private void soundButton(int iX, int iY) {
		bSound = new Button();
		bSound.setScale(false);
		// The starting image follows the stored value: 0 shows soundclose, any other value
		// soundopen.
		if(Sound.iSetting == 0){
			bSound.setButtonBack("soundclose");
		}else{
			bSound.setButtonBack("soundopen");
		}
		bSound.setLocation(new Vec2(iX, iY));
		addComponentUI(bSound);
		bSound.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// 1 - value swaps 0 and 1, so the toggle relies on iSetting holding one of those
				// two.
				Sound.iSetting = 1-Sound.iSetting;
				
				// persist the sound setting
				GameActivity.getInstance().sharedPreferences = 
					GameActivity.getInstance().getSharedPreferences("base65", Context.MODE_PRIVATE); 
				// The "base65" preferences file is fetched again in private mode on every
				// click and stored back into the activity field. commit() writes synchronously,
				// and its boolean result is ignored.
				SharedPreferences.Editor editor = GameActivity.getInstance().sharedPreferences.edit();
				editor.putInt(VariableUtil.iSoundSetting, Sound.iSetting);
				editor.commit();
				
				// Image and music call are chosen from the new value after it is saved: 0 picks
				// soundclose with resumeMusic, any other value soundopen with pauseMusic.
				if(Sound.iSetting == 0){
					bSound.setButtonBack("soundclose");
					Sound.getInstence().resumeMusic();
				}else{
					bSound.setButtonBack("soundopen");
					Sound.getInstence().pauseMusic();
				}
			}
		});
	}
	
	@Override
	public void update(){
		if(time != null && tlTime != null){
			time.setToNow();
			int		hour		= time.hour; // 0-23
			int		minute		= time.minute;
			int		second		= time.second;
			StringBuffer sb		= new StringBuffer();
			// Each part below 10 gets a leading zero, so 9:05:07 becomes 09:05:07 and the label
			// keeps a fixed eight-character width.
			if(hour < 10){
				sb.append("0");
			}
			sb.append(hour);
			sb.append(":");
			if(minute < 10){
				sb.append("0");
			}
			sb.append(minute);
			sb.append(":");
			if(second < 10){
				sb.append("0");
			}
			sb.append(second);			
			tlTime.setLabelText(sb.toString());
		}
	}
	
	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int id) {
		
		return false;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void ready() {
		// The window is marked to show in the current frame only when ready is called.
		setCurrentFrameShowWindow(true);
	}
	
	@Override
	public boolean onTouchEventDown(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventDown(m, mouseX, mouseY);
		// Each touch handler forwards to the parent and returns true, so touches are consumed by
		// this window.
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventMove(m, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent m, float mouseX,
			float mouseY) {
		super.onTouchEventPointerDown(m, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent m, float mouseX, float mouseY) {
		super.onTouchEventUp(m, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean paint(Canvas c) {
		return false;
	}

	@Override
	public void close() {
		// Removes this window from the shared Windows registry by its ID.
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {

	}

	@Override
	public void showWindow() {
		super.showWindow();
	}

}
