/*
 * Sets up the single full-screen game activity. It publishes itself as the static instance, opens
 * the app's preferences, reads the sound setting and device id, and installs the window manager
 * view with the main menu (window id 8) as the first frame. Message 10000 on the main-thread
 * handler runs the platform sign-in. Its callback logs in to the game server with the most
 * recently saved account.
 */
package com.torvanex.game.lshf.bdDK;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.standin.sdk.PlatformSdk;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.Macro;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 游戏主界面：全屏的游戏画面，主菜单从这里打开
 */
public class GameActivity extends Activity {
	private static GameActivity instance;
	/** 全部代码共用的配置文件 "base65" */
	public SharedPreferences sharedPreferences;
	/** 主线程消息：10000 登录平台并连接登录服务器 */
	public Handler handler;

	public static GameActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first so that code reached from the views created below can call getInstance();
		// the instance is null until onCreate runs.
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		sharedPreferences = getSharedPreferences("base65", MODE_PRIVATE);
		// Defaults to 0 when no sound setting has been saved.
		Sound.iSetting = sharedPreferences.getInt(VariableUtil.iSoundSetting, 0);
		VariableUtil.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10000) {
					signIn();
				}
			}
		};
		setContentView(new ManageWindow(this));
		// Id 8 is the id RegistUI looks up with getWindowByID to pass typed credentials to this
		// menu.
		MainMenuWindow menu = new MainMenuWindow(8, MainMenuWindow.btFlushState);
		Windows.getInstance().addWindows(menu);
		ManageWindow.getManageWindow().setCurrentFrame(menu);
	}

	/**
	 * 平台登录，成功后用保存的账号登录游戏
	 */
	private void signIn() {
		PlatformSdk.login(this, Constant.appId_DkDemo, Constant.appKey_DkDemo, VariableUtil.deviceId,
				new PlatformSdk.LoginListener() {
					@Override
					public void onLoginDone(String uid, String session) {
						String[] names = VariableUtil.userName;
						String[] pwds = VariableUtil.userPassword;
						// Takes the last saved entry, which is the newest because
						// ResourceQueueManager appends pairs at the end. With nothing saved, both
						// values are empty strings.
						String name = names != null && names.length > 0 ? names[names.length - 1] : "";
						String pwd = pwds != null && pwds.length > 0 ? pwds[pwds.length - 1] : "";
						// The target must be set before the login packet is queued, because the
						// send thread connects to it when the first packet arrives.
						NetManager.getInstance().setConnectionType((byte) 2, Macro.URL_LAND);
						ManageWindow.getManageWindow().setNetLoad(true);
						NetLogin.getInstance().sendReplyPacket_login_login(VariableUtil.deviceId, name, pwd,
								"2.0.0.0922", "105", (byte) 0, uid, session, 0, (byte) 0);
					}
				});
	}

	/**
	 * 用浏览器打开地址
	 */
	public void platformRequest(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void onBackPressed() {
		// The default finish is not called here; Back is handled entirely by ManageWindow.
		ManageWindow.getManageWindow().onBackKey();
	}
}
