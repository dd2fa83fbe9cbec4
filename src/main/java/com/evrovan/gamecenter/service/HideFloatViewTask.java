package com.evrovan.gamecenter.service;

class HideFloatViewTask implements Runnable {

	final ForegroundAppTask owner;
	
	HideFloatViewTask(ForegroundAppTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.service.floatViewDrawer != null
				&& owner.service.floatViewDrawer.visible) {
			owner.service.floatViewDrawer.hide();
		}
	}
}
