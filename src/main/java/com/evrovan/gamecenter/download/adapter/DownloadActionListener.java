/*
 * Receives a package name when an installed-app row's uninstall area is clicked.
 */
package com.evrovan.gamecenter.download.adapter;

public interface DownloadActionListener {
	public abstract void onUninstall(String packageName);
}
