/*
 * Lets the user query a points balance through AppConnect. Once the balance reaches TOTAL_POINT,
 * it saves P_IS_CL_BOY as true in the default SharedPreferences so that MainActivity hides its
 * ads. onCreate fills in the texts and calls initAd, which wires the activate button and then
 * clicks it at once, so a query with a progress dialog starts as soon as the screen opens. The
 * result comes back through the UpdatePointsNotifier callbacks. These dismiss the dialog and post
 * message 11 (carrying the total) or message 12 to mHandler, whose handleMessage then runs
 * checkCloseAd or shows a failure dialog.
 */
package com.syvetia.weighter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvetia.comm.AppConnect;
import com.syvetia.comm.UpdatePointsNotifier;

/**
 * 积分去广告界面：查询积分，积分足够时永久关闭广告。
 */
public class RemoveBoyActivity extends Activity implements UpdatePointsNotifier {
	private Button btnRemove;
	private static String tag = "RemoveAdActivity";
	private ProgressDialog mProgressDialogAd;
	/**
	 * MainActivity reads the flag through this same constant, so the two always use the same key.
	 */
	public static final String P_IS_CL_BOY = "P_IS_CLOSE_AD";
	/**
	 * Compared with >= in checkCloseAd and also quoted in the on-screen instructions, so changing
	 * it updates both.
	 */
	public static final int TOTAL_POINT = 50;
	/**
	 * 主要是完成一些初始化的工作。
	 * 
	 * @param savedInstanceState
	 *            Bundle型的类，用于数据的传送。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.remove_ad_layout);
		
		
		Button btnShare = (Button)findViewById(R.id.btnShare);
        btnShare.setText("精品推荐");
        btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppConnect.getInstance(RemoveBoyActivity.this).showOffers(RemoveBoyActivity.this);				
			}
		});
        //将提示内容填入
        String content = "对不起，软件未激活，该功能暂不可用。您可以下载并安装[精品推荐]中的免费应用后即可永久激活软件！\n\n"
        		+"1、激活软件赞助我们发展，谢谢！\n2、解锁全部限制功能。\n3、关闭所有广告。\n\n"
        		+"操作方法：首先在[精品推荐]中下载并安装赠送积分的应用，累计满"+TOTAL_POINT+"分后，点击[立即免费激活]按钮，检查通过后即可激活，并永久删除广告。\n\n"
        		+"注意：需要成功下载安装并启动一次后，才能获得积分。全免费！";
        TextView textContent = (TextView)findViewById(R.id.textContent);
        textContent.setText(content);
        
        TextView textTitle = (TextView)findViewById(R.id.textTitle);
        textTitle.setText("请首先免费激活软件");
              

		// 初始化积分广告，必需步骤

		initAd();
		// 初始化积分平台结束.
	}

	/**
	 * 积分广告的初始化。
	 */
	private void initAd() {
		btnRemove = (Button) findViewById(R.id.btnRemoveAd);

		btnRemove.setText("立即免费激活");
		// The listener is set before the performClick at the end of initAd, so that click starts
		// the first query on entry.
		btnRemove
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new dialog is created on each click. The field holds only the latest
						// one, and the callbacks dismiss that one.
						mProgressDialogAd = new ProgressDialog(
								RemoveBoyActivity.this);
						mProgressDialogAd.setTitle("请稍候");
						mProgressDialogAd.setMessage("正在查询，请稍候...免费下载应用赚积分.");
						// The cancel listener is empty: the button closes the dialog, but nothing
						// here stops the query, so its callback can still arrive later.
						mProgressDialogAd.setButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								});
						mProgressDialogAd.show();
						// 查询积分
						AppConnect.getInstance(RemoveBoyActivity.this).getPoints(RemoveBoyActivity.this);
					}
				});

		// 单击查看推荐广告触发查询积分请求。
		btnRemove.performClick();
	}


	/**
	 * 由点击“查询积分”按钮，查询积分回调结果。
	 * @param pointTotal 当前总积分
	 */
	private void checkCloseAd(int pointTotal) {

		// For example, 50 points passes and closes ads, while 49 shows the insufficient-points
		// dialog.
		if (pointTotal >= TOTAL_POINT) {
			Log.d(tag, "getUpdatePoints OK close Ad! pointTotal="+pointTotal);	
            //获取SharedPreferences对象
            Context ctx = RemoveBoyActivity.this;
            // The flag goes to the same default preferences that MainActivity reads in onCreate.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);     
            //存入数据
            settings.edit().putBoolean(P_IS_CL_BOY, true).commit();
            new AlertDialog.Builder(this)
			.setTitle("广告去除完毕")
			.setMessage("恭喜，您已经成功去除广告！重新启动后生效。")  
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					// Setting the static flag only affects later reads of it. A banner already
					// shown stays until MainActivity is created again.
					MainActivity.isCloseBoy = true;
				}
			})
			.show();
	                	                
		} else {
			String ctips = "现在起，您只要下载安装任意免费应用, 即可激活应用，将永久删除广告，享有终身VIP服务！";
			new AlertDialog.Builder(this).setTitle("积分不足").setMessage(ctips)
					.setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 点击后弹出精品推荐列表页面
				  			AppConnect.getInstance(RemoveBoyActivity.this).showOffers(RemoveBoyActivity.this);
							
						}
					}).setNegativeButton("取消", null).show();
		}

	}

	/**
	 * 点击“查询积分”按钮，与积分平台连接回调函数。
	 * 
	 * @param currencyName
	 *            货币名称
	 * @param pointTotal
	 *            该用户积分服务器总积分
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// 停止查询进度框。
		Log.d(tag, "currencyName="+currencyName+", pointTotal="+pointTotal);	
		// The null check covers a callback that arrives when no dialog has been created.
		if (mProgressDialogAd != null) {
			mProgressDialogAd.dismiss();
		}
        // The total is handed to mHandler, which was created with the activity on its thread, so
        // checkCloseAd and its dialogs run there rather than inside the callback.
        Message msg = mHandler.obtainMessage(11);    //消息(一个整型值)
        Bundle b = new Bundle();// 存放数据         
        b.putInt("pointTotal", pointTotal); 
        msg.setData(b); 
        mHandler.sendMessage(msg);  // 向Handler发送消息
	}

	/**
	 * Codes 11 and 12 come only from the two points callbacks, and any other code is ignored.
	 */
	private final Handler mHandler = new Handler() {
        @Override 
        public void handleMessage(Message msg) { 
                super.handleMessage(msg); 
                // 此处可以更新UI
                // 查询积分达到要求时，关闭广告。
                if(msg.what == 11){
                        Bundle b = msg.getData();
                        checkCloseAd( b.getInt("pointTotal"));  
                }
                else if (msg.what == 12){
    				new AlertDialog.Builder(RemoveBoyActivity.this)
    				.setTitle("提示信息")
    				.setMessage("对不起，查询积分失败，请确认您已经连接网络.或稍后重试！")  
    				.setNegativeButton("取消", null)
    				.show();
                }
        } 
	};
	
	@Override
	public void getUpdatePointsFailed(String errorMessage) {
		// 当查询积分失败时会被调用.
		if (mProgressDialogAd != null) {
			mProgressDialogAd.dismiss();
		}
        // The failure is posted as empty message 12, so its dialog is built on the handler's
        // thread like the success path.
        mHandler.sendEmptyMessage(12);

		
		Log.d(tag, "getUpdatePointsFailed arg0=" + errorMessage);
	}
}
