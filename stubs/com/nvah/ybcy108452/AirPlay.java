// Stand-in for an ad wall SDK: no ad service is reached and nothing is shown; each ad is logged.
package com.nvah.ybcy108452;

import android.app.Activity;
import android.util.Log;

public class AirPlay {

	private final AdCallbackListener listener;
	private final boolean caching;

	public AirPlay(Activity activity, AdCallbackListener listener, boolean caching) {
		this.listener = listener;
		this.caching = caching;
	}

	public void startAppWall() {
		Log.i("AirPlay", "Loading app wall ad");
		if (caching) {
			listener.onAdCached(AdCallbackListener.AdType.APP_WALL);
		}
	}

	public void showCachedAd(Activity activity, AdCallbackListener.AdType type) {
		Log.i("AirPlay", "Showing cached ad " + type);
	}

	public void startSmartWallAd() {
		Log.i("AirPlay", "Showing smart wall ad");
	}
}
