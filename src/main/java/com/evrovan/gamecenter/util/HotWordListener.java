/*
 * Callback that HotWordController calls when the position reaches the hot word slot.
 */
package com.evrovan.gamecenter.util;

public interface HotWordListener {
	
	public void onHotWordShown();

}
