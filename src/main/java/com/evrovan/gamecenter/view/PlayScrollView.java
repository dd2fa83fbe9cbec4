/*
 * A ScrollView that takes over a downward drag of more than 24 px when the drag starts while
 * scrolled to the top, so child views stop getting it. It reports every scroll offset to an
 * OnRangeChangedListener. Exceptions from ScrollView's touch handling are caught, and the event is
 * then treated as not handled.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PlayScrollView extends ScrollView {

	private float downY;
	private OnRangeChangedListener scrollListener;
	
	public PlayScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayScrollView(Context context) {
		super(context);
	}

	public PlayScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stays false if the superclass throws, so the event is then not intercepted.
		boolean result = false;
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The press point is recorded on every down, so MOVE deltas are measured from
				// where this gesture began.
				downY = ev.getY();
				result = super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// Only at the top: a press at y 100 and a move to 130 gives 30, which exceeds 24
				// and steals the gesture. Upward drags give a negative delta and fall through to
				// the default handling.
				if(getScrollY() == 0){
					float delta = ev.getY() - downY;
					if(delta > 24){
						result = true;
						break;
					}else {
						result = super.onInterceptTouchEvent(ev);
					}
				}else{
					result = super.onInterceptTouchEvent(ev);
				}
				break;
			default:
				result = super.onInterceptTouchEvent(ev);
				break;
			}
		} catch (Exception e) {
		}
		return result;
	}

	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener receives only the new offsets, not the old ones.
		if(scrollListener != null)
			scrollListener.onRangeChanged(l, t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stays false if the superclass throws.
		boolean result = false;
		try {
			result = super.onTouchEvent(ev);
		} catch (Exception ex) {
		}
		return result;
	}
	
	public void setListener(OnRangeChangedListener listener){
		this.scrollListener=listener;
	}

}
