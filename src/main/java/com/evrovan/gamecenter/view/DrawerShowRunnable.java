/*
 * Wraps the drawer's update call as a Runnable; running it only calls update.
 */
package com.evrovan.gamecenter.view;

class DrawerShowRunnable implements Runnable{

	final GCFloatViewDrawer drawer;
	DrawerShowRunnable(GCFloatViewDrawer parent){
		drawer = parent;
	}
	
	@Override
	public void run() {
		drawer.update();
	}
}
