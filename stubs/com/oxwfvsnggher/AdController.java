// Stand-in for an ad SDK's controller: no ad service is reached and nothing is shown; each load
// is logged.
package com.oxwfvsnggher;

import android.content.Context;
import android.util.Log;

public class AdController {

	private final String appId;

	public AdController(Context context, String appId) {
		this.appId = appId;
	}

	public void loadAd() {
		Log.i("AdController", "Loading ad " + appId);
	}

	public void loadReEngagement() {
		Log.i("AdController", "Loading re-engagement ad " + appId);
	}
}
