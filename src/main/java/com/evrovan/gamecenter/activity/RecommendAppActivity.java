/*
 * Shows a list of recommended apps under a title bar with a back button, switching between a
 * loading or error panel and the list itself. onCreate looks up the download manager, builds the
 * views, starts an AppFetchTask and then registers three broadcast receivers, which onDestroy
 * unregisters. The fetch task, the retry, scroll and back listeners and the receivers are each
 * handed this activity, and bindAdapter, showLoading, showLoadError and mergePendingApps are
 * package-visible rather than private. apkList feeds the adapter while pendingApks collects apps
 * waiting to be moved into it, and onResume and onPause share pageStartTime to time each visit.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.sdk.Analytics;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.ApkInfo;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.view.AppListLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppActivity extends Activity {

	private Resources resources;
	private ListView listView;
	private AppListLayout appListLayout;
	private View progressView;
	private View contentView;
	private FrameLayout progressContainer;
	private TextView titleText;
	private ImageView backButton;

	private Cursor cursor;

	/**
	 * Backing list for the adapter built in bindAdapter; mergePendingApps moves entries from
	 * pendingApks into it.
	 */
	ArrayList<ApkInfo> apkList;
	ArrayList<ApkInfo> pendingApks;
	AppListAdapter adapter;
	Drawable openIcon;
	Drawable downloadIcon;
	List<PackageInfo> installedPackages;
	public DownloadManager downloadManager;
	private BroadcastReceiver finishReceiver;
	private BroadcastReceiver packageAddedReceiver;
	private BroadcastReceiver packageRemovedReceiver;
	/**
	 * Set in onResume and read in onPause to measure how long the page was visible.
	 */
	private long pageStartTime = 0;

	private void initData() {
	}

	/**
	 * Must run after setContentView, since every view is looked up in the activity layout;
	 * installedPackages is read once here and is not refreshed in this method when apps are
	 * installed or removed later.
	 */
	private void initViews() {
		resources = getResources();
		openIcon = resources.getDrawable(R.drawable.open);
		downloadIcon = resources.getDrawable(R.drawable.download);

		titleText = (TextView) findViewById(R.id.title_toptv);
		titleText.setText("应用推荐");
		findViewById(R.id.title_iv).setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.title_backiv);

		listView = (ListView) findViewById(R.id.recommend_apk_list);
		listView.setOnScrollListener(new RecommendScrollListener(this));

		contentView = findViewById(R.id.content_rl);
		progressContainer = (FrameLayout) findViewById(R.id.recommend_progressfl);

		apkList = new ArrayList<ApkInfo>();
		pendingApks = new ArrayList<ApkInfo>();
		installedPackages = AppHelper.getUserInstalledPackages(this);

		appListLayout = new AppListLayout(this);
		appListLayout.setRetryListener(new LoadingCallback(this));

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));

		// The loading/error view lives in progressContainer, so it must be added before
		// showLoading or showLoadError make it visible.
		progressView = appListLayout.getContentView();
		progressContainer.addView(progressView);
	}

	/**
	 * The progress panel goes up before the fetch starts, so the list area stays hidden until the
	 * task reports back.
	 */
	final void loadData() {
		showLoading();
		fetchApps();
	}
	
	/**
	 * Reverse of showLoading: clears the loading and error states, collapses the progress panel
	 * and reveals the list.
	 */
	private void showContent() {
		appListLayout.hideAll();
		progressContainer.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves the progress area up and switches it to the error state.
	 */
	final void showLoadError() {
		appListLayout.showError();
	}
	
	private void fetchApps() {
		AppFetchTask recommendAppTask = new AppFetchTask(this, this, 4);
		recommendAppTask.execute();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the back transition applies to this activity closing.
		AppHelper.applyBackTransition(this);
	}

	private void registerReceivers() {
		finishReceiver = new FinishDownloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		// No data scheme is added here, so this filter matches only intents sent without data.
		filter.addAction("FINISH_DOWNLOAD");
		registerReceiver(finishReceiver, filter);

		packageAddedReceiver = new PackageAddedReceiver(this);
		IntentFilter packageAddedFilter = new IntentFilter();
		packageAddedFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package added and removed broadcasts carry a package: URI, so without this scheme the
		// filter would match none of them.
		packageAddedFilter.addDataScheme("package");
		registerReceiver(packageAddedReceiver, packageAddedFilter);

		packageRemovedReceiver = new PackageRemovedReceiver(this);
		IntentFilter packageRemovedFilter = new IntentFilter();
		packageRemovedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageRemovedFilter.addDataScheme("package");
		registerReceiver(packageRemovedReceiver, packageRemovedFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		// The download manager is fetched before the views are built; initViews must precede
		// loadData, which uses the progress views it creates, and the receivers are registered
		// last.
		downloadManager = DownloadManager2.getInstance(this).getDownloadManager();
		initViews();
		initData();
		loadData();
		registerReceivers();
	}

	/**
	 * Moves each pending app to the end of apkList without duplicating it: remove drops the first
	 * equal entry, then all pending entries are appended. Example: apkList [A, B, C] with pending
	 * [B, D] becomes [A, C] and then [A, C, B, D], and pendingApks ends empty.
	 */
	final void mergePendingApps() {
		if(pendingApks.size() != 0){
			for (ApkInfo apkInfo : pendingApks) {
				apkList.remove(apkInfo);
			}
		}
		apkList.addAll(pendingApks);
		pendingApks.clear();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	void showLoading() {
		appListLayout.showLoading();
		progressContainer.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Each resource is released only if it was set, so teardown still works if onCreate
		// stopped before registering every receiver.
		if (cursor != null) {
			cursor.close();
		}

		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}

		if (packageAddedReceiver != null) {
			unregisterReceiver(packageAddedReceiver);
		}

		if (packageRemovedReceiver != null) {
			unregisterReceiver(packageRemovedReceiver);
		}

		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Shows the content area and builds a new adapter over apkList on every call, replacing any
	 * earlier one.
	 */
	void bindAdapter() {
		showContent();
		adapter = new AppListAdapter(RecommendAppActivity.this, apkList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		// Elapsed time is counted from pageStartTime set in onResume; for example, resumed at
		// 10,000 ms and paused at 25,500 ms reports 15,500 ms for this class name.
		StatsReporter.reportPageTime(System.currentTimeMillis() - pageStartTime, getClass().getSimpleName());
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		pageStartTime = System.currentTimeMillis();
		StatsReporter.reportPage(getClass().getSimpleName());
		Analytics.onResume(this);
	}
}
