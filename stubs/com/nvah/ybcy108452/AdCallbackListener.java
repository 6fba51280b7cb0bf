// Stand-in for an ad wall SDK's listener: no ad service is reached.
package com.nvah.ybcy108452;

public interface AdCallbackListener {

	enum AdType {
		APP_WALL
	}

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();

	void onVideoAdShowing();

	void onVideoAdFinished();

	void onAdError(String error);

	void onAdCached(AdType type);

	void onSDKIntegrationError(String error);
}
