/*
 * Callback run by MessageStore.notifyListeners when message counts may have changed.
 */
package com.evrovan.gamecenter.util;

public interface MessageListener {

	public void onMessageChanged();
}
