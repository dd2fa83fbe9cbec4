/*
 * Builds a horizontal pager of game screenshots, one clickable page per image URL. Each page is
 * created once in the constructor and reused. instantiateItem attaches the page and starts an
 * image load into its first child. destroyItem recycles that page's image through the
 * ImageViewFactory and detaches it. Clicking a page opens ScreenshotClickListener's full-screen
 * gallery, which reads this adapter's activity, URLs and source.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.imageloader.CompressBitmapPolicy;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.view.ImageViewFactory;

public class GameScreenshotAdapter extends PagerAdapter {

    String[] imageUrls;
    private Object tag;
    String source;

    GameDetailActivity activity;
    private ViewGroup[] pages;
    private ImageViewFactory thumbnailHelper;
    private float widthRatio;
    private int imageWidth;
    private int screenWidth;

    public GameScreenshotAdapter(GameDetailActivity activity, String[] imgUrls, Object tag, ImageViewFactory thumbnailHelper, String source) {
        super();
        this.tag = tag;
        this.source = source;
        this.thumbnailHelper = thumbnailHelper;
        this.imageUrls = imgUrls;
        this.activity = activity;
        // Pages are built up front, one per URL, so the pager hands out the same ViewGroup for a
        // position every time. Each page keeps its URL under id_icon_url so destroyItem can find
        // which image to recycle.
        pages = new ViewGroup[imgUrls.length];
        for (int i = 0; i < imgUrls.length; i++) {
            pages[i] = this.thumbnailHelper.createClickableImageLayout(this.imageUrls[i], new ScreenshotClickListener(this));
            pages[i].setTag(R.id.id_icon_url, this.imageUrls[i]);
        }

        WindowManager winMgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        winMgr.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The image is sized to 60% of the screen width; for example, a 1080-pixel screen gives
        // 648. Both widths are passed to the image loader.
        widthRatio = 0.6F;
        imageWidth = (int) (screenWidth * widthRatio);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the page itself, because instantiateItem returns the ViewGroup,
        // so the cast and the URL tag lookup hold.
        ViewGroup layout = (ViewGroup) object;
        thumbnailHelper.recycleImage(layout, layout.getTag(R.id.id_icon_url).toString());
        container.removeView(layout);
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewGroup viewGroup = pages[position];
        container.addView(viewGroup);
        // The load targets child 0 of the page, so the layout from createClickableImageLayout must
        // keep its ImageView first. The same default drawable is used while loading and on error.
        MyVolley.getImageLoader().get(imageUrls[position],
                new ImageViewLoadListener(imageUrls[position],
                        (ImageView) viewGroup.getChildAt(0),
                        R.drawable.default_screenshort_h,
                        R.drawable.default_screenshort_h),
                        screenWidth, imageWidth,
                        new CompressBitmapPolicy(), tag);
        return viewGroup;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because the key object and the page view are the same
        // instance.
        return arg0 == arg1;
    }

}
