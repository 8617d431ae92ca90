/*
 * Runs each user job end to end under Robolectric: it starts the launcher activity, fills fields,
 * clicks by visible text, then follows each started intent into the next activity. The static
 * settings and points total in AppConnect are shared across tests, so they are reset after each
 * one. The small helpers chain together: clicking idles the main looper, and next() consumes the
 * started intents one at a time, so assertions must follow the order in which the activities
 * start.
 */
package com.syvetia.weighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adfeiwo.ad.banner.AdBanner;
import com.syvetia.comm.AppConnect;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job of the app, run through its activities as the manifest and the code join them. */
@RunWith(RobolectricTestRunner.class)
public class WeighterJobsTest {

	/**
	 * AppConnect keeps its config map and points total in static fields, so without this reset a
	 * test that turns ads on or grants points would change the tests that run after it.
	 */
	@After
	public void resetStandIn() {
		AppConnect.setConfig("IS_WHITE_USER", null);
		AppConnect.setPointTotal(0);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the tasks queued on the main looper, so that dialogs and starts posted by a click exist
	 * before the test asserts on them.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view that shows the given word, as a user would. */
	private static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// Matches on shown text, so a label change breaks the test; get(0) throws if nothing
		// matches.
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// performClick returns true only when a click listener handled it; the word is the failure
		// message.
		assertTrue(word, found.get(0).performClick());
		idle();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static MainActivity startMain() {
		// Resolves the manifest's launcher entry, so the test also proves MainActivity is the
		// app's entry point.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.syvetia.weighter");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Each call consumes the oldest intent not yet read, so repeated next() calls walk the
		// starts in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Menu menu(MainActivity activity) {
		// A fake menu that onCreateOptionsMenu fills directly, so its size and item ids can be
		// checked without an action bar.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private static String adViewShows(Activity from) {
		// The started screen puts a single text view in its content, and that text names what was
		// asked for (offers, more, feedback or an ad id).
		ViewGroup content = (ViewGroup) next(from, WMYView.class).findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void startShowsStoredWeightChannelAndBanner() {
		MainActivity main = startMain();
		// With no stored phone weight, the field shows 0.
		assertEquals("0", text(main, R.id.editTextRealWeight));
		assertEquals("syvetia", MainActivity.WP_PID);
		LinearLayout ads = (LinearLayout) main.findViewById(R.id.AdLinearLayout);
		assertTrue(ads.getChildAt(0) instanceof AdBanner);
	}

	@Test
	public void settingStoresTheTypedWeightAndIgnoresAnEmptyEntry() {
		MainActivity main = startMain();
		click(main, "设置手机重量");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("140");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(140, prefs().getInt(MainActivity.P_PHONE_WEIGHT, 0));
		assertEquals("140", text(main, R.id.editTextRealWeight));

		click(main, "设置手机重量");
		// Confirming with the field left empty keeps the earlier 140.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(140, prefs().getInt(MainActivity.P_PHONE_WEIGHT, 0));
		assertEquals("140", text(main, R.id.editTextRealWeight));

		click(main, "设置手机重量");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("99999999999");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(140, prefs().getInt(MainActivity.P_PHONE_WEIGHT, 0));
		assertEquals("140", text(main, R.id.editTextRealWeight));
	}

	@Test
	public void runWithoutWeightOffersSettingAndWebSearch() {
		MainActivity main = startMain();
		click(main, "计算");
		// Pressing calculate with no stored weight asks first: the positive button opens the
		// weight entry dialog, and the negative button searches the web for this model.
		AlertDialog notSet = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("手机重量没有设置", title(notSet));
		click(notSet, DialogInterface.BUTTON_POSITIVE);
		assertEquals("请输入手机的实际重量(克)", title(ShadowAlertDialog.getLatestAlertDialog()));

		click(main, "计算");
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		// The query is the device model followed by the word for specs, taken from Build.MODEL.
		assertEquals(Uri.parse("http://www.baidu.com/s?wd=" + Build.MODEL + "参数"), search.getData());
	}

	private static ResultActivity startResult(String phoneWeight, String weight, String price) {
		// Committed before MainActivity starts so that its real-weight field loads 140.
		prefs().edit().putInt(MainActivity.P_PHONE_WEIGHT, 140).commit();
		MainActivity main = startMain();
		assertEquals("140", text(main, R.id.editTextRealWeight));
		((EditText) main.findViewById(R.id.editTextPhoneWeight)).setText(phoneWeight);
		((EditText) main.findViewById(R.id.editTextWeight)).setText(weight);
		((EditText) main.findViewById(R.id.editTextPrice)).setText(price);
		click(main, "计算");
		return next(main, ResultActivity.class);
	}

	@Test
	public void resultCorrectsWeightAndPriceAndSkipsMissingBlocks() {
		// A phone that really weighs 140 g reads 150 on the scale, so the difference is 10 g,
		// 10/150 ≈ 6.67%, and a reading of 1000 g is really 1000×140/150 ≈ 933.33 g.
		ResultActivity result = startResult("150", "2", "10");
		assertEquals("10克", text(result, R.id.txtPhoneWeight));
		assertEquals("比实际重量多约6.67%", text(result, R.id.txtBaifenbi));
		assertTrue(text(result, R.id.txtInfo).contains("933.33克"));
		assertEquals("2.0 千克", text(result, R.id.txtWeight));
		assertEquals("20.0 元", text(result, R.id.txtPrice));
		// Corrected weight: 2 × 140/150 ≈ 1.87 kg. Corrected price: 1.87 × 10 = 18.7, against the
		// plain 2 × 10 = 20.0.
		assertEquals("1.87 千克", text(result, R.id.txtWeight_s));
		assertEquals("18.7 元", text(result, R.id.txtPrice_s));

		// With no scale reading the phone-based blocks stay empty, but the plain price is still
		// worked out from weight and price.
		result = startResult("", "2", "10");
		assertEquals("", text(result, R.id.txtPhoneWeight));
		assertEquals("", text(result, R.id.txtInfo));
		assertEquals("20.0 元", text(result, R.id.txtPrice));
		assertEquals("", text(result, R.id.txtWeight_s));
		assertEquals("", text(result, R.id.txtPrice_s));

		// An out-of-range reading and a lone "." leave their blocks empty instead of failing.
		result = startResult("99999999999", ".", "10");
		assertEquals("", text(result, R.id.txtPhoneWeight));
		assertEquals("", text(result, R.id.txtWeight));
	}

	@Test
	public void shareSendsTheRealGramsPer1000AndCloseFinishes() {
		// Sharing needs only the scale reading; weight and price may be empty.
		ResultActivity result = startResult("150", "", "");
		click(result, "分享");
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("933.33克"));

		click(result, "关闭");
		assertTrue(result.isFinishing());
	}

	@Test
	public void recommendedListShowsOnlyWhileAdsShow() {
		ResultActivity result = startResult("150", "2", "10");
		// Without an IS_WHITE_USER setting, getConfig answers its default and the list stays
		// hidden.
		assertEquals(View.GONE, result.findViewById(R.id.listView2).getVisibility());

		AppConnect.setConfig("IS_WHITE_USER", "false");
		result = startResult("150", "2", "10");
		// With the setting at "false", the result screen also pops up the recommendation dialog.
		assertEquals("推荐", title(ShadowAlertDialog.getLatestAlertDialog()));
		ListView list = (ListView) result.findViewById(R.id.listView2);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Three rows: two open ads by their ids, and the last one opens the ad removal screen.
		assertEquals(3, list.getAdapter().getCount());
		String[] opens = {"YOUR_APPCONNECT_AD_ID_1", "YOUR_APPCONNECT_AD_ID_2"};
		for (int i = 0; i < 2; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(opens[i], adViewShows(result));
		}
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("免费激活应用，删除广告", ((TextView) row.findViewById(R.id.text)).getText().toString());
		list.performItemClick(row, 2, 2);
		next(result, RemoveBoyActivity.class);
	}

	@Test
	public void helpOpensAboutWithVersionAndCloses() {
		MainActivity main = startMain();
		click(main, "帮助");
		AboutActivity about = next(main, AboutActivity.class);
		// The version line must carry the package's version name.
		assertTrue(text(about, R.id.textVersion).contains("1.0"));
		about.findViewById(R.id.btnClose).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void menuHoldsFeedbackAndWhileAdsShowRemoveAdsAndMore() {
		MainActivity main = startMain();
		Menu menu = menu(main);
		// With ads off the menu holds only the feedback item.
		assertEquals(1, menu.size());
		main.onOptionsItemSelected(menu.findItem(4));
		assertEquals("feedback", adViewShows(main));

		AppConnect.setConfig("IS_WHITE_USER", "false");
		main = startMain();
		menu = menu(main);
		assertEquals(3, menu.size());
		// Item 5 opens ad removal and item 7 shows more apps; with ads on, the menu holds three
		// items.
		main.onOptionsItemSelected(menu.findItem(5));
		next(main, RemoveBoyActivity.class);
		main.onOptionsItemSelected(menu.findItem(7));
		assertEquals("more", adViewShows(main));
	}

	@Test
	public void mainClosesAppConnectOnDestroy() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		AppConnect open = AppConnect.getInstance(controller.get());
		controller.destroy();
		// AppConnect.close() clears the shared instance, so getting a different object afterwards
		// proves that onDestroy called close.
		assertNotSame(open, AppConnect.getInstance(controller.get()));
	}

	private static RemoveBoyActivity startRemoveAds() {
		// Ads must be on, or the menu has no removal item.
		AppConnect.setConfig("IS_WHITE_USER", "false");
		MainActivity main = startMain();
		main.onOptionsItemSelected(menu(main).findItem(5));
		RemoveBoyActivity remove = next(main, RemoveBoyActivity.class);
		// Lets the removal screen finish showing the dialog that follows its points answer.
		idle();
		return remove;
	}

	@Test
	public void activationWithTooFewPointsOffersTheOffers() {
		RemoveBoyActivity remove = startRemoveAds();
		// The points total is 0 after the reset, so activation is refused.
		AlertDialog tooFew = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("积分不足", title(tooFew));
		click(tooFew, DialogInterface.BUTTON_POSITIVE);
		assertEquals("offers", adViewShows(remove));
		// The ad-free flag stays unset when there are too few points.
		assertFalse(prefs().getBoolean(RemoveBoyActivity.P_IS_CL_BOY, false));

		remove.findViewById(R.id.btnShare).performClick();
		assertEquals("offers", adViewShows(remove));

		// Calls the failure callback directly, as a failed points query would, and expects an info
		// dialog.
		remove.getUpdatePointsFailed("offline");
		idle();
		assertEquals("提示信息", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void activationWithEnoughPointsRemovesAdsForGood() {
		// Exactly TOTAL_POINT points is enough to activate.
		AppConnect.setPointTotal(RemoveBoyActivity.TOTAL_POINT);
		RemoveBoyActivity remove = startRemoveAds();
		assertTrue(prefs().getBoolean(RemoveBoyActivity.P_IS_CL_BOY, false));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("广告去除完毕", title(done));
		click(done, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(remove.isFinishing());
		// The static flag that MainActivity reads is set as well as the stored preference.
		assertTrue(MainActivity.isCloseBoy);

		MainActivity main = startMain();
		// IS_WHITE_USER is still "false" from startRemoveAds, yet after removal the banner, the
		// extra menu items and the recommended list all stay away.
		assertEquals(0, ((LinearLayout) main.findViewById(R.id.AdLinearLayout)).getChildCount());
		assertEquals(1, menu(main).size());
		ResultActivity result = startResult("150", "2", "10");
		assertEquals(View.GONE, result.findViewById(R.id.listView2).getVisibility());
	}
}
