/*
 * Supplies the three tabs of FindGameActivity: recommend, rank and category. The three fragments
 * are created once in the constructor, and getItem hands back those same instances. Tab titles are
 * read from the string ids held in titleIds.
 */
package com.evrovan.gamecenter.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.fragment.CategoryAndSubjectFragment;
import com.evrovan.gamecenter.fragment.RankAppFragment;
import com.evrovan.gamecenter.fragment.RecommendFragment;

public class FindGameFragmentAdapter extends FragmentPagerAdapter
{
   
	private int[] titleIds;
	private RecommendFragment recommendFragment;
	 private Fragment rankFragment;
	 private Fragment categoryFragment;

	public FindGameFragmentAdapter(FindGameActivity findgameactivity, FragmentActivity fragmentactivity)
	{
		super(fragmentactivity.getSupportFragmentManager());
	       titleIds = new int[3];

		activity = findgameactivity;
	       titleIds[0] = R.string.recommend;
	       titleIds[1] = R.string.rank;
	       titleIds[2] = R.string.category;
	       
		recommendFragment = new RecommendFragment();
		// FindGameActivity receives the recommend fragment's header events.
		recommendFragment.setHeaderListener(findgameactivity);
		rankFragment = new RankAppFragment();
		categoryFragment = new CategoryAndSubjectFragment();
	}

public int getCount()
{
    return 3;
}

public Fragment getItem(int pos)
{
    Fragment ret = null;
    switch(pos) {
    case 0: ret = recommendFragment; break; 
    case 1: ret = rankFragment; break; 
    case 2: ret = categoryFragment; break;
    // A position outside 0 to 2 falls back to the recommend fragment, though getCount keeps the
    // pager at three pages.
    default: ret = recommendFragment; break;
    }
    return ret;
}

public CharSequence getPageTitle(int i)
{
    // titleIds has three entries, so i must be 0, 1 or 2.
    return activity.getResources().getString(titleIds[i]);
}

final FindGameActivity activity;
}
