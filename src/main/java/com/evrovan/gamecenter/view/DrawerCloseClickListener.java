/*
 * Closes the drawer on click by removing its float view from the window manager and marking it
 * detached.
 */
package com.evrovan.gamecenter.view;

import android.view.View;

class DrawerCloseClickListener implements View.OnClickListener{

	final GCFloatViewDrawer drawer;
	DrawerCloseClickListener(GCFloatViewDrawer parent){
		drawer = parent;
	}
	
	@Override
	public void onClick(View v) {
		drawer.windowManager.removeView(drawer.floatView);
		drawer.attached = false;
	}
}
