/*
 * Builds the SweetAlert dialog shown on back press and a package-name check dialog. showExitDialog
 * reads two SharedPreferences values. If the rating flag is unset, it shows the open count and
 * asks for a five-star rating, and either button then turns the same dialog into a thank-you form
 * with an exit button. Once the app is rated, it goes straight to the thank-you form. Confirming
 * in that form finishes the activity. ratedApp and check open the store page only when some
 * activity can handle the market: link.
 */
package com.calrorix.game.ubongo.gameobjecet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

public class ExitDialog {
	private Activity activity;

	public ExitDialog(Activity activity) {
		this.activity = activity;
	}

	public void showExitDialog() {
		SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
				activity, SweetAlertDialog.SUCCESS_TYPE);

		// KeyIsRate becomes true only when the rating prompt is confirmed, so the prompt comes
		// back on every exit until then.
		if (!SharedPreferencesUtils.getSharedPreferencesByKeyBoolean(
				SharedPreferencesUtils.KeyIsRate, activity)) {
			String content = "亲你已经使用应用"
					+ SharedPreferencesUtils.getSharedPreferencesByKeyInt(
							SharedPreferencesUtils.KeyOpenTimes, activity)
					+ "次！请帮忙五星好评后在退出可好！";
			sweetAlertDialog.setContentText(content).setTitleText("给个好评呗亲");
			sweetAlertDialog.setCancelText("以后再说");
			sweetAlertDialog.setConfirmText("马上评价").showCancelButton(true)
					.setConfirmClickListener(
							new OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sDialog) {
									// The flag is saved before the store opens, so the prompt will
									// not return even if the user leaves the store without rating.
									SharedPreferencesUtils
											.storeSharedPreferences(
													SharedPreferencesUtils.KeyIsRate,
													true, activity);
									ratedApp();
									String title = "谢谢亲的使用";
									// The same dialog is reused: its text and buttons are replaced
									// so the next confirm press closes the activity and cancel closes
									// the dialog.
									sDialog.setTitleText(title)
											.setContentText(" ");
									sDialog.setCancelText("取消").setCancelClickListener(null);
									sDialog.setConfirmText("退出")
											.showCancelButton(
													true);
									sDialog.setConfirmClickListener(new OnSweetClickListener() {

										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											activity
													.finish();

										}
									});
								}
							})
					.setCancelClickListener(
							new OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sDialog) {
									// Declining neither saves KeyIsRate nor opens the store; it
									// only switches to the thank-you form.
									String title = "谢谢亲的使用";
									sDialog.setTitleText(title)
											.setContentText(" ");
									sDialog.setCancelText("取消").setCancelClickListener(null);
									sDialog.setConfirmText("退出")
											.showCancelButton(
													true);
									sDialog.setConfirmClickListener(new OnSweetClickListener() {

										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											activity
													.finish();

										}
									});
								}
							});
		} else {
			String title = "谢谢亲的使用";
			// Already rated, so only the exit confirmation is shown.
			sweetAlertDialog.setContentText("").setTitleText(title);
			sweetAlertDialog.setCancelText("取消");
			sweetAlertDialog.setConfirmText("退出").showCancelButton(true);
			sweetAlertDialog
					.setConfirmClickListener(
							new OnSweetClickListener() {

								@Override
								public void onClick(
										SweetAlertDialog sDialog) {
									activity.finish();

								}
							});
		}
		sweetAlertDialog.show();

	}

	public void check() {

		// Compares the running package name with a fixed one. On a mismatch, a warning dialog
		// appears whose download button opens the store listing for that fixed package.
		if (!activity.getPackageName().equals(
				"com.calrorix.game.ubongo")) {
			SweetAlertDialog Dialog = new SweetAlertDialog(
					activity, SweetAlertDialog.WARNING_TYPE);

			Dialog.setContentText("亲这个是盗版游戏，请下载官方软件")
					.setTitleText("注意");

			Dialog.setConfirmText("下载").setConfirmClickListener(
					new OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							Uri uri = Uri
									.parse("market://details?id=com.calrorix.game.ubongo");
							Intent rateAppIntent = new Intent(
									Intent.ACTION_VIEW, uri);
							// This check keeps startActivity from throwing
							// ActivityNotFoundException when no store app handles market: links.
							if (activity.getPackageManager()
									.queryIntentActivities(rateAppIntent,
											0).size() > 0) {
								activity.startActivity(rateAppIntent);
							}
						}
					});
			Dialog.show();
		}

	}

	/**
	 * Performs the same store lookup as AndroidSocializationManager.ratedApp, using this app's own
	 * package name.
	 */
	public void ratedApp() {
		Uri uri = Uri.parse("market://details?id="
				+ activity.getApplicationContext().getPackageName());
		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
		if (activity.getPackageManager().queryIntentActivities(rateAppIntent,
				0).size() > 0) {
			activity.startActivity(rateAppIntent);

		}
	}
}
