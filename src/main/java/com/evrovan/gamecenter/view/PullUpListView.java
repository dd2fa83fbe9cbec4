/*
 * A ListView with a footer that asks for more items as the user nears the end. onScroll calls
 * notifyLoading when no more than loadingThreshold items remain below the visible ones, unless the
 * footer state is 1 or 3. setFooterState changes the footer's look. A footer tap in state 2 moves
 * to state 3 and is passed on to the footer click listener. Scroll-state changes go to an adapter
 * that implements ScrollListener, together with the last visible range.
 */
package com.evrovan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.ScrollListener;
import com.evrovan.gamecenter.util.Logger;

public class PullUpListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private int firstVisibleItem;
	private int visibleItemCount;
	private ScrollListener listAdapter;
	private View footerView;
	private ProgressBar footerProgress;
	private ImageView footerArrow;
	private ImageView noDataImage;
	private TextView footerText;
	private OnFinishedListener loadingListener;
	/**
	 * The maximum number of items left below the visible ones that still triggers a load.
	 */
	private int loadingThreshold = 2;
	private View.OnClickListener footerClickListener;
	private boolean showNoData;

	public PullUpListView(Context context) {
		super(context);
		initFooter(context);
	}

	public PullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public PullUpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	@SuppressLint("NewApi")
	private void initFooter(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.footer_refresh, null);
		footerView.setOnClickListener(this);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.refresh_list_footer_progressbar);
		footerText = (TextView) footerView
				.findViewById(R.id.refresh_list_footer_textview);
		footerArrow = (ImageView) footerView.findViewById(R.id.upImageview);
		footerArrow.setVisibility(View.GONE);
		noDataImage = (ImageView) footerView.findViewById(R.id.imageview_nodata);
		// setOverScrollMode exists only from API 9, which is why the method carries SuppressLint.
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		// The footer is added in the constructor, before any setAdapter call, because ListView
		// before API 19 rejects footers added after an adapter.
		addFooterView(footerView);
		setOnScrollListener(this);
	}

	/**
	 * Calls onFinished on the loading listener. onScroll uses it to request the next page.
	 */
	public void notifyLoading() {
		if (loadingListener != null) {
			loadingListener.onFinished();
		}
	}

	/**
	 * States 0 and 3 show progress with the loading text. State 1 shows the no-data image if
	 * enabled and otherwise removes the footer. State 2 shows the arrow with the failure text.
	 * Other values only store the state.
	 */
	public void setFooterState(int state) {
		footerState = state;
		switch (footerState) {
		case 0:
		case 3:
			footerProgress.setVisibility(View.VISIBLE);
			footerArrow.setVisibility(View.GONE);
			noDataImage.setVisibility(View.GONE);
			footerText.setText(R.string.try_hard_loading);
			break;
		case 1:
			if(showNoData){
				noDataImage.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				footerArrow.setVisibility(View.GONE);
				footerText.setVisibility(View.GONE);
			}else{
				// Once the footer is removed, later state changes update its detached views only,
				// because nothing here adds it back.
				removeFooterView(footerView);
			}
			break;
		case 2:
			footerProgress.setVisibility(View.GONE);
			noDataImage.setVisibility(View.GONE);
			footerArrow.setVisibility(View.VISIBLE);
			footerText.setText(R.string.loading_fail);
			break;
		}
	}

	/**
	 * 4 matches no case in setFooterState, so the footer keeps its inflated look until a state is
	 * set.
	 */
	private int footerState = 4;

	public View getFooterView() {
		return footerView;
	}

	@Override
	public void onClick(View v) {
		// Only the failure state accepts a tap. Moving to state 3 first stops onScroll from
		// starting another load while the retry runs.
		if (v == footerView && footerState == 2) {
			setFooterState(3);
			if (footerClickListener != null) {
				footerClickListener.onClick(v);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		// States 1 and 3 block requests, so once a load fires, no further load fires until the
		// caller sets state 0 or 2.
		if (footerState != 1
				&& footerState != 3) {
			// totalItemCount includes the footer. For example, 20 total, 8 visible and first index
			// 10 leaves 2, which is within the threshold of 2, so a load is requested.
			boolean sate = totalItemCount - visibleItemCount - firstVisibleItem > loadingThreshold ? false
					: true;
			// The field is set directly rather than through setFooterState, so the footer views
			// keep their current look.
			if (sate) {
				footerState = 3; // 这里只要数据未上全，就一直显示进度条（重新拉取数据）
				notifyLoading();
			}
			Logger.logDebug("PullUpListView", "current state =="
					+ footerState);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Passes the range from the most recent onScroll, because this callback does not receive
		// one.
		if (listAdapter != null) {
			listAdapter.onScroll(scrollState, firstVisibleItem,
					visibleItemCount);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only adapters that implement ScrollListener receive scroll-state callbacks.
		if (adapter instanceof ScrollListener) {
			listAdapter = (ScrollListener) adapter;
		}
	}

	public void setLoadingListener(OnFinishedListener mListener) {
		this.loadingListener = mListener;
	}

	/**
	 * For example, a value of 0 waits until the last item, counting the footer, is visible.
	 */
	public void setLoadingThreshold(int threshold) {
		this.loadingThreshold = threshold;
	}

	public void setOnFooterClickListener(View.OnClickListener listener) {
		this.footerClickListener = listener;
	}

	public void setShowFooterNoData(boolean noData) {
		this.showNoData = noData;
	}

}
