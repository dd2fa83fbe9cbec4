/*
 * Supplies the three download-manager tabs (download list, updates, installed) and their titles to
 * a ViewPager. getItem creates each tab's fragment by class name and reports a tab click to
 * StatsReporter every time it runs. FragmentPagerAdapter calls getItem only when the fragment for
 * that position does not exist yet.
 */
package com.evrovan.gamecenter.download.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.fragment.DownloadInstalledFragement;
import com.evrovan.gamecenter.download.fragment.DownloadListFragement;
import com.evrovan.gamecenter.download.fragment.DownloadUpdateFragement;
import com.evrovan.gamecenter.stats.DownloadManageNames;
import com.evrovan.gamecenter.stats.StatsReporter;

public class DownloadTabPagerAdapter extends FragmentPagerAdapter {
	private Context context;

	/**
	 * Titles indexed by tab position; a position outside 0 to 2 throws in getPageTitle.
	 */
	private int[] titleResIds = new int[3];

	public DownloadTabPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
		titleResIds[0] = R.string.download_manage_downloadlist;
		titleResIds[1] = R.string.download_manage_update;
		titleResIds[2] = R.string.download_manage_installed;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0 to 2 return null and report nothing.
		Fragment result = null;
		switch (position) {
		case 0:
			StatsReporter.reportClick(DownloadManageNames.simpleName, "tab_downloadlist", "", "");
			result = Fragment.instantiate(context,
					DownloadListFragement.class.getName(), null);
			break;
		case 1:
			StatsReporter.reportClick(DownloadManageNames.simpleName, "tab_updatelist", "", "");
			result = Fragment.instantiate(context,
					DownloadUpdateFragement.class.getName(), null);
			break;
		case 2:
			StatsReporter.reportClick(DownloadManageNames.simpleName, "tab_install", "", "");
			result = Fragment.instantiate(context,
					DownloadInstalledFragement.class.getName(), null);
			break;
		}
		return result;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getResources().getString(titleResIds[position]);
	}

}
