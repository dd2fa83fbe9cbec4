/*
 * Popup that shows a set of image URLs as swipeable pages with a row of dot indicators. Callers
 * build it with the constructor and then call setupGallery. That stores the URLs and starting
 * page, then inflates the layout and builds one page layout, URL tag, dismiss listener and dot for
 * each image. The pager adapter loads each image when its page is instantiated and recycles it
 * when the page is destroyed. The page-change listener moves the selected dot and forwards
 * selections to an optional outside listener.
 */
package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.imageloader.CompressBitmapPolicy;
import com.evrovan.gamecenter.imageloader.MyVolley;

import java.util.ArrayList;
import java.util.List;

public class GalleryPopupWindow extends PopupWindow {

	private View contentView;
	List<View> pageViews;
	private ViewPager viewPager;
	private ViewGroup dotContainer;
	ViewPager.OnPageChangeListener pageChangeListener;
	
	String[] imageUrls;
	private int currentPage;
	ImageView[] dots;
	private Activity activity;
	ImageViewFactory viewFactory;

	public GalleryPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}
	
	private void initView(Context ctx) {
		// ctx must be an Activity, or the cast fails.
		activity = (Activity) ctx;
		contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_gamedetail_gallery, null);
		setContentView(contentView);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.gamedetail_gallery_animation);
		setOutsideTouchable(true);
		setTouchable(true);
		
		int imgCount = imageUrls.length;
		
		viewPager = (ViewPager) contentView.findViewById(R.id.detailpic_contentvp);
		dots = new ImageView[imgCount];//初始化点数组
		pageViews = new ArrayList<View>();//view数组用于初始化容纳ImageView
		
		viewFactory = new ImageViewFactory(activity);
		// initDots has to run before createDot, which stores each dot into the factory's own
		// array.
		viewFactory.initDots(imgCount);
		dotContainer = (ViewGroup) contentView.findViewById(R.id.detailpic_circlevg);
		for (int i = 0; i < imgCount; i++) {
			pageViews.add(viewFactory.createImageLayout(imageUrls[i], true));
			pageViews.get(i).setTag(R.id.id_icon_url, imageUrls[i]);
			pageViews.get(i).setOnClickListener(new GalleryDismissClickListener(this));
			dots[i] = viewFactory.createDot(i);
			dotContainer.addView(viewFactory.wrapWithPadding(dots[i],10, 10));
		}
		
		viewPager.setAdapter(new GalleryPagerAdapter(this));//设置数据
		viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
		viewPager.setCurrentItem(currentPage);
	}
	
	void loadImage(ImageView iv, String url){
		ImageLoadingTarget imgTarget = new ImageLoadingTarget(activity, iv, R.drawable.default_screenshort_v,R.drawable.default_screenshort_v, true);
		MyVolley.getImageLoader().get(url, imgTarget, iv.getWidth(), iv.getHeight(), new CompressBitmapPolicy());
	}
	
	private void setImageData(String[] urls, int page){
		imageUrls  = urls;
		currentPage = page;
	}
	
	/**
	 * setImageData runs first because initView sizes its arrays from imageUrls; an empty array
	 * gives a pager with no pages.
	 */
	public GalleryPopupWindow setupGallery(Context ctx, String[] urls, int position){
		setImageData(urls, position);
		initView(ctx);
		return this;
	}
	
	/**
	 * Optional; only onPageSelected is forwarded to it.
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener listener){
		this.pageChangeListener = listener;
	}
}
