/*
 * Wraps the drawer's refresh call as a Runnable, so running it only calls refresh.
 */
package com.evrovan.gamecenter.view;

class DrawerRefreshRunnable  implements Runnable{

	final GCFloatViewDrawer drawer;
	DrawerRefreshRunnable(GCFloatViewDrawer parent){
		drawer = parent;
	}
	
	@Override
	public void run() {
		drawer.refresh();
	}
}
