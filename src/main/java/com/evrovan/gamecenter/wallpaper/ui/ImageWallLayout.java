/*
 * A RelativeLayout that looks up its PullDownListView child and animates its own scroll position
 * with a Scroller. initViews must run after the children exist, and before computeScroll is first
 * called, because computeScroll reads scroller directly.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evrovan.gamecenter.R;

public class ImageWallLayout extends RelativeLayout{
	
	private PullDownListView listView;
	private Scroller scroller;

	public ImageWallLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageWallLayout(Context context) {
		super(context);
	}
	
	public ImageWallLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initViews() {
		listView = (PullDownListView)findViewById(R.id.lv_image);
		
		scroller = new Scroller(getContext());
	}
	
	public PullDownListView getListView() {
		return listView;
	}

	@Override
	public void computeScroll(){
		// While the scroller is still running, the view moves to its current position and
		// invalidates, which leads to the next computeScroll call. Nothing shown here starts the
		// scroller.
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(),scroller.getCurrY());
			invalidate();
		}else{
			super.computeScroll();
		}
	}
	
}
