/*
 * Android SocializationManager. shareOnSocialization maps each Socializa value either to an intent
 * that opens a profile page or to a system share chooser. ratedApp opens the store listing for
 * this package. The profile helpers build an intent and pass it to checkIfAppExists, which starts
 * it only if some activity resolves it and otherwise posts a toast on the activity's handler.
 * shareMsg is static and needs only a Context, so it can be called without an instance.
 */
package com.calrorix.game.ubongo.gameobjecet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.calrorix.game.swim.MainActivity;
import com.calrorix.game.swim.android.SocializationManager;

import java.io.File;

public class AndroidSocializationManager implements SocializationManager {

	public MainActivity activity;

	public AndroidSocializationManager(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void shareOnSocialization(Socializa s) {
		// Default goes to the system share sheet, and the other three values open fixed profiles.
		switch (s) {
		case FaceBook:
			openFacebookPage();
			break;
		case Twitter:
			openTwitterPage("example_user");
			break;
		case G:
			openGooglePlusPage("100000000000000000000");
			break;
		case Default:
			shareAppInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void ratedApp() {
		Uri uri = Uri.parse("market://details?id="
				+ activity.getApplicationContext().getPackageName());
		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
		// The intent starts only when at least one activity matches, which keeps startActivity
		// from throwing ActivityNotFoundException on devices with no app for market: links.
		// Otherwise nothing happens.
		if (activity.getPackageManager().queryIntentActivities(rateAppIntent, 0)
				.size() > 0) {
			activity.startActivity(rateAppIntent);
		}
	}

	public void checkIfAppExists(Intent i, final String appName) {
		// 检查Intent是否可以被处理
		if (activity.getPackageManager().resolveActivity(i, 0) != null) {
			activity.startActivity(i);
		} else {
			// The toast is posted through the activity's handler, so it is created on that
			// handler's thread and not the caller's.
			activity.handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity, appName + " app does not exist!",
							Toast.LENGTH_SHORT).show();

				}
			});

		}
	}

	@Override
	public void leaderBoard() {
		
	}

	/**
	 * 打开Facebook
	 */
	public void openFacebookPage() {
		Intent i;

		try {
			activity.getPackageManager().getPackageInfo("com.facebook.katana",
					0); // Checks if FB is even installed.
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"
					+ 100000000000000L)); // Trys to make intent with FB's URI
		} catch (Exception e) {
			i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/example.profile")); // catches
																			// and
																			// opens
																			// a
																			// url
																			// to
																			// the
																			// desired
																			// page
		}

		checkIfAppExists(i, "Facebook");
	}

	/**
	 * 打开GooglePlus
	 * 
	 * @param googlePlusId
	 *            Google+ 号码
	 */
	public void openGooglePlusPage(String googlePlusId) {
		Intent i = new Intent(Intent.ACTION_VIEW);

		// Pins the intent to one component of the Google+ app, so checkIfAppExists shows the toast
		// when that app is not installed.
		i.setClassName("com.google.android.apps.plus",
				"com.google.android.apps.plus.phone.UrlGatewayActivity");
		i.putExtra("customAppUri", googlePlusId);

		checkIfAppExists(i, "Google Plus");
	}

	/**
	 * 打开Twitter
	 * 
	 * @param username
	 *            推特账号
	 */
	public void openTwitterPage(String username) {
		Intent i;
		try {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?"
					+ "screen_name=" + username));
		} catch (Exception e) {
			// Could not open Twitter app
			i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("ttps://twitter.com/#!/" + username));
		}
		checkIfAppExists(i, "Twitter");
	}

	private void shareAppInfo() {
		AndroidSocializationManager.shareMsg(
				activity,
				"跳跃糖果猫",
				"跳跃糖果猫",
				"这是我的分数你能能吗？",
				Environment.getExternalStorageDirectory() +"/1.png"
						);
	}

	public static void shareMsg(Context context, String activityTitle,
			String msgTitle, String msgText, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		if (imgPath == null || imgPath.equals("")) { // 纯文本
			intent.setType("text/plain");
		} else {

			File f = new File(imgPath);
			// If the path is non-empty but names no existing regular file, neither the type nor
			// the stream extra is set, and the intent carries only the subject and text.
			if (f != null && f.exists() && f.isFile()) {

				intent.setType("image/png");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);

			}
		}

		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// createChooser always shows a picker titled activityTitle instead of going straight to a
		// default app.
		context.startActivity(Intent.createChooser(intent, activityTitle));

	}
}
