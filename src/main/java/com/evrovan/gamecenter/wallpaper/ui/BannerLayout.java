/*
 * A RelativeLayout whose scroll position is animated by its own Scroller, which is advanced one
 * step each time the framework calls computeScroll during drawing.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class BannerLayout extends RelativeLayout {

    private Scroller scroller;

    public BannerLayout(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public BannerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scroller = new Scroller(context);
    }

    public BannerLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        // While the animation is still running, jump to its current offset and invalidate, so
        // another frame and another computeScroll follow.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }
}
