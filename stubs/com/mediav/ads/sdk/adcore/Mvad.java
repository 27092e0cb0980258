package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

/**
 * Stand-in for the Mvad ad SDK, which no registry serves: no ad network is reached. The
 * interstitial is a plain dialog and the float banner a plain bar at the bottom of the activity.
 */
public class Mvad {

	public enum FLOAT_BANNER_SIZE {
		SIZE_DEFAULT
	}

	public enum FLOAT_LOCATION {
		BOTTOM
	}

	public static IMvInterstitialAd showInterstitial(Activity activity, String adSpaceId, boolean isTest) {
		return new IMvInterstitialAd() {
			@Override
			public void showAds(final Activity activity) {
				// Called from the game's render thread; dialogs belong to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(activity).setTitle("Ad").setMessage("Interstitial ad")
								.setPositiveButton("Close", null).show();
					}
				});
			}
		};
	}

	public static View showFloatbannerAd(Activity activity, String adSpaceId, boolean isTest,
			FLOAT_BANNER_SIZE size, FLOAT_LOCATION location) {
		TextView banner = new TextView(activity);
		banner.setText("Ad banner");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		banner.setGravity(Gravity.CENTER);
		banner.setHeight(100);
		activity.addContentView(banner, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return banner;
	}
}
