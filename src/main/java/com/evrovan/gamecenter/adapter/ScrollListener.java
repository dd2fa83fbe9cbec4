/*
 * Receives list scroll updates as three int values from whichever code drives scrolling.
 */
package com.evrovan.gamecenter.adapter;

public interface ScrollListener {
	public void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount);
}
