package com.evrovan.gamecenter.view.pulltorefresh;

import android.os.Build;
import android.view.View;

/**
 * Calls that differ between platform versions.
 */
public final class SdkCompat {
    /** One frame at 60 fps, for platforms without postOnAnimation. */
    private static final long FRAME_DELAY = 16;

    private SdkCompat() {
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, FRAME_DELAY);
        }
    }
}
