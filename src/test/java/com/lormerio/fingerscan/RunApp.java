/*
 * Drives one full run of the app under Robolectric and prints the text the result screen shows,
 * asserting nothing. It finds the launcher activity through the package manager, presses btn2 and
 * keeps polling the main looper until the scan screen records an activity start. It then builds
 * that activity from the recorded intent, so the extras the scan chose reach the result screen as
 * on a phone.
 */
package com.lormerio.fingerscan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would: opens the launcher activity, holds the scan button until the
 * result screen is started, opens it and prints the line it shows. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class named in the launch intent is loaded by reflection, so the run follows
		// whichever activity the manifest marks as launcher.
		Activity scan = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();

		// Only ACTION_DOWN is sent and never ACTION_UP, so the button stays held for the whole
		// scan.
		long now = SystemClock.uptimeMillis();
		scan.findViewById(R.id.btn2).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent next;
		// Real time passes between idles so the scan's timing can advance; there is no time limit,
		// so if no activity is ever started the loop never ends.
		while ((next = shadowOf(scan).getNextStartedActivity()) == null) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		Activity result = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println(((TextView) result.findViewById(R.id.fortune_txt)).getText());
	}
}
