// Stand-in for the AdMob ad SDK's request: no ad service is reached.
package com.google.ads;

public class AdRequest {

	/**
	 * No constants here, so no error code can reach onFailedToReceiveAd; the AdMob SDK defines
	 * several.
	 */
	public enum ErrorCode {
	}
}
