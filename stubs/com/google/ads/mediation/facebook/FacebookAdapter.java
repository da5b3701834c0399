// Stand-in for AdMob's Facebook mediation adapter: only its extras Bundle.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {
	public static class FacebookExtrasBundleBuilder {
		private final Bundle extras = new Bundle();

		public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
			extras.putBoolean("nativeAdChoicesIconExpandable", expandable);
			return this;
		}

		public Bundle build() {
			return extras;
		}
	}
}
