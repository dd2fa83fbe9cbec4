/*
 * Dispatches task messages by code: 1 calls finish with the first data item, 2 forwards all data
 * to onProgressUpdate, and 3 calls onCancelled. Other codes are ignored.
 */
package com.evrovan.gamecenter.util;

import android.os.Handler;
import android.os.Message;


class TaskMessageHandler extends Handler{
	
	@Override
	public void handleMessage(Message msg){
		TaskMessage message=(TaskMessage)msg.obj;
		switch(msg.what){
		case 1:
			message.task.finish(message.data[0]);
			break;
		case 2:
			message.task.onProgressUpdate(message.data);
			break;
		case 3:
			message.task.onCancelled();
			break;
			
		}
	}
	
}
