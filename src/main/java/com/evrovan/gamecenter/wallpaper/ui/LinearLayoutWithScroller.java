/*
 * A LinearLayout that owns a Scroller, created in each constructor, and moves its content to the
 * scroller's position on every computeScroll while an animation runs.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class LinearLayoutWithScroller extends LinearLayout {
	
	private Scroller scroller;

	public LinearLayoutWithScroller(Context context) {
		super(context);
		initScroller();
	}
	
	public LinearLayoutWithScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}
	
	@SuppressLint("NewApi")
	public LinearLayoutWithScroller(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}
	
	/**
	 * Public, so calling it again replaces the scroller and drops any scroll that is in progress.
	 */
	public void initScroller(){
		scroller = new Scroller(getContext());
	}
	
	@Override
	public void computeScroll(){
		// Each step scrolls to the current position and invalidates, which requests the next step
		// until the scroller finishes.
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(),scroller.getCurrY());
			invalidate();
		}else{
			super.computeScroll();
		}
	}

}
