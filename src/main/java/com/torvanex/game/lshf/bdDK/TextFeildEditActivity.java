/*
 * Shows a one-line text input with a confirm button and returns the typed text through the static
 * listener set before launch.
 */
package com.torvanex.game.lshf.bdDK;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvanex.game.ui.istyle.ButtonListener;

/**
 * 文字输入界面：一个输入框和一个确定按钮
 */
public class TextFeildEditActivity extends Activity {
	/**
	 * 打开前设置：确定时以 buttonOnClickAction(0, 输入的文字) 交回
	 */
	public static ButtonListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		final EditText edit = new EditText(this);
		android.widget.Button ok = new android.widget.Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is passed untrimmed with code 0. The activity finishes whether or not a
				// listener is set, and the listener is not cleared, so it stays in place for the
				// next launch.
				if (listener != null) {
					listener.buttonOnClickAction(0, edit.getText().toString());
				}
				finish();
			}
		});
		// Width 0 with weight 1 gives the field all the width the button leaves in the default
		// horizontal layout.
		layout.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(ok);
		setContentView(layout);
	}
}
