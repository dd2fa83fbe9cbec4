package com.evrovan.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.evrovan.gamecenter.R;

class DiceAnimHandler
     extends Handler
{

     DiceAnimHandler(GameDetailActivity gamedetailactivity)
    {
        super();
        activity = gamedetailactivity;
    }

    /**
     * Each message shakes the dice view and queues message 1111 on activity.handler 6000 ms later.
     * timeoutMessage holds the latest one.
     */
    public void handleMessage(Message message)
    {
        activity.shakeView(activity.findViewById(R.id.detail_title_change_shaiziiv));
        activity.timeoutMessage = Message.obtain();
        activity.timeoutMessage.what = 1111;
        activity.handler.sendMessageDelayed(activity.timeoutMessage, 6000L);
    }

    final GameDetailActivity activity;
}
