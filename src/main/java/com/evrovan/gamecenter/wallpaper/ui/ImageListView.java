/*
 * Wraps the wallpaper list. init takes the hosting activity, gets the list from the inner
 * ImageWallLayout, optionally adds a closable banner header, binds the empty view and starts
 * loading wallpapers. The activity field is shared state that initBanner, loadBannerImage and
 * bindEmptyView all need, so init must run first, and refresh does nothing before it. refresh
 * redraws the list and reloads the banner only if its image has not been loaded yet.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;
import com.evrovan.gamecenter.wallpaper.bitmapcache.AnimationFrame;

public class ImageListView extends RelativeLayout {

    private ImageWallLayout wallLayout;
    PullDownListView listView;
    ImageView bannerView;
    Activity activity;

    public ImageListView(Context context) {
        super(context);
    }

    public ImageListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ImageListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    private void initBanner() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View bannerLayout = inflater.inflate(R.layout.wallpaper_item_listview_imagewall_header, null, false);
        bannerView = (ImageView) bannerLayout.findViewById(R.id.iv_banner);
        final ImageView ivClose = (ImageView) bannerLayout.findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new BannerCloseListener(this,bannerLayout));

        bannerLayout.setOnClickListener(new BannerClickListener(this));
        // The banner fills the screen width at a 4:1 ratio; a 1080-pixel-wide screen gives 1080 /
        // 4 = 270 pixels high. The params are set here because the header was inflated without a
        // parent.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int bannerHeight = screenWidth / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, bannerHeight);
        bannerView.setLayoutParams(params);
        loadBannerImage();
        listView.addHeaderView(bannerLayout);
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    final void refreshBanner() {
        // Only acts while a banner view exists and a header is still attached to the list.
        if (bannerView != null && listView.getHeaderViewsCount() > 0) {
            boolean needReload = true;
            Drawable drawable = bannerView.getDrawable();
            // A drawable that is not an AnimationFrame, or one whose bitmap is not loaded yet,
            // counts as needing a reload.
            if (drawable instanceof AnimationFrame) {
                AnimationFrame af = (AnimationFrame) drawable;
                if (af.isBitmapLoaded()) {
                    needReload = false;
                }
            }
            if (needReload) {
                Logger.logDebug(ImageListView.class.getSimpleName(), "loadBitmap");
                loadBannerImage();
            }
        }

    }

    private void loadBannerImage() {
        ImageLoader2.loadImage(activity, bannerView, "http://dl.images.example/corp/banner_recomm.jpg", R.drawable.thumbnail_default, false);
        // Posted to the view's queue, so AnimationStarter runs later on the UI thread, after this
        // call returns.
        bannerView.post(new AnimationStarter(this));
    }
    
    private void bindEmptyView(){
    	View emptyView = activity.findViewById(R.id.empty_root);
    	listView.setmEmptyView(emptyView);
    }

    public void refresh() {
        // Does nothing before init has set listView.
        if (listView != null) {
            listView.refreshAdapter();
            refreshBanner();
        }
    }

    public void init(Activity activity) {
        this.activity = activity;
        wallLayout = (ImageWallLayout) findViewById(R.id.layout_imagewall);
        wallLayout.initViews();
        listView = wallLayout.getListView();
        // The banner header is added before wallpapers start loading.
        showBannerIfNeeded();

        bindEmptyView();
        listView.loadWallpapers();
    }

    public void showBannerIfNeeded(){
        String bannerLastCloseTimeKey = "banner_last_close_time";
        // Shows the banner if it was never closed, or if the last close is more than one day old
        // (1000 * 3600 * 24 = 86,400,000 ms). A close 2 hours ago gives a gap of 7,200,000 ms, so
        // the banner stays hidden.
        if (!Prefs.contains(bannerLastCloseTimeKey)){
            initBanner();
        } else {
            long bannerLastCloseTime = Prefs.getLongOrMinusOne(bannerLastCloseTimeKey);
            long now = System.currentTimeMillis();
            long gap = now - bannerLastCloseTime;
            if (gap > 1000 * 3600 * 24){
                initBanner();
            }
        }
    }
}
