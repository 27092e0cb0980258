/*
 * Checks the start-up wiring of MainActivity. A second start must add exactly one to the open
 * count, place the three Android managers in MyGdxGame.androidObject and make libGDX catch the
 * back key.
 */
package com.calrorix.game.swim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.calrorix.game.ubongo.gameobjecet.AndroidADManager;
import com.calrorix.game.ubongo.gameobjecet.AndroidSocializationManager;
import com.calrorix.game.ubongo.gameobjecet.AndroidViewManager;
import com.calrorix.game.ubongo.gameobjecet.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startHandsTheManagersToTheGameAndCountsTheStart() {
		// The first build lets the count be read afterwards as a baseline for the second start.
		Robolectric.buildActivity(MainActivity.class).setup();
		int opened = SharedPreferencesUtils.getSharedPreferencesByKeyInt(
				SharedPreferencesUtils.KeyOpenTimes, RuntimeEnvironment.getApplication());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(MyGdxGame.androidObject.adManager instanceof AndroidADManager);
		assertTrue(MyGdxGame.androidObject.viewManager instanceof AndroidViewManager);
		assertTrue(MyGdxGame.androidObject.socializationManager instanceof AndroidSocializationManager);
		assertEquals(opened + 1, SharedPreferencesUtils.getSharedPreferencesByKeyInt(
				SharedPreferencesUtils.KeyOpenTimes, activity));
		// initialize in the second start set Gdx.input, so this reads the flag that its onCreate
		// set.
		assertTrue(Gdx.input.isCatchKey(Keys.BACK));
	}
}
