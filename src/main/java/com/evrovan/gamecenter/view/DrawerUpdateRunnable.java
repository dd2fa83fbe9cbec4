/*
 * Runnable whose run only calls the drawer's update, the same as DrawerShowRunnable.
 */
package com.evrovan.gamecenter.view;

class DrawerUpdateRunnable implements Runnable{

	final GCFloatViewDrawer drawer;
	DrawerUpdateRunnable(GCFloatViewDrawer parent){
		drawer = parent;
	}
	
	@Override
	public void run() {
		drawer.update();
	}
}
