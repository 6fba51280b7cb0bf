// Stand-in for the AdMob ad SDK's interstitial: no ad service is reached and nothing is shown;
// a load is reported to the listener a moment later on the main thread, and show() is logged.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

	private final String publisherId;
	private AdListener listener;

	public InterstitialAd(Activity activity, String publisherId) {
		this.publisherId = publisherId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored and success is always reported; the AdMob SDK can report a failed
	 * load instead.
	 */
	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "Loading interstitial ad " + publisherId);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		}, 500);
	}

	public void show() {
		Log.i("InterstitialAd", "Showing interstitial ad " + publisherId);
	}
}
