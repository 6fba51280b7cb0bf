/*
 * Animates a scan while the user holds the scan button: a Timer steps an ImageView through frames
 * every 200 ms and a repeating vibration plays. If the button is still held when the frame count
 * reaches 15, a random index into the shared Utils.currentCookiesArray is sent to ResultActivity
 * as "ResId"; lifting the finger earlier stops the timer and the vibration, resets the count and
 * restores the prompt image. The activity also loads a banner, two AdController instances and an
 * app wall whose cached ad type is recorded by a callback and shown on back press. The static
 * LoadCookiesFromAssetFolder fills the shared list and is also called from ResultActivity.
 */
package com.lormerio.fingerscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nvah.ybcy108452.AdCallbackListener;
import com.nvah.ybcy108452.AirPlay;
import com.oxwfvsnggher.AdController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ScanActivity extends Activity implements AdListener,
		View.OnTouchListener {
 
 
	private AdController myController;

	/**
	 * Replaced on each press, so only the most recent Timer is referenced and reached by
	 * StopScanAnimationTimer.
	 */
	Timer scanTimer;
	int index = 0;
	/**
	 * Sixteen frames, four images repeated four times; the timer stops after index 14, so index 15
	 * is never shown.
	 */
	ArrayList<Drawable> animFrames = new ArrayList<Drawable>();
	private Vibrator vib;
	/**
	 * Set and cleared by onTouch and read by the timer's UI-thread runnable, so releasing before
	 * the last frame prevents the jump to the result.
	 */
	private boolean thumbPressed;
	private ImageView picV;
	/**
	 * Index of the next frame; reset to 0 on resume and on release so each hold starts at img1.
	 */
	private int numFrame = 0;
	private AdView adView;
	private AirPlay airPlay; 
	/**
	 * Set by adCallbackListener.onAdCached and null until then, in which case onBackPressed skips
	 * showCachedAd.
	 */
	private AdCallbackListener.AdType adType = null; 
	
	private AdController reEngagementController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.scan);

		ImageButton scanBtn = findViewById(R.id.btn2);
		scanBtn.setOnTouchListener(this);
		vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		animFrames.add(getResources().getDrawable(R.drawable.img1));
		animFrames.add(getResources().getDrawable(R.drawable.img2));
		animFrames.add(getResources().getDrawable(R.drawable.img3));
		animFrames.add(getResources().getDrawable(R.drawable.img4));
		
		animFrames.add(getResources().getDrawable(R.drawable.img1));
		animFrames.add(getResources().getDrawable(R.drawable.img2));
		animFrames.add(getResources().getDrawable(R.drawable.img3));
		animFrames.add(getResources().getDrawable(R.drawable.img4));
		
		animFrames.add(getResources().getDrawable(R.drawable.img1));
		animFrames.add(getResources().getDrawable(R.drawable.img2));
		animFrames.add(getResources().getDrawable(R.drawable.img3));
		animFrames.add(getResources().getDrawable(R.drawable.img4));
		
		animFrames.add(getResources().getDrawable(R.drawable.img1));
		animFrames.add(getResources().getDrawable(R.drawable.img2));
		animFrames.add(getResources().getDrawable(R.drawable.img3));
		animFrames.add(getResources().getDrawable(R.drawable.img4));

		StartAdmobAds();
		
		
		myController = new AdController(this, "AD_APP_ID"); 
        myController.loadAd(); 

		
		reEngagementController = new AdController(getApplicationContext(), "REENGAGEMENT_APP_ID"); 
		reEngagementController.loadReEngagement(); 
		
		
		// The adCallbackListener field initializer runs before onCreate, so the listener passed
		// here is already built and can record the cached ad type.
		airPlay = new AirPlay(this, adCallbackListener, true); 
		airPlay.startAppWall();
	}
	
	@Override 
	public void onBackPressed() { 
	
		if (adType != null) { 
			airPlay.showCachedAd(this, adType); 
		} 
		
		super.onBackPressed();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Resetting the image and counter on every resume makes returning from ResultActivity show
		// the prompt again with the animation back at frame 0.
		picV = findViewById(R.id.picImg);
		picV.setImageResource(R.drawable.finger_message);
		numFrame = 0;

	}

	private void StartAdmobAds() {

		adView = findViewById(R.id.adView);
		adView.setAdListener(this);

		AdRequest request = new AdRequest();
		adView.loadAd(request);

	}

	
	/**
	 * Loads the list on first use; nextInt needs a size above zero, so with 40 lines the result
	 * lies in 0 to 39 and an empty file makes this throw.
	 */
	private int LoadRandomResultInt() {

		if (Utils.currentCookiesArray == null) {
			LoadCookiesFromAssetFolder(this);
		}

		Random myRandom = new Random();
		return myRandom.nextInt(Utils.currentCookiesArray.size());
	}

	/**
	 * Reads cookies_general.txt from assets one entry per line in file order, keeping blank lines
	 * as empty entries, and publishes the list to Utils only after the whole file is read, so a
	 * read error leaves the previous value in place.
	 */
	static void LoadCookiesFromAssetFolder(Context context) {

		ArrayList<String> wordList = new ArrayList<String>();
		BufferedReader bufferedReader = null;
		AssetManager am = context.getAssets();
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(
					am.open("cookies_general.txt")));

			String word = null;
			while ((word = bufferedReader.readLine()) != null) {
				wordList.add(word);
			}

			Utils.currentCookiesArray = wordList;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {

		RelativeLayout adLayout = findViewById(R.id.adlayout);
		if (adLayout.getVisibility() == RelativeLayout.GONE) {
			adLayout.setVisibility(RelativeLayout.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (adView != null) {
			adView.stopLoading();
			adView.destroy();
		}
		
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Stopping here keeps the timer from changing frames or launching ResultActivity while the
		// activity is in the background.
		StopScanAnimationTimer();

		if (vib != null) {
			vib.cancel();
		}

	}

	protected void StopScanAnimationTimer() {

		if (scanTimer != null) {

			scanTimer.cancel();

		}

	}

	protected void StartScanAnimationTimer() {

		// No initial delay and a 200 ms period: index 0 shows at once and index 14 at 2.8 s, when
		// the counter reaches 15 and the timer stops.
		scanTimer = new Timer();
		scanTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Frame updates touch views, so each tick hops from the Timer thread to the UI
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						picV.setImageDrawable(animFrames.get(numFrame));

						numFrame++;

						// Checked right after the increment, so the stop happens on the same tick
						// that shows index 14.
						if (numFrame == 15) {

							StopScanAnimationTimer();

							// A release before this point has already reset numFrame and cleared
							// the flag, so only an uninterrupted hold opens the result.
							if (thumbPressed) {

								vib.cancel();

								final Intent showResIntent = new Intent(
										ScanActivity.this,
										ResultActivity.class);

								showResIntent.putExtra("ResId",
										LoadRandomResultInt());

								startActivity(showResIntent);

							}

						}

					}
				});
			}

			
		}, 0, 200);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			thumbPressed = true;

			StartScanAnimationTimer();

			// Repeating vibration: no delay, dot, pause, dash, short gap
			long[] pattern = { 0, 40, 300, 50, 100 };
			// A repeat index of 0 loops the whole pattern from its start until cancel is called.
			vib.vibrate(pattern, 0);

		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			thumbPressed = false;

			StopScanAnimationTimer();
			// Resetting here makes the next press start from the first frame.
			numFrame = 0;
			vib.cancel();
			
			picV.setImageResource(R.drawable.finger_message);
			picV.refreshDrawableState();

		}

		// Not consuming the event leaves the button's own handling in place, so it keeps getting
		// the gesture and ACTION_UP or ACTION_CANCEL still arrives here.
		return false;
	}

	
	AdCallbackListener adCallbackListener = new AdCallbackListener() { 
		 
		@Override 
		public void onSmartWallAdShowing() { 
		} 
	 
		@Override 
		public void onSmartWallAdClosed() { 
		} 
		 
		@Override 
		public void onVideoAdShowing() { 
		} 
		 
		@Override 
		public void onVideoAdFinished() { 
		} 
		 
		@Override 
		public void onAdError(String error) { 
		} 
		 
		@Override 
		public void onAdCached(AdType arg0) { 
			// This is the only callback that keeps state; the one it records is what onBackPressed
			// passes to showCachedAd.
			adType = arg0; 
		} 
		 
		@Override public void onSDKIntegrationError(String error) {
		} 
	 
	};

}
