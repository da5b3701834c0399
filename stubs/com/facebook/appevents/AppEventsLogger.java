// Stand-in for Facebook's app events: nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		// Logs locally; the SDK records an app activation.
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}

	public static void deactivateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "deactivateApp " + applicationId);
	}
}
