/*
 * Shows the result of a weighing. It reads a phone-weight reading, a price and a weight from the
 * launching intent's string extras. It then compares the reading with the phone weight stored in
 * the default shared preferences and works out how far the scale overstates, the corrected weight
 * and the corrected cost. The ratio and the per-1000 g figure are kept in fields so that later
 * steps of onCreate and the share button can reuse them. Last, initAd either hides the list or
 * fills it from a fixed three-row list through a view-holder adapter and shows an AppConnect
 * pop-up.
 */
package com.syvetia.weighter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetia.comm.AppConnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultActivity extends Activity {
	private TextView txtPhoneWeight, txtBaifenbi, txtWeight, txtPrice,
			txtWeight_s, txtPrice_s, txtInfo;
	private int phoneWeight;
	/**
	 * baifenbi holds the excess as a fraction of the reading, such as 0.0909 for 9.09%, and stays
	 * 0 unless a phone-weight reading was parsed.
	 */
	private float price, baifenbi;
	private float weight;

	private ListView listView2;
	/**
	 * Rows for the list. Each map holds the keys image, textViewName, textViewInfo and adId, which
	 * the adapter and the click listener read.
	 */
	private List<Map<String, Object>> dataListAd = new ArrayList<Map<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		MainActivity.checkWhite(this, "ResultActivity onCreate.");

		txtPhoneWeight = (TextView) findViewById(R.id.txtPhoneWeight);
		txtBaifenbi = (TextView) findViewById(R.id.txtBaifenbi);
		txtWeight = (TextView) findViewById(R.id.txtWeight);
		txtPrice = (TextView) findViewById(R.id.txtPrice);
		txtWeight_s = (TextView) findViewById(R.id.txtWeight_s);
		txtPrice_s = (TextView) findViewById(R.id.txtPrice_s);
		txtInfo = (TextView) findViewById(R.id.txtInfo);

		// Every extra is optional; a missing, empty or unreadable one (such as "." or a number too
		// long for an int) leaves its field at 0, and the block that needs it is skipped.
		if (getIntent() != null) {
			Intent intent = getIntent();

			String spw = intent.getStringExtra("phoneWeight");
			if (spw != null && !spw.equals("")) {
				try {
					this.phoneWeight = Integer.parseInt(spw);
				} catch (NumberFormatException e) {
				}
			}

			String sp = intent.getStringExtra("price");
			if (sp != null && !sp.equals("")) {
				try {
					this.price = Float.parseFloat(sp);
				} catch (NumberFormatException e) {
				}
			}
			String sw = intent.getStringExtra("weight");
			if (sw != null && !sw.equals("")) {
				try {
					this.weight = Float.parseFloat(sw);
				} catch (NumberFormatException e) {
				}
			}

			// This is the stored phone weight in grams. It is 0 when nothing was saved, which
			// makes the excess equal to the whole reading.
			int b_phoneWeight = PreferenceManager.getDefaultSharedPreferences(
					ResultActivity.this).getInt(MainActivity.P_PHONE_WEIGHT, 0);// 手机重量
			if (this.phoneWeight != 0) {
				// This is the excess in grams: a reading of 220 with 200 stored gives 20, shown as
				// 20克.
				int bweight = (this.phoneWeight - b_phoneWeight);
				txtPhoneWeight.setText(bweight + "克");
				// The float cast is needed because int division would give 0 here. 20/220 is about
				// 0.0909, shown as 9.09%.
				baifenbi = ((float) bweight / this.phoneWeight);
				txtBaifenbi.setText("比实际重量多约"
						+ Tools.nround((baifenbi * 100), 2) + "%");

				// Actual grams per 1000 weighed: 1000 - 90.909 rounds to 909.09. The value stays 0
				// when no reading was passed.
				realkg = Tools.nround(1000 - (baifenbi * 1000), 2);
				txtInfo.setText("此商家的称，所称出的重量每1000克的实际重量约为"
						+ realkg + "克，仅供参考！如需准确计算，请将您手机的重量设为更精确的克数。");
			}

			// Each nested block needs the value checked above it, so a price given alone shows
			// nothing.
			if (this.weight != 0) {
				txtWeight.setText(this.weight + " 千克");
				if (this.price != 0) {
					// The total is not rounded: 2.0 kg at 10 gives 20.0 元.
					txtPrice.setText((this.weight * this.price) + " 元");
					if (this.phoneWeight != 0) {
						// The weight is scaled down by the excess ratio: 2.0 - 0.1818 rounds to
						// 1.82 千克, and 10 × 1.82 gives 18.2 元.
						float sjweight = Tools.nround(
								this.weight - (this.weight * baifenbi), 2);
						txtWeight_s.setText(sjweight + " 千克");
						txtPrice_s.setText(Tools.nround((this.price * sjweight),
								2) + " 元");
					}
				}
			}

			// This only runs when an intent is present, so the list is not set up otherwise.
			initAd();
		}
	}

	public void onClickClose(View v) {
		finish();
	}

	/**
	 * Shares realkg as plain text through a chooser titled with the activity title. realkg is 0
	 * when onCreate had no phone-weight reading.
	 */
	public void onClickShare(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "手机标准称");
		intent.putExtra(Intent.EXTRA_TEXT, "此商家的称，所称出的重量，每1000克的实际重量约为"
				+ realkg + "克。");
		startActivity(Intent.createChooser(intent, getTitle()));

	}

	float realkg;

	private void initAd() {
		listView2 = (ListView) this.findViewById(R.id.listView2);
		// Either condition on MainActivity's fields hides the list and also skips the pop-up.
		if (MainActivity.isCloseBoy || !MainActivity.goodBoy.equals("1")) {
			listView2.setVisibility(View.GONE);
		} else {
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// adId picks the action: 0 and 1 open AppConnect's showMore with their own
					// placement ids, and any other value opens RemoveBoyActivity.
					String adId = (String) dataListAd.get(position).get("adId");
					if (adId.equals("0")) {
						AppConnect.getInstance(ResultActivity.this).showMore(
								ResultActivity.this,
								"YOUR_APPCONNECT_AD_ID_1");
					} else if (adId.equals("1")) {
						AppConnect.getInstance(ResultActivity.this).showMore(
								ResultActivity.this,
								"YOUR_APPCONNECT_AD_ID_2");
					} else {
						Intent intent = new Intent();
						intent.setClass(ResultActivity.this,
								RemoveBoyActivity.class);
						ResultActivity.this.startActivity(intent);
					}
				}
			});
			// After this call the list always has three rows, so the size check below passes and
			// the list is made visible.
			initDataListAd();
			if (dataListAd.size() > 0) {
				listView2.setVisibility(View.VISIBLE);
				ImageListAdapter adapterAd = new ImageListAdapter(this,
						dataListAd);
				listView2.setAdapter(adapterAd);
			}
			// 弹窗
			AppConnect.getInstance(this).showPopAd(this);
		}
	}

	/**
	 * Fills only when the list is empty, so a second call adds no duplicate rows. The adId values
	 * 0, 1 and 2 match the click listener's cases.
	 */
	private void initDataListAd() {
		if (dataListAd.size() <= 0) {
			Map<String, Object> mapt = new HashMap<String, Object>();
			mapt.put("image", BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_wifi));
			mapt.put("textViewName", "Wifi信号增器");
			mapt.put("textViewInfo", "提升网速100%，下载慢？赶快试试吧");
			mapt.put("adId", "0");
			dataListAd.add(mapt);
			Map<String, Object> mapt1 = new HashMap<String, Object>();
			mapt1.put("image", BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_signle));
			mapt1.put("textViewName", "手机信号增强器");
			mapt1.put("textViewInfo", "显著提高通话质量，监控信号强度");
			mapt1.put("adId", "1");
			dataListAd.add(mapt1);
			Map<String, Object> mapt2 = new HashMap<String, Object>();
			mapt2.put("image", BitmapFactory.decodeResource(getResources(),
					R.drawable.active_icon));
			mapt2.put("textViewName", "免费激活应用，删除广告");
			mapt2.put("textViewInfo", "激活后将永久关闭全部广告。");
			mapt2.put("adId", "2");
			dataListAd.add(mapt2);
		}
	}

	private static class ImageListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		List<Map<String, Object>> dataList;

		public ImageListAdapter(Context context,
				List<Map<String, Object>> dataList) {
			mInflater = LayoutInflater.from(context);
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row map. Code that needs the row reads the list
			// directly, as the click listener does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and their child views cached in a ViewHolder tag. Recycled
			// views reuse that tag and skip the findViewById calls.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.setting_list_item_2,
						null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.textInfo = (TextView) convertView
						.findViewById(R.id.textInfo);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				// textInfo is set visible once, when the row is inflated, and recycled rows keep
				// that state.
				if (holder.textInfo != null) {
					holder.textInfo.setVisibility(View.VISIBLE);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row map must hold these keys, or toString on the missing value throws.
			holder.text.setText(dataList.get(position).get("textViewName")
					.toString());
			holder.textInfo.setText(dataList.get(position).get("textViewInfo")
					.toString());
			holder.icon.setImageBitmap((Bitmap) dataList.get(position).get(
					"image"));
			return convertView;
		}

		static class ViewHolder {
			TextView text;
			TextView textInfo;
			ImageView icon;
		}
	}

}
