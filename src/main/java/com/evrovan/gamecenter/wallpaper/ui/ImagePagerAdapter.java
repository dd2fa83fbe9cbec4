/*
 * Pager adapter that builds one ImageViewGroup per thumbnail. Each page loads its image through
 * ImageLoader2 and requests a description with ImageRequest2, which DescriptionCallback writes
 * into that page. All pages share the title bar and the operate bar. The constructor wires their
 * buttons once to the close, download and set-wallpaper listeners, which read context, pager and
 * thumbnails back from this adapter.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;
import com.evrovan.gamecenter.wallpaper.loader.ImageRequest2;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapCache;
import com.evrovan.gamecenter.wallpaper.data.Thumbnail;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private static final String TAG = ImagePagerAdapter.class.getSimpleName();

    private BitmapCache cache;

    /**
     * Package-private so that the click listeners and actions in this package can read it.
     */
    Context context;

    /**
     * The list reference is kept as passed, and getCount reads its size on each call, so outside
     * changes need notifyDataSetChanged.
     */
    List<Thumbnail> thumbnails;

    private View titleView;

    private View operateView;

    ImageViewPager pager;

    public ImagePagerAdapter(Context ctx, ImageViewPager pager, List<Thumbnail> list, View titleView, View operateView) {
        this.context = ctx;
        this.pager = pager;
        this.thumbnails = list;
        this.titleView = titleView;
        this.operateView = operateView;
        cache = MyVolley.getBitmapCache();
        // bindButtons runs after titleView and operateView are set; a layout without the three ids
        // throws NullPointerException there.
        bindButtons();
    }

    private void bindButtons() {
        View mBack = titleView.findViewById(R.id.iv_back);
        mBack.setOnClickListener(new CloseClickListener(this));
        View downloadButton = operateView.findViewById(R.id.tv_image_download);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        View wallpaperButton = operateView.findViewById(R.id.tv_set_wallpaper);
        wallpaperButton.setOnClickListener(new SetWallpaperClickListener(this));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.logDebug(TAG, "destroyItem");
        View view = (View) object;
        if (view instanceof ImageViewGroup) {
            // Only ImageViewGroup pages get their image cleared; the view is removed from the
            // container in every case.
            ImageLoader2.clearImage(((ImageViewGroup) view).getImageView());
        }
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.logDebug(TAG, "instantiateItem");
        ImageViewGroup view = new ImageViewGroup(context);
        view.position = position;
        view.setmTitleView(titleView);
        view.setmOperateView(operateView);
        ImageLoader2.loadImage(context, view.getImageView(), thumbnails.get(position).url, -1, true);
        ImageRequest2 request = new ImageRequest2(context, thumbnails.get(position).imageId);
        // Each page gets its own callback that holds that view, so a late reply updates only the
        // page that asked for it.
        request.setCallback(new DescriptionCallback(this, view));
        request.start();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so a view matches its object by identity.
        return view == object;
    }

}
