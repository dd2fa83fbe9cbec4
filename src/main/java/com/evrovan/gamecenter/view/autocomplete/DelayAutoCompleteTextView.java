package com.evrovan.gamecenter.view.autocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView that filters only once typing pauses: each change restarts the delay, and
 * DelayFilterHandler runs the real filtering with the latest text.
 */
public class DelayAutoCompleteTextView extends AutoCompleteTextView {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final long FILTER_DELAY_MS = 300;

    private final DelayFilterHandler handler = new DelayFilterHandler(this);

    public DelayAutoCompleteTextView(Context context) {
        super(context);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), FILTER_DELAY_MS);
    }

    /** The filtering the delay held back. */
    void filterNow(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }
}
