/*
 * Hosts the game and wires in Facebook app events, Tapjoy, Firebase Remote Config and an AdMob
 * interstitial. onCreate starts every service and then opens any "url" extra in a browser.
 * Rewarded video and the offer wall run through Tapjoy placements. m_status and m_isVideoComplete
 * carry the video request's state between showDirectPlayContent and the placement callbacks, which
 * report "success" or "failed" through NativeBridge.setResult. The static helpers reach the
 * activity through _activity, so they need onCreate to have run first.
 */
package com.jaldarix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.jaldarix.framework.NativeBridge;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ies_net.artemis.ArtemisActivity;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class MainActivity extends ArtemisActivity implements TJPlacementListener {

	/**
	 * Placement names; onRequestSuccess tells video from offer wall by comparing them with
	 * tjPlacement.getName().
	 */
	public static final String OFFERWALL_PLACEMENT = "OfferWall";
	public static final String TAG = "TAP JOY";
	public static final String VIDEO_PLACEMENT = "AdVideo";

	/**
	 * Becomes true only in onConnectSuccess; until then showDirectPlayContent and callShowOffers
	 * report "failed" at once.
	 */
	public boolean m_isTJAvailable = false;
	private TJPlacement directPlayPlacement;
	private TJPlacement offerwallPlacement;

	public static final boolean isFBAvailable = BuildConfig.IS_USE_FACEBOOK;
	public static final boolean isTJAvailable = true;
	public static final boolean isAnalysticsAvailable = BuildConfig.DEBUG? false:false;
	/**
	 * Set by the video listener when a video plays to the end and cleared whenever a new video
	 * request starts; onContentDismiss uses it to choose "success" or "failed".
	 */
	public boolean m_isVideoComplete = false;

	/**
	 * requestAdId starts a lookup only while this is still empty.
	 */
	public static String strAdId = "";

	/**
	 * REQUEST means a video request is pending, WAIT_PLAY_VIDEO means a show was asked for during
	 * that request, SUCCESS means content was cached with nobody waiting, FAILED follows a request
	 * error, NONE follows a show.
	 */
	enum STATUS{
		NONE,
		REQUEST,
		SUCCESS,
		FAILED,
		WAIT_PLAY_VIDEO,
	}

	private STATUS m_status = STATUS.NONE;

	/**
	 * Set in each onCreate, so it always points to the most recently created instance.
	 */
	private static MainActivity _activity;
	private InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else so that openURL, called at the end of this method, already
		// has an instance to start the intent from.
		_activity = this;

		requestAdId();
		
		if(isFBAvailable){
			FacebookSdk.sdkInitialize(getApplicationContext());
			AppEventsLogger.activateApp(getApplicationContext() , BuildConfig.FACEBOOK_ID);
		}
		
		if(isTJAvailable)
			connectToTapjoy();

		mAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		// Defaults go in before the fetch, so getDouble in loadAd returns the default interval
		// until fetched values are activated.
		mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
		fetch();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(BuildConfig.AD_UNIT_ID);
		// Closing an interstitial loads a fresh one, so a later loadAd has something to show.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder().setNativeAdChoicesIconExpandable(false).build();
				AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
				mInterstitialAd.loadAd(adRequest);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdLoaded() {

			}
		});

		Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder().setNativeAdChoicesIconExpandable(false).build();
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
		// First load. loadAd shows the ad only once isLoaded is true, so calls made before this
		// finishes show nothing.
		mInterstitialAd.loadAd(adRequest);

		// Only the "url" extra is acted on, and its value is cast straight to String.
		if(getIntent().getExtras() != null)
		{
			for(String key : getIntent().getExtras().keySet()) {
				Object value = getIntent().getExtras().get(key);
				if(key.equals("url")){
					openURL((String)value);
				}
			}
		}
    }

	/**
	 * Opens the URL in whatever app handles ACTION_VIEW, using the activity that was created last.
	 */
	public static void openURL(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		_activity.startActivity(i);
	}

	private FirebaseAnalytics mAnalytics;
	FirebaseRemoteConfig mFirebaseRemoteConfig;

	private void fetch() {

		// 10 is the cache expiry in seconds. On success, activateFetched makes the new values
		// readable; on failure the earlier or default values stay in use.
		mFirebaseRemoteConfig.fetch(10)
				.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						mFirebaseRemoteConfig.activateFetched();
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {

					}
				});
	}

	/**
	 * Shows the interstitial at most once per remote "interstitial_interval" seconds. Example: an
	 * interval of 60 gives 60000 ms; a last show at 1,000,000 ms and now 1,050,000 ms gives a diff
	 * of 50,000, which is not greater, so nothing happens. On the first call the stored time is 0,
	 * so the diff is the whole epoch time.
	 */
	public void loadAd()
	{
		SharedPreferences settings = getSharedPreferences("LocalData", Context.MODE_PRIVATE);
		long ad_load_time = settings.getLong("ad_load_time", 0);
		long unixTime = System.currentTimeMillis();

		long diffTime = unixTime - ad_load_time;
		double interstitial_interval = mFirebaseRemoteConfig.getDouble("interstitial_interval");
		double showAdTime = interstitial_interval * 1000;

		if (diffTime > showAdTime)
		{
			// The time is stored before isLoaded is checked, so a call with no ad ready still
			// starts a new wait.
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong("ad_load_time", unixTime);
			editor.apply();

			// Showing must happen on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}
			});
		}
	}

	public static String getAppPackageName()
	{
		Context context = _activity.getBaseContext();
		return context.getPackageName();
	}

	/**
	 * Returns "" when the package info cannot be found.
	 */
	public static String getVersionName()
	{
		Context context = _activity.getBaseContext();
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		String version = "";

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("FSDevice", "version not found.");
		}
		return version;
	}

	public void requestAdId() {
		if(strAdId.equals("")) {
			AdvertiseID m_advID = new AdvertiseID(this);
			m_advID.execute();
		}
	}

	public void eventTrack(String strEventName) {
		Tapjoy.trackEvent(strEventName);
	}

	/**
	 * Connects with logging enabled and forwards the connect result to onConnectSuccess or
	 * onConnectFail.
	 */
	private void connectToTapjoy() {
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

		Tapjoy.setGcmSender("YOUR_GCM_SENDER_ID");
		Tapjoy.connect(this.getApplicationContext(),
				BuildConfig.TAPJOY_KEY,
				connectFlags,
				new TJConnectListener() {
					@Override
					public void onConnectSuccess() {
						// SUCCESSFUL CONNECT
						MainActivity.this.onConnectSuccess();
					}

					@Override
					public void onConnectFailure() {
						// PROBLEM CONNECTING TO TAPJOY
						MainActivity.this.onConnectFail();
					}
				});
	}


	/**
	 * Creates the video placement and starts its first request without setting m_status. The first
	 * showDirectPlayContent then finds NONE and requests again if the content is not yet ready.
	 */
	public void onConnectSuccess() {
		m_isTJAvailable = true;

		{
			// placement id: AdVideo
			// This activity is the listener, so this placement's callbacks arrive in
			// onRequestSuccess, onContentReady and onContentDismiss below.
			directPlayPlacement = new TJPlacement(this, VIDEO_PLACEMENT, this);
			directPlayPlacement.requestContent();

			Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
				@Override
				public void onEarnedCurrency(String currencyName, int amount) {

				}
			});

			Tapjoy.setVideoListener(new TJVideoListener() {
				@Override
				public void onVideoStart() {
					// notified when video starts
					Log.i(TAG, "video has started");
				}

				@Override
				public void onVideoError(int statusCode) {
					// notified whenever there is a video the player can not recover from ex. no video loaded from the server
					Log.i(TAG, "there was an error with the video: " + statusCode);
				}

				@Override
				public void onVideoComplete() {
					// notified when video has completed successfully
					Log.i(TAG, "video has completed");
					m_isVideoComplete = true;
				}
			});
		}
	}

	public void onConnectFail() {
	}

	/**
	 * Stores the new intent so getIntent returns it, but "url" extras are read only in onCreate.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		if(isFBAvailable)
			AppEventsLogger.activateApp(getApplicationContext(), BuildConfig.FACEBOOK_ID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(isFBAvailable)
			AppEventsLogger.deactivateApp(getApplicationContext(), BuildConfig.FACEBOOK_ID);
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(isTJAvailable)
		Tapjoy.onActivityStart(this); // call onActivityStart on every Activity's onStart
	}

	@Override
	protected void onStop() {
		super.onStop();

		if(isTJAvailable)
			Tapjoy.onActivityStop(this); // call onActivityStop on every Activity's onStop
	}

	/**
	 * Plays the video if it is cached. If a request is already pending, it marks WAIT_PLAY_VIDEO
	 * so onContentReady plays the video on arrival. Otherwise it sends a new request. The outcome
	 * comes later from onContentDismiss or onRequestFailure; only missing content or a missing
	 * connection reports "failed" here.
	 */
	public void showDirectPlayContent() {
		if(!m_isTJAvailable){
			NativeBridge.setResult("failed");
		} else {
			if(directPlayPlacement.isContentAvailable()) {
				if(directPlayPlacement.isContentReady()){
					directPlayPlacement.showContent();
					m_status = STATUS.NONE;
				} else if(m_status == STATUS.REQUEST) {
					m_status = STATUS.WAIT_PLAY_VIDEO;
				} else {
					directPlayPlacement.requestContent();
					m_status = STATUS.REQUEST;
					m_isVideoComplete = false;
				}
			} else {
				m_status = STATUS.NONE;
				NativeBridge.setResult("failed");
			}
		}
	}

	/**
	 * Each call builds a new offer-wall placement with its own listener, so the activity's own
	 * placement callbacks never see it. Its content is shown on request success when available, or
	 * when it becomes ready, and closing it reports "success".
	 */
	public void callShowOffers(){
		if(!m_isTJAvailable){
			NativeBridge.setResult("failed");
		} else {
			// placement id: OfferWall
			offerwallPlacement = new TJPlacement(this, OFFERWALL_PLACEMENT, new TJPlacementListener() {
				@Override
				public void onRequestSuccess(TJPlacement tjPlacement) {
					if(tjPlacement.isContentAvailable()) {
						tjPlacement.showContent();
					} else {
						NativeBridge.setResult("failed");
					}
				}

				@Override
				public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
					NativeBridge.setResult("failed");
				}

				@Override
				public void onContentReady(TJPlacement tjPlacement) {
					tjPlacement.showContent();
				}

				@Override
				public void onContentShow(TJPlacement tjPlacement) {

				}

				@Override
				public void onContentDismiss(TJPlacement tjPlacement) {
					NativeBridge.setResult("success");
				}

				@Override
				public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {

				}

				@Override
				public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {

				}
			});

			offerwallPlacement.requestContent();
		}
	}

	/**
	 * For the video, only missing content is reported here; success waits for onContentReady and
	 * the dismiss.
	 */
	@Override
	public void onRequestSuccess(TJPlacement tjPlacement) {
		String tjplacementName = tjPlacement.getName();
		if (tjplacementName.equals(VIDEO_PLACEMENT)) {
			if(!tjPlacement.isContentAvailable()) {
				NativeBridge.setResult("failed");
			}
		} else if (tjplacementName.equals(OFFERWALL_PLACEMENT)) {

		}

		Log.i(TAG, "Tapjoy on request success, contentAvailable: " + tjPlacement.isContentAvailable());
	}

	@Override
	public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
		String tjplacementName = tjPlacement.getName();

		Log.i(TAG, "Tapjoy send event " + tjplacementName + " failed with error: " + tjError.message);
		// With FAILED set, the next showDirectPlayContent whose content is not ready sends a fresh
		// request.
		m_status = STATUS.FAILED;

		NativeBridge.setResult("failed");
	}

	/**
	 * Plays at once if a show was asked for while the request was pending; otherwise it only
	 * records that content is cached.
	 */
	@Override
	public void onContentReady(TJPlacement tjPlacement) {
		//The request has succeeded and the content, has been cached on the device
		if(m_status == STATUS.WAIT_PLAY_VIDEO){
			directPlayPlacement.showContent();
			m_status = STATUS.NONE;
		} else {
			m_status =STATUS.SUCCESS;
		}
	}

	@Override
	public void onContentShow(TJPlacement tjPlacement) {

	}

	/**
	 * Reports the result and then prefetches the next video right away, so a later show is more
	 * likely to find it ready.
	 */
	@Override
	public void onContentDismiss(TJPlacement tjPlacement) {
		//The user has exited the Tapjoy content
		if(m_isVideoComplete){
			NativeBridge.setResult("success");
		} else {
			NativeBridge.setResult("failed");
		}

		//request ContentView
		directPlayPlacement.requestContent();
		m_status = STATUS.REQUEST;
		m_isVideoComplete = false;
	}

	@Override
	public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {

	}

	@Override
	public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {

	}

	/**
	 * Posts to the UI thread, so it can be called from any thread; the toast is centred on screen.
	 */
	private void showPopupMessage(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		});
	}

}
