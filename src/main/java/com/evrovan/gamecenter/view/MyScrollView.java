/*
 * A ScrollView that reports every scroll offset to a PullScrollListener and can animate to a given
 * y offset. animateScrollTo(int) uses getScrollDuration (500) and posts a ScrollAnimator on the
 * view's queue, replacing any earlier one; the scroll-stop listener is passed on to that animator.
 * When a finger lifts, checkScrollStopped records the current offset and posts a
 * ScrollStopRunnable after scrollStopDelay (100).
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.view.pulltorefresh.PullScrollListener;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor creates these eagerly. The other two leave them null until
		// startScrollAnimation or checkScrollStopped creates them on first use.
		interpolator = new DecelerateInterpolator();
		scrollStopChecker = new ScrollStopRunnable(this);
		
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ScrollAnimator scrollAnimator;

	
	private final void animateScrollTo(int y, long duration) {
		
		startScrollAnimation(y, duration, 0L, scrollStoppedListener);
		
	}
	
	OnScrollStopListener scrollStoppedListener;
	
	private final void startScrollAnimation(int y, long duration, long delay, OnScrollStopListener listener) {
		
		// The previous animator is cancelled before the reference is replaced, so a new target
		// supersedes the earlier request.
		if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }

        int scrollY = getScrollY();
        // When the view is already at y, nothing is posted and the listener is not handed to a new
        // animator.
        if (scrollY != y) {

            if (interpolator == null) {
                interpolator = new DecelerateInterpolator();
            }

            scrollAnimator = new ScrollAnimator(this, scrollY, y, duration, listener);
            // animateScrollTo always passes a delay of 0, so calls from this class take the
            // immediate post branch.
            if (delay > 0) {
                postDelayed(scrollAnimator, delay);
            } else {
                post(scrollAnimator);
            }
        }
	}
	
	public final void animateScrollTo(final int y) {
		animateScrollTo(y, getScrollDuration());
	}

	/**
	 * Subclasses can override this to change the duration animateScrollTo(int) uses.
	 */
	protected long getScrollDuration() {
		return 500L;
	}

	// =======================================================
	// Scroll stopped methods/vars
	// =======================================================

	int lastScrollY;
	int scrollStopDelay = 100;
	Runnable scrollStopChecker;
	
	Interpolator interpolator;
	
	public void checkScrollStopped() {
		if (scrollStopChecker == null) {
			scrollStopChecker = new ScrollStopRunnable(this);
		}
		// The offset at release is stored for the runnable posted below, which runs
		// scrollStopDelay later.
		lastScrollY = getScrollY();
		postDelayed(scrollStopChecker, scrollStopDelay);
	}
	
	
	//========================================================
	// Events
	//========================================================
	private PullScrollListener scrollListener;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null) {
			scrollListener.onScrollChanged(l, t);
		}
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// getAction is not masked, so only a plain single-pointer ACTION_UP schedules the stop
		// check.
		case MotionEvent.ACTION_UP:
			Logger.logVerbose("MyScrollView", "touch action up");
			checkScrollStopped();
			break;
		}
		// The event always reaches ScrollView as well, so normal dragging and flinging still work.
		return super.onTouchEvent(ev);
	}
	
	
	
	
	public void setOnScrollListener(PullScrollListener listener) {
		scrollListener = listener;
	}
	
	public void setOnScrollStoppedListener(OnScrollStopListener listener) {
		scrollStoppedListener = listener;
	}
	
}
