/*
 * Shows the about page inside the BaseActivity shell: initViews loads its layout, sets the title,
 * fills fixed version and update-time text, and makes the title icon finish the page.
 */
package com.evrovan.gamecenter.activity;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

public class AboutActivity extends BaseActivity {
	private TextView versionText, updateTimeText;

	@Override
	public void initViews() {
		setContentView(R.layout.aboutinformation);
		setTitle(R.string.about);
		versionText = (TextView) findViewById(R.id.version);
		updateTimeText = (TextView) findViewById(R.id.updatetime);
		versionText.setText("当前版本号：1.6.7");
		updateTimeText.setText("更新时间：2014.1.4");
		ImageView backImageView = (ImageView) findViewById(R.id.title_iv);
		backImageView.setOnClickListener(new AboutActivityFinishListener(this));
	}

	@Override
	public void initData() {
		super.initData();

		// 显示内容
		setViewState(2);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return super.onTouchEvent(event);
	}
}
