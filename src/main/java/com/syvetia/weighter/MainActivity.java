/*
 * Collects a weight and a price on the main screen, makes sure a phone weight has been saved in
 * the default SharedPreferences, and then hands the three typed texts to ResultActivity as string
 * extras. The saved phone weight under P_PHONE_WEIGHT is read in onCreate for display, checked
 * again in onClickRun, and written by the dialog in onClickSetting. The static flags isCloseBoy
 * and goodBoy are shared with other screens. isCloseBoy comes from the preference that
 * RemoveBoyActivity writes, and goodBoy from a remote config value via checkWhite. Together they
 * decide whether the banner and two extra menu items appear.
 */
package com.syvetia.weighter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adfeiwo.ad.banner.AdBanner;
import com.syvetia.comm.AppConnect;

public class MainActivity extends Activity{
	private static final String TAG = "MainActivity";
	private EditText editTextWeight;
	/**
	 * Display only: code writes the saved phone weight here and never reads it back.
	 */
	private TextView editTextRealWeight;
	private EditText editTextPrice;
	private EditText editTextPhoneWeight;

	public static final String P_PHONE_WEIGHT = "P_PHONE_WEIGHT";

	//提成符号
	public static String WP_PID ="waps";
	public static String WP_ID ="YOUR_WAPS_APP_ID";
	/**
	 * Static so RemoveBoyActivity can set it. onCreate reloads it from preferences, so the banner
	 * only goes away once MainActivity is created again.
	 */
	public static boolean isCloseBoy = false;
	public static String goodBoy = "0"; // whether show ad in app

	/**
	 * Assigned in onCreate, and onClickRun and the setting dialog both rely on it, so they cannot
	 * run before onCreate.
	 */
	private SharedPreferences settings ;
	
	public static String appKey = "YOUR_ADFEIWO_APP_KEY";//换成你自己的appKey
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		editTextWeight  = (EditText)findViewById(R.id.editTextWeight);
		editTextRealWeight = (TextView)findViewById(R.id.editTextRealWeight);
		editTextPrice = (EditText)findViewById(R.id.editTextPrice);
		editTextPhoneWeight = (EditText)findViewById(R.id.editTextPhoneWeight);

		// The channel name from the manifest metadata replaces the default WP_PID. If the package
		// lookup throws, the default stays.
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			WP_PID = appInfo.metaData.getString("UMENG_CHANNEL");
			Log.d(TAG, "UM_CHANNEL MYAD_PID="
					+ WP_PID);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "获取umeng渠道名称异常.", e);
		}		
        //获取SharedPreferences对象
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        //读取数据
        isCloseBoy = settings.getBoolean(RemoveBoyActivity.P_IS_CL_BOY, false);
        // Zero also means not set, and onClickRun refuses to go on while the value is 0.
        int pweight = settings.getInt(P_PHONE_WEIGHT, 0);
        editTextRealWeight.setText(pweight + "");
        
		// The ids and channel are passed here, before the single-argument getInstance calls that
		// follow in onCreate.
		AppConnect.getInstance(WP_ID, WP_PID,this);		
		AppConnect.getInstance(this).setAdViewClassName("com.syvetia.weighter.WMYView");	
		checkWhite(this, "onCreate");
		
        // The banner is added to AdLinearLayout only when the saved flag is false.
        if (!isCloseBoy) {
        	LinearLayout container = (LinearLayout)findViewById(R.id.AdLinearLayout);
            AdBanner myAdView = new AdBanner(this);
            container.addView(myAdView);
            
        	myAdView.setAppKey(appKey);
		}
		
	}


	/**
	 * The result is taken by equals on the returned string. For example, a config value of "false"
	 * gives goodBoy "1", and any other value, including the "true" passed as default, gives "0".
	 */
	public static void checkWhite(Context cx, String tag) {
		String isWhiteUser = AppConnect.getInstance(cx).getConfig("IS_WHITE_USER", "true");
		if (isWhiteUser.equals("false")) {
			goodBoy = "1";
		}else {
			goodBoy = "0";
		}
		Log.d(TAG, tag + ", isWhiteUser="+isWhiteUser+",showAd="+ goodBoy);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 5 and 7 appear only when ads are not closed and goodBoy is "1", while id 4 is
		// always added. These ids must match the cases in onOptionsItemSelected.
		if (!isCloseBoy && goodBoy.equals("1")) {
            menu.add(0, 5, 2, "永久删除广告").setIcon(android.R.drawable.ic_menu_delete);
            menu.add(0,7,6,"更多好玩儿应用").setIcon(android.R.drawable.ic_menu_more);
		}
		menu.add(0, 4, 3, "提交反馈").setIcon(android.R.drawable.ic_menu_edit);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {        
        case 4:
        	AppConnect.getInstance(this).showFeedback();
        	break;
        case 5:{
        	Intent i = new Intent();
        	i.setClass(this, RemoveBoyActivity.class);
        	startActivity(i);
        }
        	break;
        case 7:
        	AppConnect.getInstance(this).showMore(this);        	 
        	break;
        }
        // Returns false for every item, whether it was handled or not.
        return false;
	}
	public void onClickRun(View v) {
		// Read from preferences rather than the on-screen label, so a value just saved by the
		// dialog is seen.
		int pweight = settings.getInt(P_PHONE_WEIGHT, 0);
		if (pweight == 0) {
			new AlertDialog.Builder(this)
			.setTitle("手机重量没有设置")
			.setMessage("使用前请首先设置手机的标准重量，通过称重或网上搜索的方法查找到手机的重量，在“设置手机重量”中进行设置。")
			.setPositiveButton("设置手机重量", new DialogInterface.OnClickListener() {			
				// Reuses onClickSetting with a null view, which that method never touches.
				public void onClick(DialogInterface dialog, int which) {
					onClickSetting(null);
				}
			})
			.setNegativeButton("网上查找手机参数",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// Builds a web search for the device model so the user can look up its weight.
					Uri content_url = Uri.parse("http://www.baidu.com/s?wd="+Build.MODEL+"参数");
					intent.setData(content_url);
					startActivity(intent);
				}
			})
			.show();
		}else {
			Intent intent = new Intent();
	        intent.setClass(this, ResultActivity.class);
	        
	        // Raw strings are passed without parsing, so ResultActivity receives whatever was
	        // typed, including empty text. The phone weight here comes from the input field, not
	        // from the saved preference.
	        intent.putExtra("phoneWeight", editTextPhoneWeight.getText().toString());
	        intent.putExtra("weight", editTextWeight.getText().toString());
	        intent.putExtra("price", editTextPrice.getText().toString());
	        startActivity(intent);
		}
		
	}
	public void onClickHelp(View v) {
		Intent intent = new Intent();
        intent.setClass(this, AboutActivity.class);
        startActivity(intent);
	}
	
	public void onClickSetting(View v) {		
		final EditText et = new EditText(this);
		// Number input keeps the text to digits. Empty input, or a number too long for an int, is
		// ignored and leaves the stored weight unchanged.
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(this).setTitle("请输入手机的实际重量(克)")
		.setView(et)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!et.getText().toString().equals("")) {
					int pw;
					try {
						pw = Integer.parseInt(et.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					// commit writes synchronously before the label is updated, so the next
					// onClickRun sees the new value.
					settings.edit().putInt(P_PHONE_WEIGHT, pw).commit();
					editTextRealWeight.setText(""+ pw);
				}
				
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}

	@Override
	protected void onDestroy() {
		// Releases the AppConnect instance before the superclass teardown.
		AppConnect.getInstance(this).close();
		super.onDestroy();
	}

}
