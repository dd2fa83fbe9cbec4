/*
 * Splash screen. onCreate starts shared services, picks a launch image and posts a LaunchRunnable
 * to run after 3000 ms; goToMain opens MainActivity with tab 1 and finishes this activity. Inside
 * a fixed promotion window the bundled default image is shown. Otherwise a downloaded launch.jpg
 * is used only if it exists, decodes, and the time is between the configured start and end. Any
 * other case falls back to the launcher drawable. onDestroy cancels the pending runnable and
 * recycles the shown bitmap.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.ConfigLoader;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.app.GameCache;
import com.evrovan.gamecenter.download.interfaces.DownloadReceiver;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.DateUtils;
import com.evrovan.gamecenter.util.LaunchImageSettings;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.AppHelper;

import java.io.File;

/**
 * 启动页：分配启动的时间为3秒，然后并转到MainActivity
 *
 */
public class LaunchActivity extends Activity {

	private ImageView launchImage;
	private Handler handler;
	private Runnable launchRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logVerbose("LaunchActivity", "LaunchActivity onCreate");
		// Services start before the layout is set and get the application context rather than the
		// activity.
		initServices();

		setContentView(R.layout.activity_launch);
		launchImage = (ImageView)findViewById(R.id.launch);

		if(isPromotionPeriod()){
			launchImage.setImageResource(R.drawable.launch_default);
		}else{
			//如果存在下载图片，则显示下载的图片,没有的话显示默认图片
			File file = new File(ConfigLoader.launchImageDir + "launch.jpg");
			if(file.exists()){
				
				//设置只有时间段符合要求时才显示启动图
				String startTime = LaunchImageSettings.getLaunchImageStartTime();
				String endTime = LaunchImageSettings.getLaunchImageEndTime();
				Bitmap bitmap = null;
				// bitmap stays null outside the configured times or when decoding fails, and both
				// cases show the launcher drawable.
				if(DateUtils.isBetweenTimes(startTime,endTime)){
					bitmap = BitmapFactory.decodeFile(file.toString());
				}
				
				
				if (bitmap != null) {
					launchImage.setImageBitmap(bitmap);
				}else{
					launchImage.setImageResource(R.drawable.launcher);
				}
			}else{
				launchImage.setImageResource(R.drawable.launcher);
			}
		}


		handler = new Handler();
		launchRunnable = new LaunchRunnable(this);
		// onDestroy removes this runnable, so an activity destroyed before the delay ends does not
		// open MainActivity.
		handler.postDelayed(launchRunnable,3000);
	}

	/** 回收启动图占用的位图 */
	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(launchRunnable);
		}
		// The drawable or its bitmap may be null, for example after onStop cleared the image, so
		// each is checked before recycling.
		Drawable d = launchImage.getDrawable();
		if(d != null) {
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			if(bitmap != null) {
				bitmap.recycle();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsReporter.reportStart(LaunchActivity.class.getSimpleName());
		StatsReporter.reportPage(getClass().getSimpleName());

		com.a.a.f.b(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (launchImage != null) {
			launchImage.setImageBitmap(null);
		}
	}

	/**
	 * 初始化服务
	 */
	private void initServices() {
		GameCenterInitializer.getInstance().start(getApplicationContext());
		GameCache.getInstance(getApplicationContext()).start();
		DownloadReceiver.register(getApplicationContext());
	}

	/**
	 * 当前时间是否在活动启动图的显示时间段内
	 */
	private boolean isPromotionPeriod() {
		// The window is open strictly between these two epoch-millisecond bounds; both ends are
		// excluded.
		long startTimeStamp = 1390953600000L;
		long endTimeStamp = 1391644800000L;
		long currentTime = System.currentTimeMillis();
		if (currentTime > startTimeStamp && currentTime < endTimeStamp) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 跳转到主页
	 */
	final void goToMain() {
		Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
		intent.putExtra("tab", 1);
		startActivity(intent);
		AppHelper.applyForwardTransition(LaunchActivity.this);
		// finish removes the splash from the back stack, so back from MainActivity does not return
		// here.
		finish();
	}
}
