/*
 * A ScrollView that halves fling velocity and calls onShow on an ActionCallback when the bottom of
 * its first child comes within 100 px of the viewport's bottom. It calls onHide when scrolled back
 * to the top. The child is captured when a listener is set, so the listener must be set after the
 * content is added.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class RecommendScrollView extends ScrollView {

	public RecommendScrollView(Context context) {
		super(context);
	}

	public RecommendScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public RecommendScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private View contentView;
	@Override
	public void fling(int velocityY) {
		// A fling of 4000 becomes 2000, so the content travels a shorter distance.
		super.fling(velocityY/2);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		checkScrollBorder();
		
	}
	
	private ActionCallback borderListener;
	public void setOnBorderListener(ActionCallback listener) {
		borderListener = listener;
		// The child is captured once. If none exists yet, getChildAt(0) returns null and no border
		// checks fire until a listener is set again.
		if(listener != null && contentView == null) {
			contentView = getChildAt(0);
		}
	}
	
	private void checkScrollBorder() {
		// For example, content height 2000, view height 800 and scrollY 1150 gives 1900 <= 1950,
		// so onShow runs. It runs again on every scroll change inside that zone.
		if(contentView != null 
				&& contentView.getMeasuredHeight() - 100 <= getScrollY() + getHeight()) {
			if(borderListener != null) {
				borderListener.onShow();
			}
		} else if(getScrollY() == 0) {
			if(borderListener != null) {
				borderListener.onHide();
			}
		}
	}
}
