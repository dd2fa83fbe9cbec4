package com.evrovan.gamecenter.view;

import android.view.View;

/**
 * Callback that receives the newly shown child view and its position.
 */
public interface OnChildSelectListener {
	void onSwitched(View view, int position);
}
