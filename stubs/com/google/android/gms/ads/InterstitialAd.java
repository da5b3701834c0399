// Stand-in for AdMob's interstitial: no ad server; a load always fills, and a shown ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "AdMob";
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		Log.i(TAG, "setAdUnitId " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + request.extras);
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows even when nothing is loaded, unlike AdMob, which shows nothing in that case.
	 */
	public void show() {
		Log.i(TAG, "show");
		loaded = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onAdOpened();
			listener.onAdClosed();
		});
	}
}
