/*
 * One-shot global layout listener. On the first layout pass it stores the measured height of the
 * main tab bar in MainActivity.sVisitCount, then unregisters itself.
 */
package com.evrovan.gamecenter.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evrovan.gamecenter.R;

class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity activity;
	
	MainLayoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		View rg = activity.findViewById(R.id.main_tab_rg);
		int h = rg.getMeasuredHeight();
		MainActivity.sVisitCount = h;
		if (activity.layoutObserver != null && activity.layoutObserver.isAlive()) {
			// removeOnGlobalLayoutListener exists only from API 16, so older devices use the older
			// spelling, hence the NewApi suppression.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				activity.layoutObserver.removeOnGlobalLayoutListener(this);
			} else {
				activity.layoutObserver.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
