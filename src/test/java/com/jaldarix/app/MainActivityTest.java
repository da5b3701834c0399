/*
 * Drives MainActivity under Robolectric against SDK classes that log each call and post their
 * callbacks to the main looper. The tests cover the launch url, the advertising id, interstitial
 * pacing, Tapjoy video and offer wall, event tracking and lifecycle hooks. Each test starts from a
 * fully set-up activity with the NativeBridge result cleared. It calls activity methods, then runs
 * the looper, either fully with idle or one task at a time with runOneTask, to deliver callbacks.
 * Results are read from NativeBridge and from log line counts, which include calls made during
 * setup, so a count of two can hold one call made before the test's own action.
 */
package com.jaldarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jaldarix.framework.NativeBridge;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// The result lives in a static field, so it is cleared before setup; otherwise a value
		// left by an earlier test could satisfy this test's assertions.
		NativeBridge.setResult("");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Runs every due main-looper task, including tasks those tasks post, so a whole chain of SDK
	 * callbacks completes.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs exactly one main-looper task, which lets a test stop partway through a chain of
	 * callbacks.
	 */
	private static void runOneTask() {
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	/**
	 * Matches on a message prefix, so "loadAd" also counts lines where InterstitialAd appends the
	 * request extras after the word.
	 */
	private static long logs(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(message)).count();
	}

	@Test
	public void launchOpensTheUrlExtraOnly() {
		// The setup launch had no url extra and started no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		Intent intent = new Intent().putExtra("url", "https://example.com/");
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/", opened.getDataString());
	}

	@Test
	public void packageAndVersionComeFromTheManifest() {
		assertEquals("com.jaldarix.mafiaspain", MainActivity.getAppPackageName());
		assertEquals("1.0.1", MainActivity.getVersionName());
	}

	@Test
	public void requestAdIdStoresTheIdAndStartsNoTaskOnceSet() {
		List<Runnable> tasks = new ArrayList<>();
		// Tasks handed to the AsyncTask executor are collected rather than run, so the test can
		// count how many tasks requestAdId started and run them itself.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// strAdId is static and may still hold an id from an earlier launch, so it is emptied to
		// make requestAdId start a task.
		MainActivity.strAdId = "";
		activity.requestAdId();
		assertEquals(1, tasks.size());
		// Runs doInBackground on this thread; the idle that follows delivers onPostExecute, which
		// stores the id.
		tasks.get(0).run();
		idle();
		// AdvertisingIdClient returns the same id for the whole run, so a direct call gives the
		// expected value.
		assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), MainActivity.strAdId);
		activity.requestAdId();
		assertEquals(1, tasks.size());
	}

	@Test
	public void loadAdShowsOnePerIntervalAndLoadsTheNext() {
		SharedPreferences settings = activity.getSharedPreferences("LocalData", Context.MODE_PRIVATE);
		activity.loadAd();
		idle();
		assertEquals(1, logs("AdMob", "show"));
		assertEquals(2, logs("AdMob", "loadAd"));
		// ad_load_time in the LocalData preferences holds the time of the last show; a second
		// loadAd right away must leave both that time and the show count unchanged.
		long shownAt = settings.getLong("ad_load_time", 0);
		activity.loadAd();
		idle();
		assertEquals(1, logs("AdMob", "show"));
		assertEquals(shownAt, settings.getLong("ad_load_time", 0));
	}

	@Test
	public void eventTrackGoesToTapjoy() {
		activity.eventTrack("level_clear");
		assertEquals(1, logs("Tapjoy", "trackEvent level_clear"));
	}

	@Test
	public void videoAndOffersFailBeforeTapjoyConnects() {
		// The activity is built but never created, so none of its lifecycle runs; both calls must
		// report failed at once, without any looper idling.
		MainActivity unconnected = Robolectric.buildActivity(MainActivity.class).get();
		unconnected.showDirectPlayContent();
		assertEquals("failed", NativeBridge.getResult());
		// The result is reset so the next assertion checks callShowOffers on its own.
		NativeBridge.setResult("");
		unconnected.callShowOffers();
		assertEquals("failed", NativeBridge.getResult());
	}

	@Test
	public void videoPlayedThroughSucceedsAndRequestsAgain() {
		activity.showDirectPlayContent();
		idle();
		assertEquals("success", NativeBridge.getResult());
		assertEquals(1, logs("Tapjoy", "showContent AdVideo"));
		// One request was made before the show and one after it.
		assertEquals(2, logs("Tapjoy", "requestContent AdVideo"));
	}

	@Test
	public void videoDismissedBeforeItCompletesFailsAndTheNextOnePlays() {
		Tapjoy.setVideoListener(null); // the player closes the video before it completes
		// With no video listener, TJPlacement dismisses the content without calling
		// onVideoComplete, and the result is failed.
		activity.showDirectPlayContent();
		idle();
		assertEquals("failed", NativeBridge.getResult());
		// The follow-up request filled and became ready during idle, so this call shows at once
		// and gives a second showContent line with no further idling.
		activity.showDirectPlayContent();
		assertEquals(2, logs("Tapjoy", "showContent AdVideo"));
	}

	/** Plays the video, then lets the new request fill without caching its content yet. */
	private void playVideoUntilTheNextRequestFills() {
		// The first task runs the show, video and dismiss callbacks, during which a new request is
		// made; the second task delivers that request's onRequestSuccess, leaving onContentReady
		// still queued.
		activity.showDirectPlayContent();
		runOneTask();
		runOneTask();
	}

	@Test
	public void videoAskedWhileRequestPendingShowsWhenReady() {
		playVideoUntilTheNextRequestFills();
		// Content is available but not ready, so this call only waits; idle then delivers
		// onContentReady, and the waiting show runs.
		activity.showDirectPlayContent();
		assertEquals(1, logs("Tapjoy", "showContent AdVideo"));
		idle();
		assertEquals(2, logs("Tapjoy", "showContent AdVideo"));
		assertEquals("success", NativeBridge.getResult());
	}

	@Test
	public void videoRequestFailureFailsAndNextCallRequestsAgain() {
		playVideoUntilTheNextRequestFills();
		// The placement only carries the video placement name into the failure callback.
		TJPlacement placement = new TJPlacement(activity, MainActivity.VIDEO_PLACEMENT, activity);
		activity.onRequestFailure(placement, new TJError("no fill"));
		assertEquals("failed", NativeBridge.getResult());
		activity.showDirectPlayContent();
		// The two requests already logged plus a fresh one made by this call after the failure.
		assertEquals(3, logs("Tapjoy", "requestContent AdVideo"));
	}

	@Test
	public void offerWallShowsAndItsDismissalSucceeds() {
		activity.callShowOffers();
		idle();
		assertEquals(1, logs("Tapjoy", "showContent OfferWall"));
		assertEquals("success", NativeBridge.getResult());
	}

	@Test
	public void newIntentReplacesTheIntent() {
		Intent intent = new Intent("next");
		controller.newIntent(intent);
		assertSame(intent, activity.getIntent());
	}

	@Test
	public void lifeCycleTellsFacebookAndTapjoy() {
		String activate = "activateApp " + BuildConfig.FACEBOOK_ID;
		// Setup already logged one activation, so the count after resume is checked relative to
		// it; onActivityStart reaches 2 (setup's start plus this one), while onActivityStop has
		// run only once.
		long activated = logs("AppEventsLogger", activate);
		controller.pause().stop();
		assertEquals(1, logs("AppEventsLogger", "deactivateApp " + BuildConfig.FACEBOOK_ID));
		assertEquals(1, logs("Tapjoy", "onActivityStop"));
		controller.start().resume();
		assertEquals(activated + 1, logs("AppEventsLogger", activate));
		assertEquals(2, logs("Tapjoy", "onActivityStart"));
	}
}
