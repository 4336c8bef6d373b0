package com.standin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the platform sign-in SDK: it signs the device in at once and answers, on the main looper,
 * with a user id and a session derived from the device id and the app key.
 */
public class PlatformSdk {
	public interface LoginListener {
		void onLoginDone(String uid, String session);
	}

	public static void login(Context ctx, String appId, String appKey, String deviceId, LoginListener l) {
		String uid = String.valueOf(100000 + Math.abs(String.valueOf(deviceId).hashCode() % 900000));
		String session = Integer.toHexString((appId + appKey + uid).hashCode());
		new Handler(Looper.getMainLooper()).post(() -> l.onLoginDone(uid, session));
	}
}
