/*
 * Launches MainActivity once under Robolectric, passing the url system property as the url extra
 * when it is set. It then waits for the advertising id and prints the package name, version name,
 * id and the data of the first activity the launch started, or nothing.
 */
package com.jaldarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the host does: mvn -q test -Dtest=Launch [-Durl=https://example.com/]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws InterruptedException {
		ShadowLog.stream = System.out;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (System.getProperty("url") != null) {
			intent.putExtra("url", System.getProperty("url"));
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Polls at most 100 times, 50 ms apart, so it gives up after about 5 s with strAdId still
		// empty.
		for (int i = 0; i < 100 && MainActivity.strAdId.isEmpty(); i++) {
			Thread.sleep(50);
			// strAdId is written only in onPostExecute, which is delivered on the main looper, so
			// the looper must be idled here for the loop to end early.
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent opened = shadowOf(activity).getNextStartedActivity();
		System.out.println("package: " + MainActivity.getAppPackageName());
		System.out.println("version: " + MainActivity.getVersionName());
		System.out.println("advertising id: " + MainActivity.strAdId);
		System.out.println("opened: " + (opened == null ? "nothing" : opened.getDataString()));
	}
}
