/*
 * Plays looping background music from the assets sound folder through one MediaPlayer held by a
 * lazily created shared instance; playMusic replaces whatever is playing, and pauseMusic and
 * resumeMusic act on that player, each catching and logging any error.
 */
package com.torvanex.game.tool;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.torvanex.game.lshf.bdDK.GameActivity;

/**
 * 背景音乐 (assets/sound/&lt;name&gt;)
 */
public class Sound {
	/** 声音设置: 0 开, 1 关 */
	public static int iSetting;
	private static Sound sound;
	private MediaPlayer player;

	public static Sound getInstence() {
		if (sound == null) {
			sound = new Sound();
		}
		return sound;
	}

	/**
	 * 循环播放一首音乐, 替换正在播放的
	 */
	void playMusic(String name) {
		// Releasing the old player first keeps at most one player alive per instance.
		if (player != null) {
			player.release();
			player = null;
		}
		try {
			AssetFileDescriptor afd = GameActivity.getInstance().getAssets().openFd("sound/" + name);
			MediaPlayer mp = new MediaPlayer();
			// Stored before setup, so a player that fails in a later step is still released by the
			// next call.
			player = mp;
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setLooping(true);
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			DebugLog.DEBUG.println("playMusic " + name + " " + e);
		}
	}

	public void pauseMusic() {
		try {
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		} catch (Exception e) {
			DebugLog.DEBUG.println("pauseMusic " + e);
		}
	}

	public void resumeMusic() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (Exception e) {
			DebugLog.DEBUG.println("resumeMusic " + e);
		}
	}
}
