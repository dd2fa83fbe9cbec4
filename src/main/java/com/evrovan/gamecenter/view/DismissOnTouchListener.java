/*
 * Dismisses the popup on the first ACTION_DOWN and consumes that event; any other action returns
 * false, leaving the event unhandled.
 */
package com.evrovan.gamecenter.view;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final GuidePopupWindow popup;

    DismissOnTouchListener(final GuidePopupWindow pw) {
        popup = pw;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.dismiss();
            return true;
        }

        return false;
    }
}
