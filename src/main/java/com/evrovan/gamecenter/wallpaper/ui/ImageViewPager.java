/*
 * Extends ViewPager with two pieces of state set from outside: the page currently shown and a
 * long-press flag. ImageViewGroup compares itself against getCurrentImageViewGroup to decide
 * whether to enable the download and wallpaper buttons. While the long-press flag is set, the
 * pager stops stealing touch events from its pages.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {
    private static final String TAG = ImageViewPager.class.getSimpleName();
    private ImageViewGroup currentImageViewGroup;
    /**
     * 长按状态
     */
    private boolean isLongPress = false;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewGroup getCurrentImageViewGroup() {
        return currentImageViewGroup;
    }

    public boolean isLongPress() {
        return isLongPress;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLongPress) {// 长按时不拦截
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Has to be updated whenever the page changes, because the pages compare against this
     * reference.
     */
    public void setmCurrentImageViewGroup(ImageViewGroup currentImageViewGroup) {
        this.currentImageViewGroup = currentImageViewGroup;
    }

    public void setmLongPress(boolean isLongPress) {
        this.isLongPress = isLongPress;
    }
}
