/*
 * Navigation bar listener for BaseWebActivity that first closes any open custom view, then goes
 * back, goes forward, or toggles the refresh button between reload and stop.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;

public class WebNavigationClickListener extends StatClickListener {
	final BaseWebActivity activity;

	public WebNavigationClickListener(BaseWebActivity activity) {
		super(BaseWebActivity.class.getSimpleName());
		this.activity = activity;
	}

	@Override
	public void onClicked(View v) {
		if (activity.customView != null) {
			activity.closeCustomView();
		}
		switch (v.getId()) {
		case R.id.navigation_backward:
			activity.goBackWeb();
			break;
		case R.id.navigation_forward:
			activity.goForwardWeb();
			break;
		case R.id.navigation_refresh:
			// progress works as a flag: 0 reloads and sets 1, 1 stops loading and sets 0; any
			// other value does nothing.
			switch (activity.progress) {
			case 0:
				activity.webView.reload();
				activity.progress = 1;
				break;
			case 1:
				activity.webView.stopLoading();
				activity.progress = 0;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
