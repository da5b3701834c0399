// Stand-in for the Tapjoy SDK: no server; connecting always succeeds, reported later on the main thread.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
	static final String TAG = "Tapjoy";
	static TJVideoListener videoListener;

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
		Log.i(TAG, "connect " + sdkKey + " " + flags);
		post(listener::onConnectSuccess);
	}

	public static void setGcmSender(String senderId) {
		Log.i(TAG, "setGcmSender " + senderId);
	}

	public static void trackEvent(String name) {
		Log.i(TAG, "trackEvent " + name);
	}

	/**
	 * Drops the listener, so earned currency is never reported, unlike Tapjoy, which calls it
	 * back.
	 */
	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		Log.i(TAG, "setEarnedCurrencyListener");
	}

	public static void setVideoListener(TJVideoListener listener) {
		Log.i(TAG, "setVideoListener");
		videoListener = listener;
	}

	public static void onActivityStart(Activity activity) {
		Log.i(TAG, "onActivityStart");
	}

	public static void onActivityStop(Activity activity) {
		Log.i(TAG, "onActivityStop");
	}
}
