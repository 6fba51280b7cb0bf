// Stand-in for the AdMob ad SDK's banner view: no ad service is reached and nothing is drawn;
// a load is logged and reported to the listener a moment later on the main thread.
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private final Runnable report = new Runnable() {
		public void run() {
			if (listener != null) {
				listener.onReceiveAd(AdView.this);
			}
		}
	};

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "Loading banner ad");
		// Success is always reported after 500 ms in this stub; the AdMob SDK can call
		// onFailedToReceiveAd instead.
		handler.postDelayed(report, 500);
	}

	public void stopLoading() {
		handler.removeCallbacks(report);
	}

	public void destroy() {
		stopLoading();
		listener = null;
	}
}
