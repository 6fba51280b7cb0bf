/*
 * Robolectric tests for the scan and result screens: holding btn2 steps through the fingerprint
 * frames with vibration until ResultActivity is started with a line index, releasing or pausing
 * stops the scan, and the result screen shows and shares that line. Helpers send single touch
 * events, read which drawable resource the preview shows, and poll the main looper in real time
 * while recording each change of frame. The expected lines are read straight from the asset file,
 * so index bounds are checked against the real data.
 */
package com.lormerio.fingerscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/**
	 * Down time and event time are both now and the position is always 0,0; only the action
	 * matters to these tests.
	 */
	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	/**
	 * Frames are compared by the resource id the drawable was created from, not by drawable
	 * identity.
	 */
	private static int shown(ScanActivity activity) {
		ImageView pic = activity.findViewById(R.id.picImg);
		return shadowOf(pic.getDrawable()).getCreatedFromResId();
	}

	private static ShadowVibrator vibrator(ScanActivity activity) {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** Lets the timer run for about the given time, idling the main looper as a phone would. */
	private static List<Integer> run(ScanActivity activity, long millis) throws InterruptedException {
		// Polling ends early once an activity start is recorded, so the time given is an upper
		// bound; peek leaves that start in place for the caller.
		List<Integer> frames = new ArrayList<Integer>();
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end
				&& shadowOf(activity).peekNextStartedActivity() == null;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			int frame = shown(activity);
			// Only changes are recorded: img1, img1, img2 read on three polls gives [img1, img2].
			if (frames.isEmpty() || frames.get(frames.size() - 1) != frame) {
				frames.add(frame);
			}
		}
		return frames;
	}

	private static List<String> lines() throws Exception {
		// The path is relative, so the tests must run with the project root as working directory.
		return Files.readAllLines(Paths.get("src/main/assets/cookies_general.txt"));
	}

	private static ResultActivity scanToResult() throws Exception {
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
		touch(scan.findViewById(R.id.btn2), MotionEvent.ACTION_DOWN);
		// Ten seconds is just an upper bound; run returns as soon as the result screen is started.
		run(scan, 10000);
		return Robolectric.buildActivity(ResultActivity.class,
				shadowOf(scan).getNextStartedActivity()).setup().get();
	}

	private static String text(ResultActivity activity) {
		return ((TextView) activity.findViewById(R.id.fortune_txt)).getText().toString();
	}

	@Test
	public void holdingStepsFramesWithVibrationThenStartsResult() throws Exception {
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
		assertEquals(R.drawable.finger_message, shown(scan));

		touch(scan.findViewById(R.id.btn2), MotionEvent.ACTION_DOWN);
		assertTrue(vibrator(scan).isVibrating());
		// A vibrator pattern alternates off and on times: wait 0, buzz 40 ms, wait 300, buzz 50,
		// wait 100; repeat 0 loops from the start until cancelled.
		assertArrayEquals(new long[] { 0, 40, 300, 50, 100 }, vibrator(scan).getPattern());
		assertEquals(0, vibrator(scan).getRepeat());

		List<Integer> frames = run(scan, 10000);
		List<Integer> cycle = Arrays.asList(R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4);
		List<Integer> expected = new ArrayList<Integer>();
		// Fifteen frames cycling img1 to img4: i = 14 gives 14 % 4 = 2, so the sequence ends on
		// img3.
		for (int i = 0; i < 15; i++) {
			expected.add(cycle.get(i % 4));
		}
		assertEquals(expected, frames);
		// Vibration must stop by the time the result screen is started.
		assertFalse(vibrator(scan).isVibrating());

		Intent started = shadowOf(scan).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
		// The -1 default makes a missing extra fail the range check, as would any index past the
		// last line.
		int resId = started.getIntExtra("ResId", -1);
		assertTrue(resId >= 0 && resId < lines().size());
	}

	@Test
	public void releaseOrPauseBeforeTheEndStopsTheScan() throws Exception {
		ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
		ScanActivity scan = controller.get();
		View button = scan.findViewById(R.id.btn2);

		touch(button, MotionEvent.ACTION_DOWN);
		// Releasing after 700 ms must stop the vibration and restore finger_message, and the next
		// 600 ms must bring no other frame.
		run(scan, 700);
		touch(button, MotionEvent.ACTION_UP);
		assertFalse(vibrator(scan).isVibrating());
		assertEquals(R.drawable.finger_message, shown(scan));
		assertEquals(Arrays.asList(R.drawable.finger_message), run(scan, 600));

		touch(button, MotionEvent.ACTION_DOWN);
		run(scan, 700);
		// Pausing mid-scan must freeze the current frame for 3 s and record no activity start.
		controller.pause();
		assertFalse(vibrator(scan).isVibrating());
		int frame = shown(scan);
		assertEquals(Arrays.asList(frame), run(scan, 3000));
		assertNull(shadowOf(scan).getNextStartedActivity());
	}

	@Test
	public void resultShowsTheChosenLineAndIgnoresABadIndex() throws Exception {
		assertTrue(lines().contains(text(scanToResult())));

		// An index equal to the line count is one past the end; the screen must show empty text,
		// as it must when no extra is given at all.
		Intent outOfRange = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
				.putExtra("ResId", lines().size());
		assertEquals("", text(Robolectric.buildActivity(ResultActivity.class, outOfRange).setup().get()));
		assertEquals("", text(Robolectric.buildActivity(ResultActivity.class).setup().get()));
	}

	@Test
	public void shareHandsTheLineOnOrToastsWithoutAClient() throws Exception {
		ResultActivity result = scanToResult();
		result.findViewById(R.id.share_btn).performClick();

		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share in:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Finger Scan result:", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the shown line plus a fixed suffix: a line X gives X, then a newline,
		// a carriage return and " Finger Scan - Android app ".
		assertEquals(text(result) + "\n\r Finger Scan - Android app ", send.getStringExtra(Intent.EXTRA_TEXT));

		// With checkActivities on, Robolectric throws when no activity resolves an intent, so the
		// share button must catch that and show the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		result.findViewById(R.id.share_btn).performClick();
		assertEquals("Unable to start share client.", ShadowToast.getTextOfLatestToast());
	}
}
