/*
 * Looks up the advertising id off the main thread through AdvertisingIdClient, then writes it to
 * the static MainActivity.strAdId in onPostExecute, which runs on the main thread. Any exception
 * during the lookup stores an empty string, the same value readers see before the task finishes.
 */
package com.jaldarix.app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Asks Google Play services for the advertising id off the main thread and keeps it in
 * MainActivity.strAdId.
 */
public class AdvertiseID extends AsyncTask<Void, Void, String> {

	private final Context m_context;

	public AdvertiseID(Context context) {
		m_context = context.getApplicationContext();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return AdvertisingIdClient.getAdvertisingIdInfo(m_context).getId();
		} catch (Exception e) {
			Log.d("AdvertiseID", "advertising id not found.", e);
			return "";
		}
	}

	@Override
	protected void onPostExecute(String adId) {
		MainActivity.strAdId = adId;
	}
}
