/*
 * Posted by DelayTask to call its callback's onStart on the main thread.
 */
package com.evrovan.gamecenter.util;

class DelayTaskStart implements Runnable {

    final DelayTask task;

    DelayTaskStart(DelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.callback.onStart();

    }

}
