// Stand-in for a Tapjoy placement: a request always fills; ready content shown plays through, then is used up.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TJPlacement {
	private final String name;
	private final TJPlacementListener listener;
	private boolean available, ready;

	/**
	 * The context is ignored here; the SDK uses it to show content.
	 */
	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	public boolean isContentAvailable() {
		return available;
	}

	public boolean isContentReady() {
		return ready;
	}

	public void requestContent() {
		Log.i(Tapjoy.TAG, "requestContent " + name);
		Tapjoy.post(() -> {
			available = true;
			listener.onRequestSuccess(this);
		});
		Tapjoy.post(() -> {
			ready = true;
			listener.onContentReady(this);
		});
	}

	public void showContent() {
		if (!ready) {
			Log.i(Tapjoy.TAG, "content not ready: " + name);
			return;
		}
		Log.i(Tapjoy.TAG, "showContent " + name);
		available = ready = false;
		// No content is displayed; show, video start, video complete and dismiss all fire in one
		// posted run.
		Tapjoy.post(() -> {
			listener.onContentShow(this);
			if (Tapjoy.videoListener != null) {
				Tapjoy.videoListener.onVideoStart();
				Tapjoy.videoListener.onVideoComplete();
			}
			listener.onContentDismiss(this);
		});
	}
}
