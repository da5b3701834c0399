// Stand-in for AdMob's ad request: it carries the mediation extras, one Bundle an adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
	final Map<String, Bundle> extras = new HashMap<>();

	public static class Builder {
		private final AdRequest request = new AdRequest();

		/**
		 * Takes any class here; AdMob's builder accepts only mediation adapter classes.
		 */
		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			request.extras.put(adapter.getSimpleName(), extras);
			return this;
		}

		public AdRequest build() {
			return request;
		}
	}
}
