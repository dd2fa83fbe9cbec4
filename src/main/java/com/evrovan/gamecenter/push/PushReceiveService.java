package com.evrovan.gamecenter.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrovan.gamecenter.request.AddUidRequest;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.service.PushService;
import com.evrovan.udp.push.PushManager;

public class PushReceiveService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			String action = intent.getAction();
			String clientid = intent.getStringExtra("clientid");
			String msg = intent.getStringExtra("msg");
			String title = intent.getStringExtra("title");
			String text = intent.getStringExtra("text");
			String payload = intent.getStringExtra("payload");
			String url = intent.getStringExtra("url");
			String app_id = intent.getStringExtra("app_id");
			String message_id = intent.getStringExtra("message_id");

			if (action.equals("com.evrovan.pushservice.action.message.RECEIVE")) {
				
				Intent servIntent = new Intent();
				servIntent.setClass(getApplicationContext(), PushService.class);
				servIntent.putExtra("from", "from_sogou_push");
				servIntent.putExtra("json", payload);
				getApplicationContext().startService(servIntent);
				
				PushManager.onMessageReceived(getApplicationContext(), app_id, message_id);

			} else if (action.equals("com.evrovan.pushservice.action.bind.RECEIVE")) {

				new AddUidRequest(getApplicationContext(), clientid, GameUtils.getChannelId(getApplicationContext())).execute();

			} else if (action.equals("com.evrovan.pushservice.action.message.CLICK")) {

				Logger.logError("PushReceiveService", "pushTest-service-message-click");

			}

			Logger.logError("PushReceiveService", "action:" + action + " \nclientid:" + clientid + "\nmsg:" + msg + "\ntitle:" + title + "\ntext:" + text + "\npayload:" + payload +"\nurl:"+url+"\nEXTRA_APP_ID:" +app_id +"\nEXTRA_MESSAGE_ID:"+message_id+"\n") ;

		} else {
			Logger.logError("PushReceiveService", "pushmap intent == null");
		}

		return Service.START_STICKY;
	}
	

}
