/*
 * Shows a minimal registration form built in code. On tap it sends a register packet to the login
 * server and closes. While open, the form is reachable through the static registUI field, so
 * network code can post a String in msg.obj to its handler to toast a result.
 */
package com.torvanex.game.lshf.bdDK;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvanex.game.net.Macro;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 注册界面：账号、密码和注册按钮
 */
public class RegistUI extends Activity {
	/** 打开中的注册界面，NetLogin 用它的 handler 提示结果 */
	public static RegistUI registUI;
	/** 把 msg.obj 显示为提示 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a String; any other type fails the cast.
			Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	};

	/** 只有注册 (0) 一种界面 */
	public static void setChangeType(int type) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registUI = this;
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText etName = new EditText(this);
		etName.setHint("输入账号");
		final EditText etPassword = new EditText(this);
		etPassword.setHint("输入密码");
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button bRegist = new Button(this);
		bRegist.setText("注册");
		layout.addView(etName);
		layout.addView(etPassword);
		layout.addView(bRegist);
		setContentView(layout);
		bRegist.setOnClickListener(v -> {
			// Both fields are trimmed, so surrounding spaces reach neither the server nor the
			// menu.
			String name = etName.getText().toString().trim();
			String pwd = etPassword.getText().toString().trim();
			// The menu is updated only if window 8 is still registered; the register packet is
			// sent either way.
			MainMenuWindow land = (MainMenuWindow) Windows.getInstance().getWindowByID(8);
			if (land != null) {
				land.updateUserNameAndPassword(name, pwd);
				land.updateRegist();
			}
			NetManager.getInstance().setConnectionType((byte) 2, Macro.URL_LAND);
			NetLogin.getInstance().sendReplyPacket_login_register(name, pwd, "2.0.0.0922", "105", (byte) 0);
			finish();
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still points to this instance, so a newer form opened
		// before this one is destroyed keeps its reference.
		if (registUI == this)
			registUI = null;
	}
}
