// Stand-in for Firebase Analytics: nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		Log.i("FirebaseAnalytics", "getInstance");
		return INSTANCE;
	}
}
