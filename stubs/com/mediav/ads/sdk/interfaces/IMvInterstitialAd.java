package com.mediav.ads.sdk.interfaces;

import android.app.Activity;

/**
 * Stand-in for the Mvad ad SDK, which no registry serves: an interstitial that can be shown.
 */
public interface IMvInterstitialAd {
	void showAds(Activity activity);
}
