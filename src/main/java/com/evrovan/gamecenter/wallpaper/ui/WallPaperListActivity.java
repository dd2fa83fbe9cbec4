/*
 * Shows the wallpaper list. onCreate inflates the layout and initializes the ImageListView with
 * this activity. onResume refreshes the list and records the resume time. onPause reports the time
 * spent on the page since that resume.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Activity;
import android.os.Bundle;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;

public class WallPaperListActivity extends Activity {

    public static final String TAG = WallPaperListActivity.class.getSimpleName();

    private ImageListView imageList;

    private long resumeTime;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity_main);
        imageList = (ImageListView) findViewById(R.id.layout_image_list);
        imageList.init(this);
    }

    @Override
    protected void onPause() {
        Logger.logVerbose("onPause", "wall");
        // resumeTime is set at the end of onResume, so the span covers one visit, e.g. resumed at
        // 10000 ms and paused at 13500 ms reports 3500.
        StatsReporter.reportPageTime(System.currentTimeMillis() - resumeTime, WallPaperListActivity.class.getSimpleName());
        super.onPause();
    }


    @Override
    protected void onResume() {
        Logger.logVerbose("onResume", "wall");
        super.onResume();
        // Guards against the list view being absent from the layout, in which case findViewById
        // gave null.
        if (imageList != null) {
            imageList.refresh();
        }
        // The time is taken after the refresh, so the refresh work is not counted in the page
        // time.
        resumeTime = System.currentTimeMillis();
        StatsReporter.reportPage(getClass().getSimpleName());
    }

}
