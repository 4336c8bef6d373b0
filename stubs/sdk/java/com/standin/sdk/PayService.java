package com.standin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the platform billing SDK: no money moves here; every payment is answered unpaid
 * on the main looper.
 */
public class PayService {
	public interface PayListener {
		void onPayDone(boolean paid, String msg);
	}

	public static void pay(Context ctx, int amount, final PayListener l) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onPayDone(false, "支付未完成，充值失败");
			}
		});
	}
}
