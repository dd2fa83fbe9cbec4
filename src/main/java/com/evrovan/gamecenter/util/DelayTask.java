/*
 * run blocks the thread that calls it between two posts to a Handler on the context's main looper,
 * so it belongs on a worker thread. The callback field is package-visible so that DelayTaskStart
 * and DelayTaskEnd can reach it. A null callback skips both posts, but the sleep still happens.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.os.Handler;

/**
 * 延迟任务：在主线程回调开始，等待指定时间后再在主线程回调结束
 */

public class DelayTask implements Runnable {
    private Context context;
    private long delayMillis;
    DelayCallback callback;
    private Handler handler;

    public DelayTask(Context context, long tiggerMillis, DelayCallback callback) {
        this.context = context;
        this.callback = callback;
        this.delayMillis = tiggerMillis;
        this.handler = new Handler(this.context.getMainLooper());
    }

    @Override
    public void run() {

        if (callback != null) {
            handler.post(new DelayTaskStart(this));
        }

        try {
            // An interrupt only ends the wait early; the finish callback is still posted.
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            handler.post(new DelayTaskEnd(this));
        }

    }
}
