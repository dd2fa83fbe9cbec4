/*
 * Sets the raiders drawer's web progress view back to 0 through setWidthPercent.
 */
package com.evrovan.gamecenter.view;

class RaidersProgressRunnable implements Runnable {
	final DrawerRaidersView owner;

	RaidersProgressRunnable(DrawerRaidersView drawerRaidersView) {
		this.owner = drawerRaidersView;
	}

	@Override
	public void run() {
		owner.setWidthPercent(owner.webProgress, 0);
	}
}
