/*
 * Download management screen with a three-page tab pager and a selection mode that replaces the
 * tab strip with a "selected N" title bar. DownloadCallbackManager reports item selection through
 * onItemChecked, which enters or leaves that mode. ObserverHub event 0 jumps to page 1. Each page
 * change reports stats and forwards the position to HotWordController and DownloadCallbackManager.
 * Registrations made in onCreate are undone in onDestroy, and onPause always leaves selection mode
 * and reports the time spent since onResume.
 */
package com.evrovan.gamecenter.download.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.adapter.DownloadTabPagerAdapter;
import com.evrovan.gamecenter.download.fragment.DownloadCallbackManager;
import com.evrovan.gamecenter.download.fragment.DownloadInstalledFragement;
import com.evrovan.gamecenter.download.fragment.DownloadListFragement;
import com.evrovan.gamecenter.download.fragment.DownloadUpdateFragement;
import com.evrovan.gamecenter.download.fragment.SelectionListener;
import com.evrovan.gamecenter.observer.Observer;
import com.evrovan.gamecenter.observer.ObserverHub;
import com.evrovan.gamecenter.stats.DownloadManageNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.HotWordController;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.view.PagerSlidingTabStrip;

public class DownloadManageActivity extends FragmentActivity implements OnPageChangeListener, Observer,
        SelectionListener {
    private static final String TAG = DownloadManageActivity.class.getName();

    private ViewPager viewPager;
    private DownloadTabPagerAdapter pagerAdapter;

    private PagerSlidingTabStrip tabStrip;

    private View selectTitleView;
    private View cancelButton;
    TextView selectedText;
    View selectedLayout;
    private View deleteLayout;

    /**
     * Package-private so the click listeners can create and dismiss it. exitSelectMode dismisses
     * it only while it is showing.
     */
    PopupWindow popupWindow;

    private DownloadManageClickListener clickListener;

    /**
     * Copies the last selectedAll value from onItemChecked. SelectAllClickListener reads it to
     * choose its branch.
     */
    boolean allSelected;

    /**
     * Set in onResume and read in onPause to measure visible time.
     */
    private long lastResumeTime;

    private void initView() {
        // Created first because selectedLayout and the select-mode views below are given this
        // listener.
        clickListener = new DownloadManageClickListener(this, DownloadManageNames.simpleName, "", "", "");

        //find the pager
        viewPager = (ViewPager) findViewById(R.id.download_manage_pager);
        pagerAdapter = new DownloadTabPagerAdapter(getBaseContext(), getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        //find the pager tabstrip
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // tabStrip must be assigned before initSelectViews runs, because its cancelSelectMode call
        // changes tabStrip's visibility.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setShouldExpand(true);
        tabStrip.setUnderlineHeight(2);
        tabStrip.setIndicatorHeight(4);
        tabStrip.setIndicatorColorResource(R.color.findgame_tab_text_focus);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.sg_widget_textsize_14));
        tabStrip.setTextColorResource(R.color.findgame_tag_text_selector);
        tabStrip.setScrollSmoothly(false);

        //find the top layout
        selectedLayout = findViewById(R.id.download_select_selectedll);
        selectedLayout.setOnClickListener(clickListener);

        //find the select mode views
        initSelectViews();

        //set the page
        if (getIntent().getExtras() != null) {
            int page = getIntent().getExtras().getInt(
                    "com.evrovan.gamecenter.download.ui.DownloadManageActivity.EXTRA_PAGE", -1);
            // Only pages 0 to 2 are applied. A missing extra (-1) or any other value leaves the
            // pager on its default page.
            if (page >= 0 && page <= 2) {
                viewPager.setCurrentItem(page);
            }
        }
    }

    /**
     * 初始化顶部选择模式的view
     */
    private void initSelectViews() {
        selectTitleView = findViewById(R.id.download_select_title);
        cancelButton = findViewById(R.id.download_select_canceltv);
        selectedText = (TextView) findViewById(R.id.download_select_selectedtv);
        deleteLayout = findViewById(R.id.download_select_deleterl);

        cancelButton.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);

        // The screen starts in tab mode, with the selection title hidden.
        cancelSelectMode();
    }

    /**
     * 从选择界面切换为顶层的tab界面
     */
    final void cancelSelectMode() {
        exitSelectMode(false);
    }

    /**
     * 退出选择界面
     */
    private void exitSelectMode(boolean deleted) {
        selectTitleView.setVisibility(View.GONE);
        tabStrip.setVisibility(View.VISIBLE);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // deleted is passed straight to setEditMode: false when called through cancelSelectMode,
        // true when onItemChecked reports zero selected items.
        DownloadCallbackManager.getInstance().setEditMode(deleted);
    }

    @Override
    public void onEvent(int event, Object data) {
        // Only event 0 is handled; it switches to page 1. All other events are ignored.
        if (event == 0) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 当有选择的或者没有选择的时候，也就是切换到编辑模式或者非编辑模式
     */
    @Override
    public void onItemChecked(int count, boolean selectedAll) {
        Logger.logVerbose("tag", "item select change title");
        allSelected = selectedAll;
        selectedText.setText("已选择" + count + "项");
        // For example, count 2 shows "已选择2项" and swaps the tabs for the selection title; count 0
        // restores the tabs and passes true to setEditMode.
        if (count == 0) {
            exitSelectMode(true);
        } else {
            selectTitleView.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AppHelper.applyBackTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_manage_layout);

        initView();

        DownloadCallbackManager.getInstance().addSelectionListener(this);

        ObserverHub.getInstance().registerObserver(0, this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.logVerbose(TAG, "DownloadManage onPageSelected " + position);
        // Pages 1 and 2 leave selection mode before reporting; page 0 keeps any selection.
        switch (position) {
            case 0:
                StatsReporter.reportPage(DownloadListFragement.class.getSimpleName());
                break;
            case 1:
                cancelSelectMode();
                StatsReporter.reportPage(DownloadUpdateFragement.class.getSimpleName());

                break;
            case 2:
                cancelSelectMode();
                StatsReporter.reportPage(DownloadInstalledFragement.class.getSimpleName());

                break;

            default:
                break;
        }
        // Runs for every position, including ones without a case above.
        HotWordController.getInstance().setCurrentPosition(position);
        DownloadCallbackManager.getInstance().dispatchState(position);
    }

    @Override
    protected void onPause() {
        cancelSelectMode();
        // For example, resuming at 10,000 ms and pausing at 13,500 ms reports 3,500 ms.
        StatsReporter.reportPageTime(System.currentTimeMillis() - lastResumeTime, getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        StatsReporter.reportPage(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Paired with the registrations in onCreate, so neither hub calls this activity once it
        // is destroyed.
        DownloadCallbackManager.getInstance().removeSelectionListener(this);
        ObserverHub.getInstance().unregisterObserver(0, this);
        super.onDestroy();
    }
}
