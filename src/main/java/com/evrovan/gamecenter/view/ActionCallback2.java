package com.evrovan.gamecenter.view;

/**
 * The single callback takes no arguments and returns nothing.
 */
public interface ActionCallback2 {
	
	/**
	 * The event fired when click the header. 
	 */
	public void  onCallback();

}
