/*
 * Runs once after a layout pass: it removes itself first so later layouts skip it, then applies
 * the stored selectedIndex.
 */
package com.evrovan.gamecenter.view;

import android.view.ViewTreeObserver;

class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ViewFlow flow;

	ViewFlowLayoutListener(ViewFlow viewFlow) {
		this.flow = viewFlow;
	}

	@Override
	public void onGlobalLayout() {
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(
				flow.layoutListener);
		flow.setSelection(flow.selectedIndex);
	}
}
