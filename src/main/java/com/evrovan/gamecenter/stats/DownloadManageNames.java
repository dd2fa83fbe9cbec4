/*
 * Exposes the simple class name of DownloadManageActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.download.activity.DownloadManageActivity;

public class DownloadManageNames {

	public static final String simpleName = DownloadManageActivity.class.getSimpleName();
}
