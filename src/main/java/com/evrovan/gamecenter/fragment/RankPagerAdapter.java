/*
 * Supplies the four ranking tabs of RankAppFragment, each a new RankApplistFragment built from the
 * position plus one, so positions 0 to 3 map to 1 to 4. Titles come from the fragment's tabTitles,
 * with an empty string when the array or index is missing.
 */
package com.evrovan.gamecenter.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class RankPagerAdapter extends FragmentStatePagerAdapter {
	final RankAppFragment fragment;

	RankPagerAdapter(RankAppFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@SuppressLint("ValidFragment")
	@Override
	public Fragment getItem(int pos) {
		return new RankApplistFragment(pos + 1);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (fragment.tabTitles != null && position < fragment.tabTitles.length) ? fragment.tabTitles[position] : "";
	}
}
