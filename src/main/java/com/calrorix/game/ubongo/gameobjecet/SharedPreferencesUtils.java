/*
 * Each helper opens the app's private "settings" preferences for the given context and reads or
 * writes one key. An absent key reads as false or 0, so the first start that MainActivity counts
 * stores 1. Writes go through commit, which saves before it returns, so a read straight after sees
 * the new value.
 */
package com.calrorix.game.ubongo.gameobjecet;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and stores single values in the app's "settings" SharedPreferences file.
 */
public class SharedPreferencesUtils {
	public static final String KeyIsRate = "isRate";
	public static final String KeyOpenTimes = "openTimes";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static boolean getSharedPreferencesByKeyBoolean(String key, Context context) {
		return preferences(context).getBoolean(key, false);
	}

	public static int getSharedPreferencesByKeyInt(String key, Context context) {
		return preferences(context).getInt(key, 0);
	}

	public static void storeSharedPreferences(String key, boolean value, Context context) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static void storeSharedPreferences(String key, int value, Context context) {
		preferences(context).edit().putInt(key, value).commit();
	}
}
