/*
 * Row model for the update list; gameInfo stays null when the installed version is already
 * current.
 */
package com.evrovan.gamecenter.download.fragment;

import com.evrovan.gamecenter.bean.MyGameInfo;

public class UpdateItem {

	public MyGameInfo gameInfo;
	public String versionText;
	public int versionSize;
	final DownloadUpdateFragement owner;
	
	public UpdateItem(DownloadUpdateFragement owner) {
		super();
		this.owner = owner;
	}
}
