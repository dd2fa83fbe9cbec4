/*
 * Row model that pairs a game's data with a label and a status code, tied to its owning fragment.
 */
package com.evrovan.gamecenter.download.fragment;

import com.evrovan.gamecenter.bean.MyGameInfo;

public class InstalledItem {

	public MyGameInfo gameInfo;
	public String label;
	public int status;
	final DownloadInstalledFragement owner;
	
	public InstalledItem(DownloadInstalledFragement owner) {
		super();
		this.owner = owner;
	}
}
