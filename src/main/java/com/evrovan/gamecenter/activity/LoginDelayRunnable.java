/*
 * A Runnable for LoginActivity that calls GameUtils.exitApp with code 1 when it runs.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.util.GameUtils;

class LoginDelayRunnable implements Runnable {

    final LoginActivity activity;

    LoginDelayRunnable(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends all activities through GameUtils.exitApp(1) when run.
        GameUtils.exitApp(1);
    }
}
