// Stand-in for Google Play services' advertising id: a random id, the same for the whole run.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AdvertisingIdClient {
	private static final String ID = UUID.randomUUID().toString();

	/**
	 * Never throws, unlike Play services, which throws when called on the main thread.
	 */
	public static Info getAdvertisingIdInfo(Context context) {
		Log.i("AdvertisingIdClient", "getAdvertisingIdInfo");
		return new Info();
	}

	public static class Info {
		public String getId() {
			return ID;
		}
	}
}
