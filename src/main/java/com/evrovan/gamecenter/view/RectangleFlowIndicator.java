/*
 * A page indicator that draws one dot per ViewFlow item in a row with 5 dp gaps: the selected
 * bitmap for the current page and the normal bitmap for the others. The ViewFlow supplies itself
 * through setViewFlow and reports page changes through onSwitched, which stores the page and
 * redraws. onScrolled is ignored. Before a ViewFlow is set, nothing is drawn.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.Logger;

public class RectangleFlowIndicator extends View implements ViewFlowChild {

	private int dotSpacing;

	private BitmapDrawable normalDot;

	private BitmapDrawable selectedDot;

	private ViewFlow viewFlow;
	private int currentPage;

	public RectangleFlowIndicator(Context context) {
		super(context);
		loadDots();
	}

	public RectangleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDots();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = measureWidth(widthMeasureSpec);
		int measuredHeight = measureHeight(heightMeasureSpec);
		this.setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Without a ViewFlow, a non-exact width measures as 0, with no padding added.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (viewFlow != null) {
				int count = viewFlow.getItemCount();
				// For example, 4 items, a 12 px dot and a 10 px gap with no padding gives 3 * 10 +
				// 4 * 12 = 78.
				result = getPaddingLeft() + getPaddingRight();
				result += (count - 1) * dotSpacing;
				// The selected dot's width sizes every slot, so normal dots are drawn scaled into
				// the same box.
				result += count * this.selectedDot.getIntrinsicWidth();
			}
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private void loadDots() {
		// Both drawables must be bitmaps, otherwise the casts throw ClassCastException.
		selectedDot = (BitmapDrawable) getResources().getDrawable(
				R.drawable.dot_selected);
		normalDot = (BitmapDrawable) getResources().getDrawable(
				R.drawable.dot_none);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// 5 dp is converted with the display density and truncated by the cast. At density 2.0 it
		// becomes 10 px.
		dotSpacing = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, dm);
	}

	private int measureHeight(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// A non-exact height wraps the selected dot plus vertical padding.
			result = this.getPaddingTop() + this.getPaddingBottom()
					+ this.selectedDot.getIntrinsicHeight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	public void onSwitched(View view, int position) {
		// The modulo keeps the index in range when the position runs past the item count: position
		// 7 with 5 items gives 2. A count of 0 throws ArithmeticException.
		currentPage = position % viewFlow.getItemCount();
		Logger.logDebug("devtester", "" + currentPage);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewFlow != null) {
			int count = viewFlow.getItemCount();
			int current = currentPage;
			for(int i = 0; i < count; i++){
				int left = getPaddingLeft() + i * (selectedDot.getIntrinsicWidth() + dotSpacing);
				int right = left + selectedDot.getIntrinsicWidth();
				// The rectangle spans the full padded height, so dots stretch vertically when the
				// view is taller than the bitmap.
				Rect rect = new Rect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
				if(i == current){
					// A null source rectangle draws the whole bitmap scaled into the destination.
					canvas.drawBitmap(selectedDot.getBitmap(), null, rect, null);
				}else{
					canvas.drawBitmap(normalDot.getBitmap(), null, rect, null);
				}
			}
		}
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		invalidate();
	}
}
