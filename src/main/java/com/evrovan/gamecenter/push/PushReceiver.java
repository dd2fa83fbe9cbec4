package com.evrovan.gamecenter.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.network.NetworkUtil;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.service.PushService;

public class PushReceiver extends BroadcastReceiver {

	public static void startPushService(Context context, String source){
		Intent pushIntent = new Intent(context, PushService.class);
		pushIntent.putExtra("from", source);
		context.startService(pushIntent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logVerbose("push", "push receive" + intent.getAction());
		if (PushService.getInstance()!=null) {
			Logger.logVerbose("push", "push service alive");
		}else {
			Logger.logVerbose("push", "push service not alive");
			
			Intent service = new Intent(context, PushService.class);
			context.startService(service);
			
			Intent playGameService = new Intent(context, PlayGameService.class);
			context.startService(playGameService);
			
		}
		
		
		if (intent != null
				&& ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			if(NetworkUtil.getNetworkType(context) != 0){
				startPushService(context, "from_connectivity_action");
			}
		}
		
		if ("com.gamebox.messagealarm.FETCH_MESSAGE".equals(intent.getAction())) {
			startPushService(context, "from_loop_message_action");
		}
		
	}

}
