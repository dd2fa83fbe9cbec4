package com.evrovan.gamecenter.view;

import android.view.View;

/**
 * Callback that receives the clicked child view and its position.
 */
public interface OnChildSelectListener {
	void onChildClick(View view, int position);
}
