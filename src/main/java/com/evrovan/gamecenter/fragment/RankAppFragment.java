/*
 * Hosts the ranking tabs: a ViewPager of child fragments from RankPagerAdapter, bound to a
 * PagerSlidingTabStrip that is styled here. The root view is inflated once and kept in a field.
 * Each later onCreateView builds a new adapter and binds the tab strip again on that same view.
 * The page-change callbacks are left empty.
 */
package com.evrovan.gamecenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.view.PagerSlidingTabStrip;

public class RankAppFragment extends Fragment implements OnPageChangeListener{ 
	String[] tabTitles;

	private View rootView = null;

	private PagerSlidingTabStrip tabStrip;

	private ViewPager viewPager = null;

	public void showDefaultTab() {
		if (viewPager != null) {
			// Jumps without animation to index 3, the fourth page. Before onCreateView has set the
			// pager, the call does nothing.
			viewPager.setCurrentItem(3, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated only on the first call, and later calls reuse the kept view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_apprank, container,
					false);
		}
		tabTitles = getResources().getStringArray(R.array.recommend_rank_tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.rankpager);
		// The child fragment manager is used because the rank pages are fragments nested inside
		// this one.
		RankPagerAdapter adapter = new RankPagerAdapter(this,
				getChildFragmentManager());

		viewPager.setAdapter(adapter);
		// Three pages on each side of the current one stay alive, so moving between nearby rank
		// tabs does not recreate their fragments.
		viewPager.setOffscreenPageLimit(3);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.rank_tabs);
		tabStrip.setViewPager(viewPager);
		tabStrip.setScrollSmoothly(false);
		// The tab strip forwards page changes to this fragment's empty listener methods.
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setShouldExpand(true);
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorHeight(0);
		tabStrip.setIndicatorColorResource(R.color.findgame_tab_text_focus);
		tabStrip.setDrawDivider(true);
		tabStrip.setTabBackground(R.drawable.rank_background_tab);
		tabStrip.setTabPaddingLeftRight(10);
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.sg_widget_textsize_14));
		tabStrip.setTextColorResource(R.color.findgame_tag_text_selector);
		
		
		return rootView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

}
