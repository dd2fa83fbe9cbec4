/*
 * Receives the SMS-sent broadcast for EditPasswordActivity and only logs success or failure from
 * the result code; it changes no activity state.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.util.Logger;

class SmsSentReceiver extends BroadcastReceiver
{

     SmsSentReceiver(EditPasswordActivity editpasswordactivity)
    {
        super();
        activity = editpasswordactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        // Only Activity.RESULT_OK is logged as success; every other code is logged as failure.
        switch(getResultCode())
        {
        case Activity.RESULT_OK:
            Logger.logDebug("EditPasswordActivity", "短信发送成功");
            break;

        default:
            Logger.logDebug("EditPasswordActivity", "短信发送失败");
            break;
        }
    }

    final EditPasswordActivity activity;
}
