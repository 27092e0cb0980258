/*
 * Robolectric tests that drive the Android managers the way the game reaches them. Each test
 * builds MainActivity through setup, so onCreate puts fresh managers into MyGdxGame.androidObject
 * and counts one start. Work posted to the main looper runs only when a test idles it. After that,
 * the test reads the latest dialog, the latest toast or the next started intent from the shadows.
 * An app counts as installed for a URI only once installApp has registered a target for it, and
 * with no target nothing is started.
 */
package com.calrorix.game.swim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calrorix.game.swim.android.ADManager.Platform;
import com.calrorix.game.swim.android.AndroidObject;
import com.calrorix.game.swim.android.SocializationManager.Socializa;
import com.calrorix.game.ubongo.gameobjecet.AndroidADManager;
import com.calrorix.game.ubongo.gameobjecet.AndroidSocializationManager;
import com.calrorix.game.ubongo.gameobjecet.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import cn.pedant.SweetAlert.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The Android managers, reached as the game reaches them: through MyGdxGame.androidObject. */
@RunWith(RobolectricTestRunner.class)
public class AndroidManagersTest {

	MainActivity activity;
	AndroidObject phone;

	/**
	 * setup runs onCreate, which replaces MyGdxGame.androidObject, so phone has to be read after
	 * it to get this activity's managers.
	 */
	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		phone = MyGdxGame.androidObject;
	}

	/**
	 * Work posted to the main looper, such as the dialog the interstitial shows through
	 * runOnUiThread, stays queued until the looper runs it here.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Any new MyGdxGame reaches the same static androidObject, so its back press opens this
	 * activity's exit dialog, which is taken as the latest dialog shown.
	 */
	private SweetAlertDialog backPressed() {
		new MyGdxGame().keyBackPressed();
		idle();
		return (SweetAlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks the button by its view id, then idles so that any work the click posts has run before
	 * the test reads the dialog.
	 */
	private static void click(SweetAlertDialog dialog, int button) {
		dialog.findViewById(button).performClick();
		idle();
	}

	/**
	 * Registers a target for a VIEW intent on exactly this URI, so the package manager reports an
	 * app that can open it.
	 */
	private void installApp(String uri) {
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), new ResolveInfo());
	}

	/**
	 * Takes the next activity started from the test activity and returns its data, or null if none
	 * was started; each call uses one up.
	 */
	private Uri startedUri() {
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getData();
	}

	@Test
	public void exitDialogAsksForARatingUntilRated() {
		// The content text includes the start count, 1 here because setup ran onCreate once.
		SweetAlertDialog dialog = backPressed();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getContentText().contains("使用应用1次"));
		// With no store app, cancel changes the title instead of closing and isRate stays false; a
		// second cancel then closes the dialog.
		click(dialog, R.id.cancel_button);
		assertEquals("谢谢亲的使用", dialog.getTitleText());
		assertFalse(SharedPreferencesUtils.getSharedPreferencesByKeyBoolean(SharedPreferencesUtils.KeyIsRate, activity));
		click(dialog, R.id.cancel_button);
		assertFalse(dialog.isShowing());
		// A new press opens the dialog again; cancel followed by confirm finishes the activity.
		dialog = backPressed();
		click(dialog, R.id.cancel_button);
		click(dialog, R.id.confirm_button);
		assertTrue(activity.isFinishing());

		// Once a store app resolves this package's market URI, the confirm button offers rating.
		// Confirming stores isRate true, opens that URI and turns the confirm button into the exit
		// button.
		installApp("market://details?id=com.calrorix.game.swim");
		dialog = backPressed();
		assertEquals("马上评价", dialog.getConfirmText());
		click(dialog, R.id.confirm_button);
		assertTrue(SharedPreferencesUtils.getSharedPreferencesByKeyBoolean(SharedPreferencesUtils.KeyIsRate, activity));
		assertEquals(Uri.parse("market://details?id=com.calrorix.game.swim"), startedUri());
		assertEquals("退出", dialog.getConfirmText());
		click(dialog, R.id.cancel_button);
		assertFalse(dialog.isShowing());

		// After rating, a later press opens straight at the title that the first cancel showed,
		// with the exit text on confirm.
		dialog = backPressed();
		assertEquals("谢谢亲的使用", dialog.getTitleText());
		assertEquals("退出", dialog.getConfirmText());
	}

	@Test
	public void checkWarnsAndLinksTheExpectedPackage() {
		((AndroidADManager) phone.adManager).exitDialog.check();
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlerType());
		click(dialog, R.id.confirm_button);
		assertNull(startedUri());
		installApp("market://details?id=com.calrorix.game.ubongo");
		click(dialog, R.id.confirm_button);
		assertEquals(Uri.parse("market://details?id=com.calrorix.game.ubongo"), startedUri());
	}

	@Test
	public void ratingOpensTheStoreOnlyWhenAnAppCan() {
		// ratedApp starts nothing while no app can open this package's market URI.
		phone.socializationManager.ratedApp();
		assertNull(startedUri());
		installApp("market://details?id=com.calrorix.game.swim");
		phone.socializationManager.ratedApp();
		assertEquals(Uri.parse("market://details?id=com.calrorix.game.swim"), startedUri());
	}

	@Test
	public void defaultShareSendsTheScoreWithTheScreenshot() throws Exception {
		// The Default share attaches 1.png from external storage, so the test makes an empty file
		// there first; the send intent comes wrapped in a chooser.
		File shot = new File(Environment.getExternalStorageDirectory(), "1.png");
		shot.getParentFile().mkdirs();
		new FileOutputStream(shot).close();
		phone.socializationManager.shareOnSocialization(Socializa.Default);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("跳跃糖果猫", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("这是我的分数你能能吗？", send.getStringExtra(Intent.EXTRA_TEXT));

		// With the image path argument empty, shareMsg sends plain text instead of a PNG.
		AndroidSocializationManager.shareMsg(activity, "t", "s", "m", "");
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
	}

	@Test
	public void socialPagesOpenOrToastThatTheAppIsMissing() {
		// While no app can open a social page, each choice posts a toast naming the missing app,
		// and the toast is visible only after idling.
		phone.socializationManager.shareOnSocialization(Socializa.FaceBook);
		idle();
		assertEquals("Facebook app does not exist!", ShadowToast.getTextOfLatestToast());
		phone.socializationManager.shareOnSocialization(Socializa.G);
		idle();
		assertEquals("Google Plus app does not exist!", ShadowToast.getTextOfLatestToast());
		phone.socializationManager.shareOnSocialization(Socializa.Twitter);
		idle();
		assertEquals("Twitter app does not exist!", ShadowToast.getTextOfLatestToast());

		// Once an app resolves the profile URI, the same choice starts it.
		installApp("twitter://user?screen_name=example_user");
		phone.socializationManager.shareOnSocialization(Socializa.Twitter);
		assertEquals(Uri.parse("twitter://user?screen_name=example_user"), startedUri());
	}

	@Test
	public void toastShowsItsText() {
		// The toast appears only after the main looper has run.
		phone.viewManager.showToast("best 12");
		idle();
		assertEquals("best 12", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adsShowAndHide() {
		// Both interstitial calls show an alert dialog on the UI thread; the first is dismissed so
		// that the second can be seen as the latest.
		phone.adManager.showChapingADs();
		idle();
		AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(interstitial.isShowing());
		interstitial.dismiss();
		phone.adManager.showPanelAd();
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// The banner is the last view added to the content frame; hideADViews and showADViews
		// switch it between GONE and VISIBLE.
		ViewGroup content = activity.findViewById(android.R.id.content);
		View banner = content.getChildAt(content.getChildCount() - 1);
		phone.adManager.hideADViews();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		phone.adManager.showADViews();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());

		// The language is read from the default locale when called, so setting France just before
		// gives "fr"; the platform does not depend on it.
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr", phone.adManager.getLocalLanguage());
		assertEquals(Platform.WANDOUJIA, phone.adManager.getPlatform());
	}
}
