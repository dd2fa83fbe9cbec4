package com.evrovan.gamecenter.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.util.Logger;

public class SGPushServiceStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.evrovan.pushservice.action.pushstate.conn")){
			Logger.logError("SGPushServiceStateReceiver", "demo-receive-state-conn");
		}else if(action.equals("com.evrovan.pushservice.action.pushstate.unconn")){
			Logger.logError("SGPushServiceStateReceiver", "demo-receive-state-unconn");
		}
	}

}
