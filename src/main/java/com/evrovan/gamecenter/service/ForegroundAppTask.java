package com.evrovan.gamecenter.service;

import android.app.ActivityManager.RunningTaskInfo;

import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.SwitchConfig;

import java.util.List;
import java.util.TimerTask;

class ForegroundAppTask extends TimerTask {
	final PlayGameService service;

	ForegroundAppTask(PlayGameService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!SwitchConfig.getInstance().isFloatWindowOpen()) {
			Logger.logVerbose("SWITCHER", "float window closed from server");
			return;
		}

		List<RunningTaskInfo> taskList = service.activityManager.getRunningTasks(1);
		if (taskList.size() > 0) {
			boolean show = false;
			RunningTaskInfo runningTaskInfo = taskList.get(0);
			String topPackage = runningTaskInfo.topActivity.getPackageName();
			if (!topPackage.equals(PlayGameService.lastPackageName)) {
				if(!topPackage.equals(service.currentGame == null ? "" : service.currentGame.pkgName)){
					PlayGameService.lastPackageName ="";
				}
				for (MyGameInfo gameInfo : service.gameList) {
					if (gameInfo.pkgName.equals(topPackage)) {

						service.handler.post(new ShowFloatViewTask(this, gameInfo));

						show = true;
					}
				}
				if (!show) {

					service.handler.post(new HideFloatViewTask(this));

				}
			}
		}
	}
}
