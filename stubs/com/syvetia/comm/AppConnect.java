// Stand-in for the outside ad and points SDK: no server, no online settings and no points here.
// The points pay for removing the ads, so the query answers unpaid (0) unless a test sets a total.
package com.syvetia.comm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class AppConnect {
	/** The extra that tells the ad view what was asked: offers, more, feedback or an ad id. */
	public static final String EXTRA_SHOW = "show";

	private static AppConnect instance;
	private static final Map<String, String> configs = new HashMap<String, String>();
	private static int pointTotal = 0;

	private Context context;
	private String adViewClassName;

	public static AppConnect getInstance(String appId, String pid, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		instance.context = context;
		return instance;
	}

	public void setAdViewClassName(String className) {
		adViewClassName = className;
	}

	public String getConfig(String key, String defaultValue) {
		String value = configs.get(key);
		return value == null ? defaultValue : value;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", pointTotal);
	}

	public void showOffers(Context context) {
		show(context, "offers");
	}

	public void showMore(Context context) {
		show(context, "more");
	}

	public void showMore(Context context, String adId) {
		show(context, adId);
	}

	public void showFeedback() {
		show(context, "feedback");
	}

	public void showPopAd(Context context) {
		new AlertDialog.Builder(context).setTitle("推荐").setMessage("推荐应用")
				.setNegativeButton("关闭", null).show();
	}

	public void close() {
		instance = null;
	}

	private void show(Context context, String what) {
		Intent intent = new Intent();
		intent.setClassName(context, adViewClassName);
		intent.putExtra(EXTRA_SHOW, what);
		context.startActivity(intent);
	}

	/** For tests only: the online setting that getConfig answers for key (null drops it). */
	public static void setConfig(String key, String value) {
		if (value == null) {
			configs.remove(key);
		} else {
			configs.put(key, value);
		}
	}

	/** For tests only: the points total that getPoints answers. */
	public static void setPointTotal(int total) {
		pointTotal = total;
	}
}
