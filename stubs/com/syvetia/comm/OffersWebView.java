// Stand-in for the outside ad SDK's web screen: shows in plain text what it was asked to show.
package com.syvetia.comm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OffersWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(AppConnect.EXTRA_SHOW));
		setContentView(text);
	}
}
