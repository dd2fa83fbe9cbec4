/*
 * Full-screen pager for browsing wallpapers. The launching intent supplies the thumbnail list and
 * a start position, ImagePagerAdapter builds the pages, and each page change marks the matching
 * ImageViewGroup as current and refreshes its operation buttons. On destroy it recycles the
 * bitmaps still held by the pager's pages, and between resume and pause it times the visit for
 * StatsReporter.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapRecycler;
import com.evrovan.gamecenter.wallpaper.data.Thumbnail;
import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;

import java.util.ArrayList;

public class ImagePreviewActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Set in onResume and read in onPause to compute how long the page was visible.
     */
    private long resumeTime;

    private ImageViewPager viewPager;


    private View titleView;
    private View operateView;
    private static final String TAG = ImagePreviewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity_image_preview);
        viewPager = (ImageViewPager) findViewById(R.id.ivp);
        titleView = findViewById(R.id.i_title);
        operateView = findViewById(R.id.include_image_operate);
        ArrayList<Thumbnail> thumbnails = getIntent().getParcelableArrayListExtra("thumbnails");
        int position = getIntent().getIntExtra("position", 0);
        // Without a thumbnail list there is nothing to show, so the activity closes before any
        // adapter is created; position defaults to 0 when absent.
        if (thumbnails == null) {
            finish();
            return;
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, viewPager, thumbnails, titleView, operateView);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        ImageViewGroup.setMaxScale(true);
        // Registered after setCurrentItem, so the initial jump to position is not delivered to
        // onPageSelected.
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            int childCount = viewPager.getChildCount();
            // Children that are not ImageViewGroup are skipped; only page views have their
            // ImageView bitmaps recycled.
            for (int i = 0; i < childCount; i++) {
                View v = viewPager.getChildAt(i);
                if (v instanceof ImageViewGroup) {
                    BitmapRecycler.recycle(((ImageViewGroup) v).getImageView());
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the default finish does not run and ImageLoader2
            // decides what happens.
            ImageLoader2.handleBackKey(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are matched by their stored position rather than by child index, since child order
        // need not follow page order. The first match wins, and with no match nothing changes.
        for (int i = 0; i < viewPager.getChildCount(); ++i) {
            ImageViewGroup imageViewGroup = (ImageViewGroup) viewPager.getChildAt(i);
            if (position == imageViewGroup.position) {
                viewPager.setmCurrentImageViewGroup(imageViewGroup);
                imageViewGroup.updateOperateButtons();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Reports the milliseconds elapsed since onResume under the activity's simple class name.
        StatsReporter.reportPageTime(System.currentTimeMillis() - resumeTime, getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        StatsReporter.reportPage(this.getClass().getSimpleName());
    }

}
