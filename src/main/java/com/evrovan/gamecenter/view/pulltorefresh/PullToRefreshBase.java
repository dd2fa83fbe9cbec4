package com.evrovan.gamecenter.view.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.evrovan.gamecenter.R;

/**
 * A vertical layout holding a refreshable view under a hidden header. Pulling down while the
 * refreshable view is at its top reveals the header; letting go once the whole header shows starts
 * a refresh and calls the {@link OnRefreshListener}. Children given in XML go into the refreshable
 * view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final String TEXT_PULL = "下拉刷新";
    static final String TEXT_RELEASE = "松开刷新";
    static final String TEXT_REFRESHING = "正在刷新...";
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION = 200;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final int touchSlop;
    private boolean building = true;
    private boolean beingDragged;
    private boolean refreshing;
    private float initialY;
    private float lastY;
    private OnRefreshListener<T> refreshListener;
    private SmoothScrollRunnable currentScroll;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
                headerLayout.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground));
            }
            if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
                headerLayout.setTextColor(a.getColor(R.styleable.PullToRefresh_ptrHeaderTextColor, 0xff000000));
            }
            if (a.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
                headerLayout.setLoadingDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrDrawable));
            }
            if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
                Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
                refreshableView.setBackgroundDrawable(background);
            }
            a.recycle();
        }
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        building = false;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getLoadingLayoutProxy() {
        return headerLayout;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    /** Ends the refresh: the header hides again. */
    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.setAnimating(false);
        headerLayout.setText(TEXT_PULL);
        smoothScrollTo(0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Views inflated as children of this view belong to the refreshable view.
        if (!building && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header sits above the top edge until pulled into sight.
        headerLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ((LayoutParams) headerLayout.getLayoutParams()).topMargin = -headerLayout.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            initialY = lastY = event.getY();
            beingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = event.getY() - lastY;
            if (dy > touchSlop && isReadyForPull()) {
                lastY = event.getY();
                beingDragged = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            beingDragged = false;
            break;
        default:
            break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (!isReadyForPull()) {
                return false;
            }
            initialY = lastY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            lastY = event.getY();
            int pull = Math.max(0, Math.round((lastY - initialY) / FRICTION));
            scrollTo(0, -pull);
            headerLayout.setText(pull >= headerLayout.getHeight() ? TEXT_RELEASE : TEXT_PULL);
            beingDragged = true;
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            beingDragged = false;
            if (-getScrollY() >= headerLayout.getHeight() && headerLayout.getHeight() > 0) {
                refreshing = true;
                headerLayout.setText(TEXT_REFRESHING);
                headerLayout.setAnimating(true);
                smoothScrollTo(-headerLayout.getHeight());
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else {
                smoothScrollTo(0);
            }
            return true;
        default:
            return false;
        }
    }

    private void smoothScrollTo(int y) {
        if (currentScroll != null) {
            currentScroll.stop();
        }
        currentScroll = new SmoothScrollRunnable(this, getScrollY(), y);
        SdkCompat.postOnAnimation(this, currentScroll);
    }

    /**
     * Moves the view from one scroll position to another over a short time.
     */
    static final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final View view;
        private final int from;
        private final int to;
        private long startTime = -1;
        private boolean running = true;

        SmoothScrollRunnable(View view, int from, int to) {
            this.view = view;
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            float progress = Math.min(1f, elapsed / (float) SMOOTH_SCROLL_DURATION);
            int y = from + Math.round((to - from) * interpolator.getInterpolation(progress));
            view.scrollTo(0, y);
            if (progress < 1f) {
                SdkCompat.postOnAnimation(view, this);
            }
        }

        void stop() {
            running = false;
            view.removeCallbacks(this);
        }
    }
}
