/*
 * Runs a game-guide panel as its own system-alert window that switches between a guide list and an
 * embedded WebView. Construction inflates the layout and at once starts a guide request for the
 * game's package through RaidersLoadCallback, which receives this view. The web and chrome
 * clients, the progress runnable and the dismiss animation listener are also built around this
 * instance. show attaches the view to the WindowManager and animates it in, while dismiss only
 * starts the exit animation. In the ViewSwitcher, index 1 is the WebView and index 0 is the page
 * the back button returns to.
 */
package com.evrovan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.UserAgentHelper;

public class DrawerRaidersView extends FrameLayout implements View.OnClickListener {
    /**
     * This is the page loaded into each replacement WebView built by reloadWebView; nothing is
     * loaded when it is empty or null.
     */
    String url;

    AppInfoDetailBean appInfoDetail;

    private MyGameInfo gameInfo;

    /**
     * Index 1 always holds the current WebView, because reloadWebView removes the old one and
     * re-adds the new one at that index.
     */
    ViewSwitcher viewSwitcher;

    /**
     * 攻略列表
     */
    ListView raidersList;

    /**
     * 加载中与错误界面
     */
    View loadingView;
    View errorView;
    View emptyView;

    private ViewGroup rootView;

    /**
     * gameInfo must be non-null here, since initViews ends by starting a request that reads its
     * pkgName.
     */
    public DrawerRaidersView(Context context, MyGameInfo gameInfo) {
        super(context);
        this.gameInfo = gameInfo;
        initViews();
    }

    /**
     * Sets the view's width, not its padding, to a share of the display width: a 1080 px display
     * at 40 percent gives 432. Only FrameLayout and RelativeLayout params are changed; other param
     * types keep their width. Any pending progress runnable is cancelled, and at 100 percent it is
     * posted again after 500 ms.
     */
    final void setWidthPercent(View view, int percent) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int newPadding = wm.getDefaultDisplay().getWidth() * percent / 100;
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = newPadding;
            view.setLayoutParams(params);
        }
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = newPadding;
            view.setLayoutParams(params);
        }
        webProgress.removeCallbacks(progressRunnable);
        if (percent == 100)
            webProgress.postDelayed(progressRunnable, 500);
    }

    View backButton;

    ImageView webProgress;
    /**
     * It is posted on webProgress by setWidthPercent, and each call to setWidthPercent removes it
     * first.
     */
    private RaidersProgressRunnable progressRunnable = new RaidersProgressRunnable(this);
    WebView webView;

    /**
     * Gives the first WebView and every replacement from reloadWebView the same settings and
     * clients; a wide viewport with overview mode scales pages to the view's width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 添加WebView自适应界面设置
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);

        webView.setWebViewClient(new RaidersWebViewClient(this));
        webView.setWebChromeClient(new RaidersWebChromeClient(this));
    }

    void initUserAgent(String url) {
        Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:" + url);
        if (!TextUtils.isEmpty(url)
                && url.startsWith("http://")) {
            String temp = url.substring("http://".length());
            if (!TextUtils.isEmpty(temp)) {
                if (temp.contains("/")) {
                    String host = temp.substring(0, temp.indexOf("/"));
                    String userAgent = UserAgentHelper.getInstance().getUserAgent(host);
                    if (!TextUtils.isEmpty(userAgent)) {
                        WebSettings webSettings = webView.getSettings();
                        String oriUserAgent = webSettings.getUserAgentString();
                        String newUserAgent = oriUserAgent + " " + userAgent;
                        Logger.logVerbose("WapUserAgentUtil", "using ua:" + userAgent);
                        webSettings.setUserAgentString(newUserAgent);
                    }
                } else {
                    Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:" + temp + " not has /");
                }
            }
        } else {
            Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:" + url + " not start with http://");
        }
    }

    /**
     * 顶部View
     */
    private TextView titleView;
    private View closeButton;
    View refreshButton;

    /**
     * The layout is inflated with a null parent and then added with full-size params. The final
     * showLoadingState call means construction itself starts the first network load.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_drawer_raiders, null);

        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        refreshButton = rootView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        raidersList = (ListView) rootView.findViewById(R.id.lv_raiders);

        webProgress = (ImageView) rootView.findViewById(R.id.web_progressiv);

        loadingView = rootView.findViewById(R.id.empty_loading);
        errorView = rootView.findViewById(R.id.load_error);
        errorView.setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.empty_root);

        viewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.view_switcher);
        webView = (WebView) rootView.findViewById(R.id.webview);
        configureWebView(webView);

        titleView.setText(R.string.raiders);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, params);

        showLoadingState();
    }

    /**
     * Used for the first load and for a tap on the error view. It hides the switcher and rewinds
     * it to index 0, so a later reveal starts on the list side. It then shows the loading
     * indicator inside the empty container and requests the data again.
     */
    private void showLoadingState() {
        viewSwitcher.setVisibility(View.GONE);
        if (viewSwitcher.getDisplayedChild() == 1) {
            // 保证ViewSwitcher总是第一个View显示出来
            viewSwitcher.showPrevious();
        }
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        loadData();
    }


    /**
     * 加载攻略
     */
    private void loadData() {
        BaseApiRequest request = new RaidersLoadCallback(this, getContext(), gameInfo.pkgName, "");
        request.setTag(GCFloatView.class.getSimpleName());
        request.execute();
    }

    final void reloadWebView() {
        // This is read before the removal, because removing index 1 while it is displayed moves
        // the switcher to index 0.
        boolean needShowNext = viewSwitcher.getDisplayedChild() == 1;

        viewSwitcher.removeViewAt(1);

        // The old WebView is destroyed only after it has left the switcher.
        webView.destroy();

        webView = new WebView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        configureWebView(webView);

        // Adding at index 1 keeps index 0 in place and leaves the displayed child at 0. The web
        // page is brought back only if it was showing before. When called from the back button,
        // showPrevious has already run, so the list stays in front.
        viewSwitcher.addView(webView, 1);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        viewSwitcher.setVisibility(View.VISIBLE);

        if (needShowNext) {
            if (viewSwitcher.getDisplayedChild() == 0) {
                viewSwitcher.showNext();
            }
        }
    }

    public MyGameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Portrait windows are the screen less 60 px each way; landscape windows are 60 percent of the
     * width by 80 percent of the height. A 1080 by 1920 screen gives 1020 by 1860, and 1920 by
     * 1080 gives 1152 by 864. FLAG_NOT_TOUCH_MODAL passes outside touches to the windows behind,
     * and FLAG_WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE, which onTouchEvent
     * turns into dismiss.
     */
    public void show() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowService = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowService.getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        int width;
        int height;
        if (heightPixels > widthPixels) {
            // 竖屏
            height = heightPixels - 60;
            width = widthPixels - 60;
        } else {
            // 横屏
            height = (int) (heightPixels * 0.8);
            width = (int) (widthPixels * 0.6);
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width,
                height, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.CENTER;
        windowService.addView(this, params);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.floatwindow_anim_in);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime));
        rootView.startAnimation(animation);
    }

    /**
     * Only plays the exit animation; what happens when it ends is left to
     * RaidersAnimationListener.
     */
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.floatwindow_anim_out);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime));
        animation.setAnimationListener(new RaidersAnimationListener(this));
        rootView.startAnimation(animation);
    }

    public void setGameInfo(MyGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back or Home dismisses on key release, and the event still goes on to the normal
        // dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow"
                        , "btn_close"
                        , ""
                        , "");
                break;
            // Tapping the error view retries the whole load.
            case R.id.load_error:
                showLoadingState();
                break;
            case R.id.iv_back:
                // When the web page is showing and has history, it steps back in that history and
                // breaks out before the back click is reported.
                if (viewSwitcher.getDisplayedChild() == 1 &&
                        webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    break;
                }
                // When the web page is showing and the list has an adapter, the web controls are
                // hidden, the switcher slides back to index 0 and the WebView is replaced so the
                // old page is dropped. Every path that reaches here reports the click.
                if (viewSwitcher.getDisplayedChild() == 1 &&
                        raidersList.getAdapter() != null) {
                    backButton.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    webProgress.setVisibility(View.GONE);

                    viewSwitcher.setInAnimation(getContext(), R.anim.push_right_in);
                    viewSwitcher.setOutAnimation(getContext(), R.anim.push_right_out);
                    viewSwitcher.showPrevious();
                    reloadWebView();
                }
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow"
                        , "btn_back"
                        , ""
                        , "");
                break;
            case R.id.iv_refresh:
                webView.reload();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow"
                        , "btn_refresh"
                        , ""
                        , "");
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches arrive here because show sets FLAG_WATCH_OUTSIDE_TOUCH.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
