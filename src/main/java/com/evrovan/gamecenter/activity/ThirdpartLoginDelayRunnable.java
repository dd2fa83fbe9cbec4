/*
 * Posted by ThirdpartLoginWebClient two seconds after a successful third-party login, and when run
 * it only calls GameUtils.exitApp(1).
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.util.GameUtils;

class ThirdpartLoginDelayRunnable implements Runnable {

    final ThirdpartLoginWebClient client;

    ThirdpartLoginDelayRunnable(ThirdpartLoginWebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        GameUtils.exitApp(1);
    }
}
