/*
 * Hosts a tabbed pager of game-finding fragments, with a sliding tab strip as its header. Page
 * selections reach onPageSelected through the tab strip and are passed on to HotWordController.
 * onCallback jumps to page 1 and asks the RankAppFragment there to show its default tab. This
 * activity is passed to the adapter as both constructor arguments, and onResume and onPause
 * bracket a page-time report.
 */
package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.fragment.RankAppFragment;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.HotWordController;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.view.ActionCallback2;
import com.evrovan.gamecenter.view.PagerSlidingTabStrip;

public class FindGameActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, ActionCallback2 {

    public ViewPager pager;

    private FindGameFragmentAdapter pagerAdapter;

    /**
     * ViewPager指示器
     */
    private PagerSlidingTabStrip tabStrip;

    private long resumeTime;

    @Override
    public void onCallback() {
        if (pager != null) {
            // Switches to page 1 first; the fragment call happens only if the adapter's item 1 is
            // a RankAppFragment.
            pager.setCurrentItem(1);
        }
        if (pagerAdapter != null) {
            Fragment f = pagerAdapter.getItem(1);
            if (f instanceof RankAppFragment) {
                ((RankAppFragment) f).showDefaultTab();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_game_layout);

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new FindGameFragmentAdapter(this, this);
        pager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);
        // The listener is set on the strip after setViewPager, so page changes arrive here through
        // the strip.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setShouldExpand(true);
        tabStrip.setUnderlineHeight(1);
        tabStrip.setIndicatorHeight(4);
        /**
         * indicator 的颜色与 tab 选中文字颜色一致。
         */
        tabStrip.setDividerColorResource(R.color.transparent_background);
        tabStrip.setIndicatorColorResource(R.color.findgame_tab_text_focus);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(
                R.dimen.sg_widget_textsize_14));
        tabStrip.setTextColorResource(R.color.findgame_tag_text_selector);
        tabStrip.setScrollSmoothly(false);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        HotWordController.getInstance().setCurrentPosition(pos);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logVerbose("onPause", "find");
        // resumeTime is set in onResume, so the reported value is the time the page stayed
        // visible.
        StatsReporter.reportPageTime(System.currentTimeMillis() - resumeTime,
                FindGameActivity.class.getSimpleName());
        com.a.a.f.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logVerbose("onResume", "find");
        StatsReporter.reportPage(getClass().getSimpleName());
        resumeTime = System.currentTimeMillis();
        
        com.a.a.f.b(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the current page under the key "tab"; this relies on pager having been set in
        // onCreate.
        outState.putInt("tab", pager.getCurrentItem());
    }

}
