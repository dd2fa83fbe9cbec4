package com.evrovan.gamecenter.slideexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose rows open an expandable part when their toggle view is pressed; see
 * {@link ExpandAdapterWrapper}.
 */
public class SlideExpandableListView extends ListView {
    ExpandableChildListener expandListener;
    boolean slideLocked;

    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** While locked, pressing a row's toggle neither opens nor closes it. */
    public void setSlideLocked(boolean locked) {
        this.slideLocked = locked;
    }

    public void setExpandListener(ExpandableChildListener listener) {
        this.expandListener = listener;
    }
}
