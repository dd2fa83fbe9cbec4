package com.evrovan.gamecenter.slideexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.ScrollListener;

/**
 * An expandable list whose rows report clicks on chosen action views, with a load-more footer
 * that works like {@link com.evrovan.gamecenter.view.PullUpListView}'s: 0 more to load, 1 end of
 * data (footer removed), 2 failed (tap to retry), 3 loading. Its adapter is always
 * HeaderViewListAdapter → ActionAdapterWrapper → ExpandAdapterWrapper → the given adapter.
 */
public class ActionSlideExpandableListView extends SlideExpandableListView implements
        View.OnClickListener, AbsListView.OnScrollListener {
    ItemActionListener itemActionListener;
    int[] actionViewIds;
    private ExpandAdapterWrapper expandAdapter;
    private View footerView;
    private ProgressBar footerProgress;
    private ImageView footerArrow;
    private TextView footerText;
    private FooterClickListener loadingListener;
    private View.OnClickListener footerClickListener;
    private boolean footerAdded;
    private int loadingThreshold = 2;
    private ScrollListener scrollListener;
    private int firstVisibleItem;
    private int visibleItemCount;
    /** 4 matches no state, so the first scroll may ask for data. */
    private int footerState = 4;

    public ActionSlideExpandableListView(Context context) {
        super(context);
        initFooter(context);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_refresh, null);
        footerView.setOnClickListener(this);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.refresh_list_footer_progressbar);
        footerText = (TextView) footerView.findViewById(R.id.refresh_list_footer_textview);
        footerArrow = (ImageView) footerView.findViewById(R.id.upImageview);
        footerArrow.setVisibility(View.GONE);
        footerView.findViewById(R.id.imageview_nodata).setVisibility(View.GONE);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Added before any setAdapter, so the adapter is always wrapped in a HeaderViewListAdapter.
        addFooterView(footerView);
        footerAdded = true;
        setOnScrollListener(this);
    }

    /**
     * Mode 1 keeps the load-more footer; mode 0 shows the rows alone.
     */
    public void setAdapter(ListAdapter adapter, int mode) {
        expandAdapter = new ExpandAdapterWrapper(adapter, this);
        scrollListener = adapter instanceof ScrollListener ? (ScrollListener) adapter : null;
        super.setAdapter(new ActionAdapterWrapper(expandAdapter, this));
        if (mode == 0 && footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    public void setItemActionListener(ItemActionListener listener, int... viewIds) {
        this.itemActionListener = listener;
        this.actionViewIds = viewIds;
    }

    public void setLoadingListener(FooterClickListener listener) {
        this.loadingListener = listener;
    }

    public void setOnFooterClickListener(View.OnClickListener listener) {
        this.footerClickListener = listener;
    }

    public View getFooterView() {
        return footerView;
    }

    public int getHeaderCount() {
        return getHeaderViewsCount();
    }

    /** Closes the open row, if any. */
    public void collapse() {
        if (expandAdapter != null) {
            expandAdapter.collapse();
        }
    }

    /** Starts over: no row open and no load asked for yet. */
    public void initState() {
        collapse();
        footerState = 4;
    }

    /** Starts over for a new result: the footer is shown again and may ask for data. */
    public void reset() {
        initState();
        if (!footerAdded) {
            addFooterView(footerView);
            footerAdded = true;
        }
        setFooterState(0);
    }

    public void setFooterState(int state) {
        footerState = state;
        switch (state) {
        case 0:
        case 3:
            footerProgress.setVisibility(View.VISIBLE);
            footerArrow.setVisibility(View.GONE);
            footerText.setText(R.string.try_hard_loading);
            break;
        case 1:
            if (footerAdded) {
                removeFooterView(footerView);
                footerAdded = false;
            }
            break;
        case 2:
            footerProgress.setVisibility(View.GONE);
            footerArrow.setVisibility(View.VISIBLE);
            footerText.setText(R.string.loading_fail);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the failed state retries on a tap.
        if (v == footerView && footerState == 2) {
            setFooterState(3);
            if (footerClickListener != null) {
                footerClickListener.onClick(v);
            } else if (loadingListener != null) {
                loadingListener.onFooterClick();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        if (!footerAdded || totalItemCount <= getHeaderViewsCount() + 1) {
            return;
        }
        if (footerState != 1 && footerState != 2 && footerState != 3
                && totalItemCount - visibleItemCount - firstVisibleItem <= loadingThreshold) {
            setFooterState(3);
            if (loadingListener != null) {
                loadingListener.onFooterClick();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScroll(scrollState, firstVisibleItem, visibleItemCount);
        }
    }
}
