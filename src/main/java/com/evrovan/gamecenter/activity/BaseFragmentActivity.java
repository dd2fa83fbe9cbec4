/*
 * Gives FragmentActivity subclasses the same title-bar shell as BaseActivity, but without the
 * empty, loading and error panels or the initViews and initData hooks. onCreate installs the base
 * layout and finds the title views. After that, setContentView with a layout id places the
 * inflated layout into the content frame. Page views and time on page are reported on resume and
 * pause.
 */
package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

public class BaseFragmentActivity extends FragmentActivity {
	private LayoutInflater inflater;
	/**
	 * One listener instance handles clicks on both the back button and the title icon.
	 */
	private BaseActivityClickListener clickHandler;
	protected long startTime = 0;
	protected TextView titleText;
	protected FrameLayout contentFrame;
	protected RelativeLayout titleBar;
	protected ImageView backButton, titleIcon;
	protected View rootView;

	public void setTitleBarVisible(boolean visible) {
		titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void finish() {
		super.finish();
		AppHelper.applyBackTransition(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must use super, because the overridden setContentView below inflates into contentFrame,
		// which has not been found yet.
		super.setContentView(R.layout.activity_base);
		final Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		clickHandler = new BaseActivityClickListener(this);
		inflater = LayoutInflater.from(this);
		rootView = findViewById(R.id.root);
		contentFrame = (FrameLayout) findViewById(R.id.content);
		titleBar = (RelativeLayout) findViewById(R.id.base_top_rl);
		backButton = (ImageView) findViewById(R.id.title_backiv);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(clickHandler);
		titleIcon = (ImageView) findViewById(R.id.title_iv);
		titleIcon.setOnClickListener(clickHandler);
		titleIcon.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title_toptv);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike BaseActivity, the key event still goes on to super.onKeyDown after finish and the
		// transition, so the return value comes from the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.activity_scale2, R.anim.activity_out_to_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		long endTime = System.currentTimeMillis();

		// Reports the milliseconds since the matching onResume; startTime is 0 if no resume has
		// happened.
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

	/**
	 * Only the layout-id overload is redirected into the content frame; setContentView(View) is
	 * not overridden here.
	 */
	@Override
	public void setContentView(int layoutResID) {
		View view = inflater.inflate(layoutResID, null);
		
		// Earlier content is cleared so each call replaces it. The view is added with match-parent
		// params because inflating with a null parent dropped its own params.
		contentFrame.removeAllViews();
		android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
