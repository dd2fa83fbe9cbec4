package com.evrovan.gamecenter.view;

/**
 * Child view hosted in a {@link ViewFlow}.
 */
public interface ViewFlowChild extends OnChildSelectListener {
	/**
	 * Lays the child out at the given edges.
	 */
	void layoutChild(int left, int top, final int right, int bottom);

	void setViewFlow(ViewFlow viewFlow);
}
