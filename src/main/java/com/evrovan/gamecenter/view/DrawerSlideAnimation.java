/*
 * Slides the drawer's container by moving its left margin from the value read at construction by
 * offset, over 300 ms on an accelerating curve. The final frame is handled once. A positive offset
 * widens the window to the expanded width and marks the drawer expanded. Otherwise the window
 * shrinks to the collapsed width, becomes fully transparent and is marked collapsed. The window
 * layout is only updated while the drawer has a window token, and the margin then snaps to the
 * target value.
 */
package com.evrovan.gamecenter.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class DrawerSlideAnimation extends Animation {

	final GCFloatViewDrawer drawer;
	
	boolean finished;
	private View target;
	private int duration = 300;
	private int offset;
	private int targetMargin;
	private int startMargin;

	public DrawerSlideAnimation(GCFloatViewDrawer parent, Handler handler, int offset, View target,
			int final_margin) {
		
		drawer = parent;
		
		this.target = target;
		this.offset = offset;
		this.targetMargin = final_margin;
		startMargin = drawer.getContainerParams().leftMargin;
		setDuration(duration);
		setFillAfter(true);
		setInterpolator(new AccelerateInterpolator());
		finished = false;
	}


	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		FrameLayout.LayoutParams params = drawer.getContainerParams();
		android.view.WindowManager.LayoutParams mLayoutParams = drawer.getWindowParams();
		if (interpolatedTime < 1.0) {
			// The margin is linear in interpolated time; for example, startMargin 0 with offset
			// -200 gives -100 at time 0.5.
			int margin = (int) (startMargin + offset * interpolatedTime);
			params.leftMargin = margin;
			target.requestLayout();
		} else {
			if (!finished) {
				if(offset > 0) {
					mLayoutParams.width = drawer.expandedWidth;
					drawer.expanded = true;
 				} else {
					mLayoutParams.width = drawer.collapsedWidth;
					mLayoutParams.alpha = 0;
					drawer.expanded = false;
 				}
				if (drawer.getApplicationWindowToken() != null) {
					drawer.windowManager.updateViewLayout(drawer, mLayoutParams);
				}
				params.leftMargin = targetMargin;
				target.requestLayout();
				finished = true;
			}
		}
	}

}
