// Stand-in for Firebase Remote Config: no server, so a fetch succeeds with nothing new and the defaults stay.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	private static final String TAG = "FirebaseRemoteConfig";
	private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
	private final Map<String, String> defaults = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return INSTANCE;
	}

	/** Reads a defaultsMap resource: entries, each a key and a value. */
	public void setDefaults(int resourceId) {
		defaults.clear();
		try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
			String tag = null, key = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
					key = parser.getText().trim();
				} else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
					defaults.put(key, parser.getText().trim());
				} else if (event == XmlPullParser.END_TAG) {
					tag = null;
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("bad defaults resource " + resourceId, e);
		}
		Log.i(TAG, "setDefaults " + defaults);
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		Log.i(TAG, "fetch, cache expiry " + cacheExpirationSeconds + " s");
		return new Task<>(null);
	}

	/** A fetch brings no values, so there is nothing to activate. */
	public boolean activateFetched() {
		Log.i(TAG, "activateFetched");
		return false;
	}

	public double getDouble(String key) {
		String value = defaults.get(key);
		return value == null ? 0 : Double.parseDouble(value);
	}
}
