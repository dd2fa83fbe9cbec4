/*
 * Callback given a child view and its position when that child is selected.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

public interface OnChildClickListener {
	public void onChildSelected(View child, int position);
}
