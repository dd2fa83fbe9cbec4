package com.evrovan.gamecenter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.ItemCountProvider;

import java.util.LinkedList;

/**
 * Shows the adapter's views one screen at a time, swiped horizontally. Only the selected view and
 * sidebuffer views on each side of it are kept as children. It can switch screens by itself every
 * few seconds (startLoop), and tells a {@link ViewFlowChild} indicator which item shows.
 */
public class ViewFlow extends AdapterView<Adapter> {
    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    final ViewFlowLayoutListener layoutListener = new ViewFlowLayoutListener(this);
    Adapter adapter;
    Handler scrollHandler;
    int scrollInterval = 3000;
    int selectedIndex;
    int currentScreen;
    int currentChildIndex;

    private final LinkedList<View> loadedViews = new LinkedList<View>();
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    private int sideBuffer = 2;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchState = TOUCH_STATE_REST;
    private float lastMotionX;
    private float downX;
    private int touchSlop;
    private int maximumVelocity;
    private int nextScreen = INVALID_SCREEN;
    private int lastOrientation = -1;
    private boolean looping;
    private ViewFlowChild indicator;
    private ViewFlowDataObserver dataObserver;
    private FrameLayout outScrollViewGroup;
    private Button clickView;

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
        sideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, sideBuffer);
        a.recycle();
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** The number of real items, for the indicator; a looping adapter reports it through ItemCountProvider. */
    public int getItemCount() {
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof ItemCountProvider) {
            return ((ItemCountProvider) adapter).getItemCount();
        }
        return adapter.getCount();
    }

    public void setFlowIndicator(ViewFlowChild flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
    }

    public void setLoopDuration(int duration) {
        scrollInterval = duration;
    }

    /** Switches to the next screen every scrollInterval ms until the view is detached. */
    public void startLoop() {
        looping = true;
        if (scrollHandler == null) {
            scrollHandler = new ViewFlowAutoScrollHandler(this);
        }
        scheduleLoop();
    }

    private void scheduleLoop() {
        // The handler wraps by the child count, so it runs only while there are children.
        if (looping && scrollHandler != null && getChildCount() > 0) {
            scrollHandler.removeMessages(0);
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(0), scrollInterval);
        }
    }

    private void pauseLoop() {
        if (scrollHandler != null) {
            scrollHandler.removeMessages(0);
        }
    }

    /** The outer container, kept from taking over the touch while the flow is swiped. */
    public void setmOutScroolViewGroup(FrameLayout group) {
        outScrollViewGroup = group;
    }

    /** A button on the current page: touches on it are its own, not item clicks. */
    public void setClickView(Button button) {
        clickView = button;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseLoop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(maxChildHeight, height) : maxChildHeight;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        if (scroller.isFinished()) {
            scrollTo(currentScreen * getWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = downX = ev.getX();
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            pauseLoop();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                touchState = TOUCH_STATE_SCROLLING;
                lastMotionX = ev.getX();
                disallowParentIntercept();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_REST;
            scheduleLoop();
            break;
        default:
            break;
        }
        return touchState != TOUCH_STATE_REST;
    }

    private void disallowParentIntercept() {
        if (outScrollViewGroup != null) {
            outScrollViewGroup.requestDisallowInterceptTouchEvent(true);
        } else if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final float x = ev.getX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastMotionX = downX = x;
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            pauseLoop();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
                touchState = TOUCH_STATE_SCROLLING;
                disallowParentIntercept();
            }
            if (touchState == TOUCH_STATE_SCROLLING) {
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                int scrollX = getScrollX();
                int maxScroll = (getChildCount() - 1) * getWidth();
                int target = Math.max(0, Math.min(maxScroll, scrollX + deltaX));
                scrollBy(target - scrollX, 0);
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_STATE_SCROLLING) {
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToDestination();
                }
            } else if (Math.abs(x - downX) <= touchSlop && !isOnClickView(ev)) {
                View selected = getSelectedView();
                if (selected != null && adapter != null) {
                    performItemClick(selected, selectedIndex, adapter.getItemId(selectedIndex));
                }
            }
            releaseVelocityTracker();
            touchState = TOUCH_STATE_REST;
            scheduleLoop();
            return true;
        case MotionEvent.ACTION_CANCEL:
            snapToDestination();
            releaseVelocityTracker();
            touchState = TOUCH_STATE_REST;
            scheduleLoop();
            return true;
        default:
            return false;
        }
    }

    private boolean isOnClickView(MotionEvent ev) {
        if (clickView == null || clickView.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        if (!clickView.getGlobalVisibleRect(rect)) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        return rect.contains(location[0] + (int) ev.getX(), location[1] + (int) ev.getY());
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (indicator != null) {
            indicator.onScrolled(h + (selectedIndex - currentChildIndex) * getWidth(), v, oldh, oldv);
        }
    }

    private void snapToDestination() {
        int screenWidth = getWidth();
        if (screenWidth == 0) {
            return;
        }
        snapToScreen((getScrollX() + (screenWidth / 2)) / screenWidth);
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        nextScreen = whichScreen;
        int delta = whichScreen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    /** Scrolls to the child at the given index among the loaded children. */
    public void scrollToScreen(int whichScreen) {
        snapToScreen(whichScreen);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextScreen != INVALID_SCREEN) {
            currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            nextScreen = INVALID_SCREEN;
            postViewSwitched(currentScreen - currentChildIndex);
        }
    }

    /**
     * Moves the selection by direction items once the scroll has ended, dropping the child that
     * fell out of the buffer on one side and loading one on the other.
     */
    private void postViewSwitched(int direction) {
        if (direction == 0) {
            return;
        }
        int count = adapter == null ? 0 : adapter.getCount();
        for (int step = 0; step < Math.abs(direction); step++) {
            if (direction > 0) {
                selectedIndex++;
                currentChildIndex++;
                if (currentChildIndex > sideBuffer) {
                    recycle(loadedViews.removeFirst());
                    currentChildIndex--;
                }
                int newPosition = selectedIndex + sideBuffer;
                if (newPosition < count && loadedViews.size() - currentChildIndex <= sideBuffer) {
                    loadedViews.addLast(makeAndAddView(newPosition, true));
                }
            } else {
                selectedIndex--;
                currentChildIndex--;
                if (loadedViews.size() - 1 - currentChildIndex > sideBuffer) {
                    recycle(loadedViews.removeLast());
                }
                int newPosition = selectedIndex - sideBuffer;
                if (newPosition >= 0 && currentChildIndex < sideBuffer) {
                    loadedViews.addFirst(makeAndAddView(newPosition, false));
                    currentChildIndex++;
                }
            }
        }
        requestLayout();
        setVisibleView(currentChildIndex);
        notifySwitched();
    }

    private void setVisibleView(int indexInBuffer) {
        currentScreen = indexInBuffer;
        scrollTo(currentScreen * getWidth(), 0);
    }

    private void notifySwitched() {
        if (indicator != null && currentChildIndex < loadedViews.size()) {
            indicator.onSwitched(loadedViews.get(currentChildIndex), selectedIndex);
        }
    }

    private void recycle(View view) {
        recycledViews.add(view);
        removeViewInLayout(view);
    }

    private View makeAndAddView(int position, boolean addToEnd) {
        View convertView = recycledViews.isEmpty() ? null : recycledViews.removeFirst();
        View child = adapter.getView(position, convertView, this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, addToEnd ? -1 : 0, params, true);
        return child;
    }

    /** Rebuilds the loaded children around selectedIndex. */
    void refreshViews() {
        if (adapter == null) {
            return;
        }
        for (View view : loadedViews) {
            recycle(view);
        }
        loadedViews.clear();
        int count = adapter.getCount();
        if (count == 0 || getItemCount() == 0) {
            pauseLoop();
            requestLayout();
            return;
        }
        selectedIndex = Math.max(0, Math.min(selectedIndex, count - 1));
        int first = Math.max(0, selectedIndex - sideBuffer);
        int last = (int) Math.min((long) count - 1, (long) selectedIndex + sideBuffer);
        for (int i = first; i <= last; i++) {
            loadedViews.addLast(makeAndAddView(i, true));
        }
        currentChildIndex = selectedIndex - first;
        requestLayout();
        setVisibleView(currentChildIndex);
        notifySwitched();
        scheduleLoop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            dataObserver = new ViewFlowDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
        }
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return currentChildIndex < loadedViews.size() ? loadedViews.get(currentChildIndex) : null;
    }

    @Override
    public void setSelection(int position) {
        nextScreen = INVALID_SCREEN;
        scroller.forceFinished(true);
        selectedIndex = position;
        refreshViews();
    }
}
