/*
 * A Volley NetworkImageView that, given a positive aspect ratio attribute, sets its height to
 * width divided by that ratio. Otherwise it measures normally. Unlike ScaledFrameLayout, the ratio
 * branch does not call the superclass, so the image's own size and padding play no part in
 * measuring.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;

public class ScaledImageView extends NetworkImageView {
	
	private float aspectRatio = -1f;

	public ScaledImageView(Context context) {
		super(context);
		readAttributes(context, null);
	}
	
	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// With null attrs from the one-argument constructor, only defaults come back, so the ratio
		// stays -1.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScaledImageView);
		
		// Reads index 0 of R.styleable.ScaledImageView; -1 means the attribute is unset.
		aspectRatio = array.getFloat(0, -1.0f);
		array.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Zero, negative values and NaN fail the second test and use the normal measurement.
		if(aspectRatio == -1 || !(aspectRatio > 0)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The mode is ignored, so the width is the spec size even under AT_MOST or
			// UNSPECIFIED.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example, width 600 with ratio 2 gives 300; fractions are truncated.
			int height = (int)((float)width / aspectRatio);
			setMeasuredDimension(width, height);
		}
	}

}
