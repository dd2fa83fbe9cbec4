/*
 * Runnable that sets the web progress bar's width percentage to zero.
 */
package com.evrovan.gamecenter.view;

class ShowTabRunnable implements Runnable{

	final GCFloatView view;
	ShowTabRunnable(GCFloatView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		view.setWidthPercent(view.webProgressView, 0);
	}
}
