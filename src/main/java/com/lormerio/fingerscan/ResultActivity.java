/*
 * Shows one text result picked by index, lets the user share it as plain text, and runs ads around
 * it. onCreate reads the "ResId" extra and looks the text up in the shared
 * Utils.currentCookiesArray list, reloading that list through ScanActivity when it is null, and
 * the share button later reuses the text kept in m_res. onCreate also starts an interstitial that
 * shows itself once it loads and a banner whose layout is revealed when an ad arrives, while
 * onBackPressed starts a smart wall ad once per instance before leaving.
 */
package com.lormerio.fingerscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.nvah.ybcy108452.AdCallbackListener;
import com.nvah.ybcy108452.AirPlay;

public class ResultActivity extends Activity implements AdListener {

	private AdView adView;
	/**
	 * Text of the displayed result, set by LoadResult and read by the share button; it remains
	 * null when no extras arrived or the lookup failed.
	 */
	private String m_res;
	private InterstitialAd interstitial;
	private AirPlay airPlay;

	private AdCallbackListener.AdType adType = null;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.result);
				
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
		// getInt returns 0 when the key is missing, so a bundle without "ResId" shows the first
		// line of the list.
		int resultID = extras.getInt("ResId");
		LoadResult(resultID);
		}
		
		Button shareBtn = findViewById(R.id.share_btn);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ShareArticle(m_res);
				
				
			}
		});
		
		
		StartAdmobInterstitial("ADMOB_PUBLISHER_ID");
		StartAdmobAds();
		
	}

	private void StartAdmobInterstitial(String publisherID) {
		// Create the interstitial.

		interstitial = new InterstitialAd(this, publisherID);
		// Create ad request.

		AdRequest adRequest = new AdRequest();

		// Begin loading your interstitial.

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new com.google.ads.AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
				

			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				Log.d("OK", "Error receiving interstitial ad");

			}

			@Override
			public void onLeaveApplication(Ad arg0) {

			}

			@Override
			public void onPresentScreen(Ad arg0) {

			}

			@Override
			public void onReceiveAd(Ad arg0) {
				Log.d("OK", "Received interstitial ad");
				// The interstitial is shown as soon as it loads, with no user action, over
				// whatever the activity is displaying.
				interstitial.show();

			}

		});

	}
	
	@Override 
	public void onBackPressed() {
		
		// The smart wall ad is only started once per activity
		if (airPlay == null) { 
			airPlay = new AirPlay(this, null, false); 
			airPlay.startSmartWallAd(); 
		} 
		
		// The smart wall ad is requested before super runs, so the request is already made when
		// the activity finishes.
		super.onBackPressed();
	}

	private void LoadResult(int i) {
		
		// Any failure is swallowed, such as an index outside the list or a list still null after a
		// failed asset read, which leaves the text view unchanged and m_res null.
		try {
			// After a process restart the static list is empty again, so it is reloaded.
			if (Utils.currentCookiesArray == null) {
				ScanActivity.LoadCookiesFromAssetFolder(this);
			}
			TextView resultTxt = findViewById(R.id.fortune_txt);
			
			resultTxt.setText(Utils.currentCookiesArray.get(i));
			
			m_res = Utils.currentCookiesArray.get(i);
		} catch (Exception e) {
			
		}
		
	}
	
	private void ShareArticle(String result)
	{
		try {
			
		// ACTION_SEND inside a chooser lets the user pick any app that accepts plain text, and a
		// toast replaces the chooser if starting it throws.
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				
				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Finger Scan result:");
				
				// For a result "X" the sent text is "X", then the line break pair, then " Finger
				// Scan - Android app ".
				shareIntent.putExtra(Intent.EXTRA_TEXT, result + "\n\r Finger Scan - Android app ");
			
			
				startActivity(Intent.createChooser(shareIntent, "Share in:"));	
			
			
		} catch (Exception e) {
	Toast.makeText(this, "Unable to start share client.", Toast.LENGTH_LONG).show();
		}
	}
	
	private void StartAdmobAds() {
	
		adView = findViewById(R.id.adView);
		// Registering this activity routes banner callbacks to the methods below, and only
		// onReceiveAd acts on them.
		adView.setAdListener(this);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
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
		
		// The ad container is revealed only while it is GONE, so later ad receipts leave it as it
		// is.
		RelativeLayout adLayout = findViewById(R.id.adlayout);
		if(adLayout.getVisibility() == RelativeLayout.GONE)
		{
			adLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		
	}
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		
		// Guards against adView never having been set; otherwise the banner is stopped and
		// released along with the activity.
		if(adView != null)
		{
			adView.stopLoading();
			adView.destroy();
		}
		
		
	}


}
