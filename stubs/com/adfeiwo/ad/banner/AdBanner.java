// Stand-in for the outside banner ad SDK: a plain strip with a word where the banner would be.
package com.adfeiwo.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
	public AdBanner(Context context) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setPadding(0, 24, 0, 24);
	}

	public void setAppKey(String appKey) {
		// No ad server here, so the key goes nowhere.
	}
}
