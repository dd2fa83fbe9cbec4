package com.evrovan.gamecenter.view.autocomplete;

import android.os.Handler;
import android.os.Message;

import com.evrovan.gamecenter.util.Logger;

/**
 * Hands a posted filter request to the text view. msg.obj must hold the text, and msg.arg1 the int
 * passed on to the filtering.
 */
class DelayFilterHandler extends Handler {
    final DelayAutoCompleteTextView textView;

    DelayFilterHandler(DelayAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.logVerbose("DelayAutoCompleteTextView", "handleMessage DelayAutoCompleteTextView.super.performFiltering:");
        textView.filterNow((CharSequence) msg.obj, msg.arg1);
    }
}
