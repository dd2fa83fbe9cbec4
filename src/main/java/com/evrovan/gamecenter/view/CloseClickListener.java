/*
 * Dismisses the given GuidePopupWindow when the view this listener is attached to is clicked.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final GuidePopupWindow popup;

    CloseClickListener(final GuidePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View v) {
        popup.dismiss();
    }
}
