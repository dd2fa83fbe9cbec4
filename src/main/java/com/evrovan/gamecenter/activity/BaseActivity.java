/*
 * Provides a shared activity shell. onCreate installs a frame with a title bar, a content frame
 * and an empty, loading and error area, wires title and reload clicks to one listener, and then
 * calls initViews and then initData, which subclasses override. The overridden setContentView
 * methods route subclass layouts into the content frame instead of replacing the window content.
 * setViewState switches between the loading (0), error (1) and content (2) panels. Page views and
 * time on page are reported on resume and pause, and on destroy requests tagged with getCacheKey
 * are cancelled.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

public class BaseActivity extends Activity {
	private LayoutInflater inflater;
	private StatClickListener clickHandler;
	/**
	 * Set in onResume and read in onPause to measure time on page; it stays 0 until the first
	 * resume.
	 */
	protected long startTime = 0;
	protected TextView titleText;
	protected FrameLayout contentFrame;
	protected RelativeLayout titleBar;
	protected ImageView backButton, titleIcon;
	protected TextView titleLeftText;
	protected View rootView;
	protected View emptyRootView, emptyLoadingView, loadErrorView;
	protected Button reloadButton;
	/**
	 * Holds the last value passed to setViewState: 0 is loading, 1 is error and 2 is content.
	 */
	protected int viewState;

	/** 初始化页面View View 在此处,setContent Root View 在此处， */
	public void initViews() {

	}

	/**
	 * Shows exactly one of the content frame, the loading view or the error view. Any value other
	 * than 0, 1 or 2 is stored but leaves visibility unchanged.
	 */
	public void setViewState(int viewState) {
		this.viewState = viewState;
		switch (viewState) {
			// 加载中
			case 0 :
				contentFrame.setVisibility(View.GONE);
				emptyRootView.setVisibility(View.VISIBLE);
				emptyLoadingView.setVisibility(View.VISIBLE);
				loadErrorView.setVisibility(View.GONE);
				break;
			// 加载出错
			case 1 :
				contentFrame.setVisibility(View.GONE);
				emptyRootView.setVisibility(View.VISIBLE);
				emptyLoadingView.setVisibility(View.GONE);
				loadErrorView.setVisibility(View.VISIBLE);
				break;
			// 显示内容
			case 2 :
				contentFrame.setVisibility(View.VISIBLE);
				emptyRootView.setVisibility(View.GONE);
				emptyLoadingView.setVisibility(View.GONE);
				loadErrorView.setVisibility(View.GONE);
				break;
		}

	}

	public void setTitleBarVisible(boolean visible) {
		titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** 加载数据 */
	public void initData() {
		// Subclasses that call super.initData start in the loading state and must switch to 1 or 2
		// themselves later.
		setViewState(0);
	}

	/**
	 * A subclass returns a non-empty tag so that onDestroy cancels its pending requests; the
	 * default null skips cancellation.
	 */
	public String getCacheKey() {
		return null;
	}

	@Override
	public void finish() {
		super.finish();
		// CropImageActivity closes without the shared back transition.
		if (getClass() != CropImageActivity.class) {
			AppHelper.applyBackTransition(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called on super before any content is set, because a window feature must be requested
		// before content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Uses super so the base frame becomes the window content; the overridden version would
		// try to add into contentFrame, which is still null at this point.
		super.setContentView(R.layout.activity_base1);
		final Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		clickHandler = new BaseClickListener(this);
		inflater = LayoutInflater.from(this);
		rootView = findViewById(R.id.root);
		contentFrame = (FrameLayout) findViewById(R.id.content);
		titleBar = (RelativeLayout) findViewById(R.id.base_top_rl);
		backButton = (ImageView) findViewById(R.id.title_backiv);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(clickHandler);
		titleLeftText = (TextView) findViewById(R.id.tv_title_left);
		titleLeftText.setOnClickListener(clickHandler);
		titleIcon = (ImageView) findViewById(R.id.title_iv);
		titleIcon.setOnClickListener(clickHandler);
		titleIcon.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title_toptv);
		emptyRootView = rootView.findViewById(R.id.empty_root);
		emptyLoadingView = rootView.findViewById(R.id.empty_loading);
		loadErrorView = rootView.findViewById(R.id.load_error);
		reloadButton = (Button) rootView.findViewById(R.id.button_reloading);
		reloadButton.setOnClickListener(clickHandler);
		// initViews runs only after every base view has been found, so subclasses can use
		// titleText, contentFrame and the state views; initData runs last.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		/** 将自己未完成的网络请求都取消掉 */
		if (!TextUtils.isEmpty(getCacheKey()))
			MyVolley.cancelRequest((Object) getCacheKey());
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: finish applies the back transition, an explicit pending
		// transition is set, and returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.activity_scale2, R.anim.activity_out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		long endTime = System.currentTimeMillis();

		// Reports the milliseconds since the last onResume. For example, a resume at 10000 and a
		// pause at 13500 reports 3500 under this class's simple name.
		StatsReporter.reportPageTime(endTime - startTime, getClass().getSimpleName());

		com.a.a.f.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTime = System.currentTimeMillis();
		com.a.a.f.b(this);

		StatsReporter.reportPage(getClass().getSimpleName());

	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the layout root's own params, so the overload below
		// gives the view match-parent sizing instead.
		setContentView(inflater.inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		// Each call replaces the content: earlier views are removed before the new one is added.
		contentFrame.removeAllViews();
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		// This two-argument form adds without clearing, so calling it directly appends to whatever
		// is already in the frame.
		contentFrame.addView(view, params);
	}

	@Override
	public void setTitle(int titleId) {
		titleText.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	@Override
	public void setTitleColor(int textColor) {
		titleText.setTextColor(textColor);
	}

}
