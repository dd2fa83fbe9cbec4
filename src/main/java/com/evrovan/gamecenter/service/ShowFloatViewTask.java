package com.evrovan.gamecenter.service;

import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.view.GCFloatViewDrawer;

class ShowFloatViewTask implements Runnable {
	
	final ForegroundAppTask owner;
	final MyGameInfo gameInfo;
	
	ShowFloatViewTask(ForegroundAppTask owner, MyGameInfo gameInfo) {
		this.owner = owner;
		this.gameInfo = gameInfo;
	}
	
	@Override
	public void run() {
		if(owner.service.isAllowedGame(gameInfo)){
			if (owner.service.floatViewDrawer == null) {
				owner.service.floatViewDrawer = new GCFloatViewDrawer(GameCenterApplication.getInstance().getApplicationContext(), gameInfo);
				owner.service.floatViewDrawer.show();
			}else if (!owner.service.floatViewDrawer.visible) {
				owner.service.floatViewDrawer.setGameInfo(gameInfo);
				owner.service.floatViewDrawer.show();
			}
		}
	}
}
