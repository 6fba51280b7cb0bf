/*
 * Robolectric tests that check each screen's ad behaviour through view visibility and the messages
 * the ad classes write to the log. The helper logs gathers the logged messages for one tag, and
 * idle advances the main looper by a second. That second covers the 500 ms delayed reports in
 * AdView and InterstitialAd, so their listener callbacks have run by the time a test checks
 * visibility or the interstitial log.
 */
package com.lormerio.fingerscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Collects the text of every entry ShadowLog holds for the tag; tests check these with
	 * contains or, for the boot case, exact list equality.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void bannerShowsOnlyOnceAnAdArrives() {
		// Both screens must keep the ad layout GONE until the delayed ad report arrives, then turn
		// it VISIBLE.
		for (Class<? extends Activity> screen : List.of(ScanActivity.class, ResultActivity.class)) {
			View layout = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adlayout);
			assertEquals(View.GONE, layout.getVisibility());
			idle();
			assertEquals(View.VISIBLE, layout.getVisibility());
		}
	}

	@Test
	public void scanScreenLoadsAdsAndShowsTheCachedAdOnBack() {
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
		// AdController logs the app id it was built with, so these messages show which ids
		// ScanActivity passed and that both load calls ran.
		assertTrue(logs("AdController").contains("Loading ad AD_APP_ID"));
		assertTrue(logs("AdController").contains("Loading re-engagement ad REENGAGEMENT_APP_ID"));

		scan.onBackPressed();
		assertTrue(logs("AirPlay").contains("Showing cached ad APP_WALL"));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void resultScreenShowsInterstitialAndSmartWallOnBack() {
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
		// Without idling first the interstitial's delayed load report has not fired, so the show
		// message is expected only after it.
		idle();
		assertTrue(logs("InterstitialAd").contains("Showing interstitial ad ADMOB_PUBLISHER_ID"));

		result.onBackPressed();
		assertTrue(logs("AirPlay").contains("Showing smart wall ad"));
		assertTrue(result.isFinishing());
	}

	@Test
	public void bootLoadsTheReEngagementAd() {
		// The boot broadcast must reach a receiver in the app; the exact list means that receiver
		// logs the re-engagement load and no other AdController message.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(List.of("Loading re-engagement ad REENGAGEMENT_APP_ID"), logs("AdController"));
	}
}
