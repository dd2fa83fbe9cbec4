/*
 * A TextView that counts from one number to another in steps posted every 50 ms on a Handler.
 * setNumber sets displayedNumber (shown) and targetNumber (end), takes animationStep from
 * computeStep, and posts NumberAnimationRunnable. Text goes through formatValue, which uses the
 * optional format resource. Detaching removes any pending tick.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberAnimationView extends TextView {
	Handler handler;
	long displayedNumber;
	long targetNumber;
	long animationStep;
	private NumberAnimationRunnable updateRunnable;
    private int formatResId = -1;

	public NumberAnimationView(Context context) {
		super(context);
		initialize(context);
	}

	public NumberAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public NumberAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * Steps by 1 for gaps up to 40 (16 * 50 / 20), by 2 up to 80, and otherwise by a fortieth of
	 * the gap. For example, 30 gives 1, 60 gives 2 (60 / 40 = 1.5) and 400 gives 10. Signs follow
	 * the direction.
	 */
	private long computeStep(long from, long to){
		long delta = to - from;
		long step = 0;
		long abs = Math.abs(delta);
		if(abs <= 16 * 50 / 20){
			step = delta > 0 ? 1 : -1;
		}else if(Math.abs(1.0f * delta / 40) <= 2){
			step = delta > 0 ? 2 : -2;
		}else{
			// Long division truncates toward zero, so -123 gives -3.
			step = delta / 40;
		}
		return step;
	}
	
	String formatValue(long value){
		// -1 means no format was set, so the plain decimal value is shown.
		if(formatResId == -1){
			return value + "";
		}else{
			// The value is the single format argument, so the resource string must take one long
			// argument.
			return getResources().getString(formatResId, value);
		}
	}
	
	private void initialize(Context context){
		handler = new Handler();
		updateRunnable = new NumberAnimationRunnable(this);
	}
	
	public long getNumber(){
		return targetNumber;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(updateRunnable);
		super.onDetachedFromWindow();
	}
	
	public void setFormat(int resId){
		formatResId = resId;
	}
	
	public void setNumber(long fromNumber, long toNumber){
		if(fromNumber == toNumber){
			displayedNumber = fromNumber;
			targetNumber = toNumber;
			setText(formatValue(displayedNumber));
		}else{
			displayedNumber = fromNumber;
			targetNumber = toNumber;
			// Removing the pending tick before posting a new one keeps a single chain of updates
			// running toward the new target.
			handler.removeCallbacks(updateRunnable);
			setText(formatValue(displayedNumber));
			animationStep = computeStep(displayedNumber, targetNumber);
			handler.postDelayed(updateRunnable, 50L);
		}
	}

}
