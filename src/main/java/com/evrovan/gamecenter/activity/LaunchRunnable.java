/*
 * Calls LaunchActivity.goToMain when run, so that step can be scheduled as a task.
 */
package com.evrovan.gamecenter.activity;

class LaunchRunnable implements Runnable {
    final LaunchActivity activity;

    LaunchRunnable(LaunchActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToMain();
    }
}
