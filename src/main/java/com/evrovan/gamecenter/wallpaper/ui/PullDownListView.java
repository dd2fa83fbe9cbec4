/*
 * A list view built on AsyncListView that starts a wallpaper load sized to the screen, showing the
 * loading view and hiding the error view when the load begins. setmEmptyView must be called before
 * loadWallpapers, because loadWallpapers uses the loading and error views that setmEmptyView looks
 * up.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.wallpaper.loader.WallpaperLoader;
import com.evrovan.gamecenter.wallpaper.ui.asynclistview.AsyncListView;

@SuppressLint("HandlerLeak")
public class PullDownListView extends AsyncListView {
	PageLoadTask adapter;
	PairImageLoader pageCallback;
	View emptyView;
	View loadingView;
	View errorView;
	Button reloadButton;
	Handler handler = new PullDownHandler(this);

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refreshAdapter() {
		// Does nothing until an adapter has been assigned.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The context must be an Activity for the display lookup. The screen width and height are
	 * handed to ListLoadCallback along with this list.
	 */
	public void loadWallpapers() {
		Display display = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		new WallpaperLoader(getContext(), new ListLoadCallback(this, width,
				height)).load();
	}

	/**
	 * The empty view must contain the loading and error views, and the error view must contain the
	 * reload button; each is looked up once here.
	 */
	public void setmEmptyView(View emptyView) {
		this.emptyView = emptyView;
		// 初始化各个控件
		loadingView = this.emptyView.findViewById(R.id.empty_loading);
		errorView = this.emptyView.findViewById(R.id.load_error);
		reloadButton = (Button) errorView.findViewById(R.id.button_reloading);
	}

}
