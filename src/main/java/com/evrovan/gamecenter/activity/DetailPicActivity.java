/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, opening at a chosen
 * index, with one dot indicator per image. onCreate measures the screen, reads the intent, then
 * builds one page view and one dot per URL. The pager's adapter and page listener both receive
 * this activity, and loadImage fetches each bitmap through the shared image loader. Page views
 * carry their URL as a tag so onDestroy can recycle their images, and onResume and onPause bracket
 * a page-time report.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.imageloader.CompressBitmapPolicy;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.view.ImageLoadingTarget;
import com.evrovan.gamecenter.view.ImageViewFactory;

import java.util.ArrayList;
import java.util.List;

public class DetailPicActivity extends Activity {
    
    /**
     * 图片列表
     */
    String[] urls;
    
    /**
     * 当前要显示的图片index
     */
    private int currentIndex;
    
    /**
     * 图片数量
     */
    private int pageCount;
    
    /**
     * 进入页面的时间
     */
    private long resumeTime = 0;
    
    private ViewPager pager;
    
    List<View> pageViews;
    
    /**
     * 显示分页的指示器
     */
    private ViewGroup indicatorGroup;
    
    ImageViewFactory indicatorHelper;
    
    /**
     * 用于显示的imageview
     */
    ImageView[] indicators;

    private int screenWidth;

    private int imageWidth;
    
    private void initViews() {
        pager = (ViewPager) findViewById(R.id.detailpic_contentvp);
        // Sized by pageCount, so readIntent must run first; with no URLs both the array and the
        // page list stay empty.
        indicators = new ImageView[pageCount];
        pageViews = new ArrayList<View>();
        indicatorHelper = new ImageViewFactory(this);
        indicatorHelper.initDots(pageCount);
        indicatorGroup = (ViewGroup) findViewById(R.id.detailpic_circlevg);
        for (int i = 0; i < pageCount; i++) {
            pageViews.add(indicatorHelper.createImageLayout(urls[i], true));
            // This URL tag is what recycleImages later looks for when choosing which pager
            // children to release.
            pageViews.get(i).setTag(R.id.id_icon_url, urls[i]);
            indicators[i] = indicatorHelper.createDot(i);
            
            indicatorGroup.addView(indicatorHelper.wrapWithPadding(indicators[i], 10, 10));
        }
        pager.setAdapter(new DetailPicPagerAdapter(this));
        pager.setOnPageChangeListener(new DetailPicPageListener(this));
        // currentIndex comes from the "current" extra and defaults to 0.
        pager.setCurrentItem(currentIndex);
    }
    
    final void loadImage(ImageView target, String url) {
        // The same default drawable resource is passed for both drawable arguments of the target.
        ImageLoadingTarget imageTarget = new ImageLoadingTarget(this, target,
                R.drawable.default_screenshort_v, R.drawable.default_screenshort_v, true);
        // Both size limits come from onCreate: the screen width and 60% of it, e.g. 1080 and 648
        // pixels.
        MyVolley.getImageLoader().get(url, imageTarget, screenWidth, imageWidth,
                new CompressBitmapPolicy());
    }
    
    private void readIntent() {
        Intent intent = getIntent();
        // finish() only schedules the close; onCreate still goes on into initViews, where
        // pageCount is then 0.
        if (intent == null) {
            finish();
            return;
        }
        urls = intent.getStringArrayExtra("urls");
        if (urls == null) {
            finish();
            return;
        }
        currentIndex = intent.getIntExtra("current", 0);
        pageCount = urls.length;
    }
    
    private void recycleImages() {
        if (pager != null) {
            // Only views currently attached to the pager as children are visited, not every page
            // in pageViews.
            int childCount = pager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = pager.getChildAt(i);
                if (child.getTag(R.id.id_icon_url) != null) {
                    if (indicatorHelper != null)
                        indicatorHelper.recycleImage((ViewGroup) child, child.getTag(
                                R.id.id_icon_url).toString());
                }
            }
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing the back key sets result code -1001 with an empty intent and consumes the
        // event; the key-down half and every other key go to super.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(-1001, new Intent());
            finish();
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gamedetail_gallery);
        
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        imageWidth = (int)(screenWidth * 0.6f);
        readIntent();
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        // Cancels pending loader requests under this tag string before the page images are
        // recycled.
        MyVolley.cancelRequest("DetailPicActivity");
        recycleImages();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Reports the time elapsed since onResume set resumeTime, under this class's simple name.
        StatsReporter.reportPageTime(System.currentTimeMillis() - resumeTime, getClass()
                .getSimpleName());
        super.onPause();
        com.a.a.f.a(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        StatsReporter.reportPage(getClass().getSimpleName());
        com.a.a.f.b(this);
    }
}
