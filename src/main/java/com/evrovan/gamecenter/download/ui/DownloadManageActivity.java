/*
 * Hosts a download manager whose ViewPager uses DownloadPagerAdapter, with a PagerSlidingTabStrip
 * above it and a selection title bar that takes the strip's place while items are selected. In
 * onCreate the activity registers itself as the select listener of the DownloadSelectController
 * singleton. The controller then reports selection counts through onSelectionChanged, which shows
 * the selection bar, or leaves select mode when the count is zero. Select mode is also left on
 * cancel, on delete, in onPause, and on switching to page 1 or 2. Page switches and the foreground
 * time between onResume and onPause are reported to StatReporter.
 */
package com.evrovan.gamecenter.download.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stat.StatReporter;
import com.evrovan.gamecenter.util.ActivityUtil;
import com.evrovan.gamecenter.util.DebugLog;
import com.evrovan.gamecenter.util.TabStatsManager;
import com.evrovan.gamecenter.view.PagerSlidingTabStrip;

public class DownloadManageActivity extends FragmentActivity implements OnPageChangeListener,
        View.OnClickListener, SelectListener {

    private ViewPager viewPager;
    private DownloadPagerAdapter pagerAdapter;

    private PagerSlidingTabStrip tabStrip;

    private View selectTitleView;
    private View cancelView;
    private View deleteLayout;
    private View selectAllLayout;

    private TextView selectedText;

    /**
     * Built anew on each tap of the select-all area unless one is already showing, and dismissed
     * whenever select mode is left.
     */
    PopupWindow selectAllPopup;

    /**
     * Set in onResume and subtracted in onPause, so onPause reports foreground milliseconds:
     * resumed at 1000 and paused at 4500 reports 3500.
     */
    private long lastResumeTime;


    /**
     * Every lookup uses findViewById, so this must run after setContentView. initSelectViews comes
     * after tabStrip is assigned because its resetSelection call changes the strip's visibility.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.download_manage_pager);
        pagerAdapter = new DownloadPagerAdapter(getBaseContext(), getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setShouldExpand(true);
        tabStrip.setUnderlineHeight(2);
        tabStrip.setIndicatorHeight(8);
        tabStrip.setIndicatorColorResource(R.color.findgame_tab_text_focus);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.sg_widget_textsize_14));
        tabStrip.setTextColorResource(R.color.findgame_tag_text_selector);

        selectAllLayout = findViewById(R.id.download_select_selectedll);
        selectAllLayout.setOnClickListener(this);

        tabStrip.setScrollSmoothly(false);

        initSelectViews();

        // An optional int extra picks the starting page. A missing extra reads as -1, and any
        // value outside 0 to 2 is ignored, leaving the default page; 2 opens index 2 directly.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int pageNum = getIntent().getExtras()
                    .getInt("com.evrovan.gamecenter.download.ui.DownloadManageActivity.EXTRA_PAGE", -1);
            if (pageNum >= 0 && pageNum <= 2) {
                viewPager.setCurrentItem(pageNum);
            }
        }
    }

    private void initSelectViews() {
        selectTitleView = findViewById(R.id.download_select_title);
        cancelView = findViewById(R.id.download_select_canceltv);
        selectedText = (TextView) findViewById(R.id.download_select_selectedtv);
        deleteLayout = findViewById(R.id.download_select_deleterl);

        cancelView.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        resetSelection();
    }

    /**
     * Leaves select mode and passes false to the controller's clearSelection. The zero-count path
     * in onSelectionChanged passes true instead.
     */
    private void resetSelection() {
        exitSelectMode(false);
    }

    /**
     * Restores the tab strip in place of the selection bar, closes the select-all popup if it is
     * open, then hands the canel flag unchanged to the controller's clearSelection.
     */
    private void exitSelectMode(boolean canel) {
        selectTitleView.setVisibility(View.GONE);
        tabStrip.setVisibility(View.VISIBLE);
        if (selectAllPopup != null && selectAllPopup.isShowing()) {
            selectAllPopup.dismiss();
        }
        DownloadSelectController.getInstance().clearSelection(canel);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the base finish on every finish path, including the back button handled in
        // onClick.
        ActivityUtil.onFinish(DownloadManageActivity.this);
    }

    /**
     * Written only in onSelectionChanged; it mirrors the controller's last isAllSelected value.
     */
    boolean allSelected;

    @Override
    public void onSelectionChanged(int selectedNum, boolean isAllSelected) {
        Log.v("tag", "item select change title");
        allSelected = isAllSelected;
        selectedText.setText("已选择" + selectedNum + "项");
        if (selectedNum == 0) {
            exitSelectMode(true);
        } else {
            selectTitleView.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_backiv:
                finish();
                break;
            case R.id.download_select_canceltv:
                resetSelection();
                break;
            case R.id.download_select_selectedll:
                // A tap while the popup is showing does nothing, so at most one select-all popup
                // is open at a time.
                if(selectAllPopup != null && selectAllPopup.isShowing()){
                    break;
                }
                selectAllPopup = new PopupWindow(this);
                final Drawable background = getResources().getDrawable(R.drawable.download_selectall_bgstyle);
                selectAllPopup.setBackgroundDrawable(background);
                TextView textView = new TextView(this);
                String text = "全选";
                textView.setText(text);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setPadding(0, 10, 0, 0);
                textView.setGravity(Gravity.CENTER);

                // The popup label and window take the select-all area's measured size, which is
                // valid here because a view that can be clicked has already been measured.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(selectAllLayout.getMeasuredWidth(),
                        selectAllLayout.getMeasuredHeight());
                textView.setLayoutParams(params);

                textView.setOnClickListener(new SelectAllClickListener(DownloadManageActivity.this));

                selectAllPopup.setContentView(textView);
                selectAllPopup.setWidth(selectAllLayout.getMeasuredWidth());
                selectAllPopup.setHeight(selectAllLayout.getMeasuredHeight());
                selectAllPopup.showAsDropDown(selectedText);
                break;
            case R.id.download_select_deleterl:
                // Deletion goes through the controller first, and only then is select mode left,
                // so the bar and the popup close afterwards.
                DownloadSelectController.getInstance().deleteSelected();
                resetSelection();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_manage_layout);
        initViews();
        // Registered after initViews, so any callback finds selectedText and the selection bar
        // already initialised.
        DownloadSelectController.getInstance().setSelectListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    private static final String TAG = DownloadManageActivity.class.getName();

    @Override
    public void onPageSelected(int index) {

        DebugLog.log(TAG, "DownloadManage onPageSelected " + index);
        // Page 0 keeps the current selection, while pages 1 and 2 leave select mode first. Each
        // case reports its fragment's class name as a page start, and the index then goes to
        // TabStatsManager and to the controller.
        switch (index) {
            case 0:
                StatReporter.onPageStart(DownloadListFragement.class.getSimpleName());
                break;
            case 1:
                resetSelection();
                StatReporter.onPageStart(DownloadUpdateFragement.class.getSimpleName());
                break;
            case 2:
                resetSelection();
                StatReporter.onPageStart(DownloadInstalledFragement.class.getSimpleName());
                break;
        }

        TabStatsManager.getInstance().onTabSelected(index);
        DownloadSelectController.getInstance().onPageSelected(index);
    }

    @Override
    protected void onPause() {
        // Select mode is left before the stats call, so a selection never carries over past a
        // pause.
        resetSelection();
        StatReporter.onPageEnd(System.currentTimeMillis() - lastResumeTime, getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        StatReporter.onPageStart(getClass().getSimpleName());
    }


}
