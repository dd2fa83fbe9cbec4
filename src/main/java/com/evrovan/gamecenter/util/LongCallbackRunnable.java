package com.evrovan.gamecenter.util;

/**
 * Carries one progress value, fixed at construction, to the owner's callback when run.
 */
class LongCallbackRunnable implements Runnable {

    final CallbackRunner owner;
    final long time;

    LongCallbackRunnable(CallbackRunner owner, long time) {
        this.owner = owner;
        this.time = time;
    }

    @Override
    public void run() {
        owner.callback.onProgress(time);
    }
}
