/*
 * The contract game code calls for ads, the back-press prompt, the device language and which store
 * build is running.
 */
package com.calrorix.game.swim.android;

public interface ADManager {

	public static enum Platform
	{
		GP, ANZHI, ANZHUO,WANDOUJIA,SANLIULING
	}
	public boolean isTapJoyInitSuccess = false;

	public void showChapingADs();

	// 展示Tapjoy 的墙
	public void showTapJoyOfferWalls();

	public void showADViews();

	public void hideADViews();

	public void onBackPress();

	public String getLocalLanguage();

	public Platform getPlatform();


	public void showPanelAd();
	
	
}
