/*
 * Dismisses the given GuidePopupWindow when the view this listener is attached to is clicked.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final GuidePopupWindow popup;

    DismissOnClickListener(final GuidePopupWindow pw) {
        popup = pw;
    }

    @Override
    public void onClick(final View v) {
        popup.dismiss();
    }
}
