/*
 * Shows the help screen: it fills the version line from the installed package's version name and
 * closes itself from its close button.
 */
package com.syvetia.weighter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 帮助/关于界面：显示版本号和使用说明。
 */
public class AboutActivity extends Activity {
	private static final String TAG = "AboutActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);

		TextView textVersion = (TextView) findViewById(R.id.textVersion);
		// If the package manager cannot find this package, the failure is only logged and the
		// version line gets no text; the screen still opens.
		try {
			textVersion.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "获取版本号异常.", e);
		}

		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends only this activity, so the user returns to whichever screen started it.
				finish();
			}
		});
	}
}
