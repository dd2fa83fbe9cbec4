/*
 * Posted by DelayTask to call its callback's onFinish on the main thread.
 */
package com.evrovan.gamecenter.util;

class DelayTaskEnd implements Runnable {

    final DelayTask task;

    DelayTaskEnd(DelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.callback.onFinish();

    }

}
