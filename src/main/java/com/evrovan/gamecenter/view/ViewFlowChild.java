package com.evrovan.gamecenter.view;

/**
 * Child view hosted in a {@link ViewFlow}.
 */
public interface ViewFlowChild extends OnChildSelectListener {
	/**
	 * Told the flow's new scroll position, as View.onScrollChanged gives it.
	 */
	void onScrolled(int h, int v, int oldh, int oldv);

	void setViewFlow(ViewFlow viewFlow);
}
