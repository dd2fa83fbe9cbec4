/*
 * Notified after a coin collection succeeds for a logged-in user.
 */
package com.evrovan.gamecenter.adapter;

public interface ItemActionCallback {
	public abstract void refresh();
}
