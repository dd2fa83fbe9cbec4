package com.evrovan.gamecenter.service;

import android.os.Message;

import com.evrovan.gamecenter.config.GameDatabaseManager;

import java.util.TimerTask;

class TopAppPollTask extends TimerTask {
	
	final PlayGameService service;
	
	TopAppPollTask(PlayGameService service) {
		this.service = service;
	}

	@Override
	public void run() {

		if (service.activityManager.getRunningTasks(1).size() > 0) {
			String name = service.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
			if (name != null) {
				Message msg = service.handler.obtainMessage();
				msg.what = 1243;
				msg.obj = GameDatabaseManager.getInstance(service.getApplicationContext()).getGame(name);
				service.handler.sendMessage(msg);
			}
		}
	}
}
