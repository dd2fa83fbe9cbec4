package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.util.GameUtils;

class LoginDelayRunnable implements Runnable {

    final LoginActivity activity;

    LoginDelayRunnable(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends all activities through GameUtils.finishAllActivities(1) when run.
        GameUtils.finishAllActivities(1);
    }
}
