/*
 * Android ADManager backed by the Mvad SDK. The constructor creates one interstitial, one floating
 * bottom banner and the exit dialog, and later calls reuse these objects. Banner visibility
 * changes and the exit dialog are posted to the activity's handler, so they run on that handler's
 * thread rather than the caller's. showChapingADs and showPanelAd both call showAds on the same
 * interstitial.
 */
package com.calrorix.game.ubongo.gameobjecet;

import android.view.View;

import com.calrorix.game.swim.MainActivity;
import com.calrorix.game.swim.android.ADManager;
import com.calrorix.game.swim.android.OfferWalls;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

import java.util.Locale;

public class AndroidADManager implements ADManager {
	private MainActivity activity;
	private OfferWalls offerWalls;
	public ExitDialog exitDialog;

	private View banner;

	final String Banner360 = "YOUR_BANNER_AD_ID";
	final String IMvInterstitialAd360 = "YOUR_INTERSTITIAL_AD_ID";
	private boolean isShow;

	private IMvInterstitialAd interstitialAd;

	public AndroidADManager(MainActivity activity, OfferWalls offerWalls) {
		super();
		this.activity = activity;
		this.offerWalls = offerWalls;
		// init360 must run here because the show, hide and interstitial methods dereference banner
		// and interstitialAd without null checks.
		init360();
		initExitDialog();
	}

	private void init360() {
		interstitialAd = Mvad.showInterstitial(activity, IMvInterstitialAd360,
				false);

		banner = Mvad.showFloatbannerAd(activity, Banner360, false,
				Mvad.FLOAT_BANNER_SIZE.SIZE_DEFAULT,
				Mvad.FLOAT_LOCATION.BOTTOM);
	}

	@Override
	public void showChapingADs() {
		interstitialAd.showAds(activity);
	}

	@Override
	public void showTapJoyOfferWalls() {

	}

	@Override
	public void showADViews() {

		activity.handler.post(new Runnable() {

			@Override
			public void run() {
				banner.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void hideADViews() {

		activity.handler.post(new Runnable() {

			@Override
			public void run() {
				banner.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onBackPress() {
		activity.handler.post(new Runnable() {

			@Override
			public void run() {
				exitDialog.showExitDialog();
			}
		});
	}

	@Override
	public String getLocalLanguage() {

		// Returns only the language code, such as "en" or "zh", with no region part.
		return Locale.getDefault().getLanguage();
	}

	private void initExitDialog() {
		exitDialog = new ExitDialog(activity);
	}

	@Override
	public Platform getPlatform() {
		// Returns the same fixed store value on every device, so callers that branch on platform
		// always take the WANDOUJIA path for this build.
		return Platform.WANDOUJIA;
	}

	@Override
	public void showPanelAd() {

		interstitialAd.showAds(activity);

	}
}
