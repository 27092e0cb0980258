package com.calrorix.game.swim;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.calrorix.game.swim.android.AndroidObject;
import com.calrorix.game.ubongo.gameobjecet.AndroidADManager;
import com.calrorix.game.ubongo.gameobjecet.AndroidSocializationManager;
import com.calrorix.game.ubongo.gameobjecet.AndroidViewManager;
import com.calrorix.game.ubongo.gameobjecet.SharedPreferencesUtils;

/**
 * The program's start: runs MyGdxGame and hands the platform managers to the game core.
 */
public class MainActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initialize is what sets Gdx.input, so the back-key catch below has to come after it.
		initialize(new MyGdxGame());
		// Back must reach MyGdxGame.render, which opens the exit dialog, instead of finishing here.
		Gdx.input.setCatchKey(Keys.BACK, true);
		MyGdxGame.androidObject = new AndroidObject(new AndroidADManager(this, null),
				new AndroidViewManager(handler, this), new AndroidSocializationManager(this));
		// Counts every onCreate, so a recreated activity counts again; a key never stored reads as
		// 0, which makes the first start store 1.
		SharedPreferencesUtils.storeSharedPreferences(SharedPreferencesUtils.KeyOpenTimes,
				SharedPreferencesUtils.getSharedPreferencesByKeyInt(SharedPreferencesUtils.KeyOpenTimes, this) + 1, this);
	}
}
