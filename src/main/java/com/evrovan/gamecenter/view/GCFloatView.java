/*
 * Builds and runs a floating overlay window for one game. The front panel holds the user's name
 * and gold plus entries for collecting coins, gifts, guides, speed-up, download and
 * recommendations. The back panel holds a ViewSwitcher with a list at child 0 and a WebView at
 * child 1. The constructor inflates both panels and sends the first recommendation request.
 * showFloatView adds this view to the WindowManager, and hideFloatView animates it out. Clicks set
 * currentMode, switchViews swaps the matching panel into floatContainer at index 1, and then a
 * loader request fills it; the response callback classes receive this view and can reach its
 * package-private members.
 */
package com.evrovan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.FloatHandIconFinder;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.bean.GuessList.GuessItem;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.CollectGoldConnector;
import com.evrovan.gamecenter.request.GiftListConnector;
import com.evrovan.gamecenter.request.GuessChangeConnector;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.Callback;
import com.evrovan.gamecenter.util.CallbackRunner;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.UserAgentHelper;
import com.evrovan.gamecenter.view.downloadview.FloatDownloadButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName GCFloatView
 */
public class GCFloatView extends FrameLayout implements View.OnClickListener, UserStateListener, Callback {

    /**
     * The same string as the simple class name, which the other loaders use as their tag, so every
     * request from this view carries one tag.
     */
    public static final String TAG = GCFloatView.class.getSimpleName();

    private TextView nameText;

    private ImageView coinIcon;

    private ProgressBar coinProgress;

    // 主界面内容区View
    private View frontView;

    TextView animCoinText;

    // 当前模式
    int currentMode = VIEW_FLOATVIEW;

    // web搜索（false为内置攻略、周边网站）
    boolean isSearchResult = false;

    // 本模式下的界面切换逻辑
    private static final int VIEW_FLOATVIEW = 1;

    // 本模式下的界面切换逻辑
    private static final int VIEW_RAIDERS = 3;

    // 本模式下的界面切换逻辑
    private static final int VIEW_GIFTPACKLIST = 2;

    /**
     * Package-private, unlike the other three modes, and the only mode in which switchViews shows
     * the change button.
     */
    static final int VIEW_GUESS = 4;

    // Context
    Context context;

    // 选中
    MyGameInfo gameInfo;

    // FloatHand引用
    GCFloatHand floatHand;

    // 浮动窗口ContentView
    private ViewGroup floatContainer;

    // 下载按钮相关
    private FloatDownloadButton downloadButton;

    // 金币
    private TextView coinCountText;

    // “领金币”按钮
    private View coinLayout;

    // 面朝外的view的各种button
    private View giftPackView, raidersView;

    /**
     * The speed-up entry also acts as that job's progress indicator, through its label and its
     * enabled flag.
     */
    private TextView speedUpText;

    // 关闭浮动窗口按钮
    private View closeButton;

    // 刷新
    View refreshButton;

    // 返回按钮
    View backButton;

    // 礼包礼包攻略周边标题
    private TextView titleText;

    // gift as round_gold
    private TextView giftCoinText;

    // 反面朝外的view
    private View backView;

    // 猜你喜欢列表
    ListView listView;

    // webview
    WebView webView;

    // ViewSwitcher beneath listview
    ViewSwitcher viewSwitcher;

    // progressview for web
    ImageView webProgressView;

    /**
     * Kept so the user can be re-read after a collect and so this listener can be removed in
     * destroy.
     */
    private UserManager userManager;

    /**
     * Null means logged out. collectCoin reads the id and token from it, so the coin click checks
     * for null first.
     */
    UserInfo userInfo;

    /**
     * Prefetched recommendation items. loadGuessList turns them into list rows and empties the
     * list, so the next visit sends a fresh request.
     */
    List<GuessItem> guessItems;

    /**
     * loadGuessList makes this visible once rows exist.
     */
    View guessRootView;

    // 游戏详情对象
    AppInfoDetailBean appInfoDetail;

    /**
     * setWidthPercent posts this on the progress view when loading reaches 100%. Every call
     * removes it first, so at most one post is pending.
     */
    private ShowTabRunnable showTabRunnable;

    /**
     * Milliseconds shared by the coin animations: the delay before the coin falls and fades, and
     * the length of the icon's grow phase. The shrink phase uses half of it, 150 ms.
     */
    private static final int ANIMATION_DELAY = 300;

    /**
     * Built once in initAnimations and reused for every collect; each play replaces its listener.
     */
    private AnimationSet coinAnimation;

    /**
     * Rebuilt each time the list is built. Its listeners are unregistered before it is replaced
     * and again in destroy.
     */
    FloatHandIconFinder listAdapter;

    // EmptyView容器
    View emptyRootView;

    /**
     * Loading indicator inside emptyRootView. switchViews shows it when a back-panel mode opens,
     * and loadGuessList hides it when rows arrive.
     */
    View emptyLoadingView;

    // 加载错误View
    View loadErrorView;

    // "换一换"按钮
    private TextView changeText;

    /**
     * Set in showFloatView before the window is added and cleared in destroy. isShowing reads it
     * so the window is never added twice.
     */
    boolean isShown = false;

    // Runs the auto-hide timer's work on the UI thread.
    final Handler handler = new Handler();

    /**
     * The order here matters. gameInfo must be set before initViews, which binds the download
     * button and sets the buttons from it. initGuessViews looks up views inside the floatContainer
     * that initViews inflates.
     */
    public GCFloatView(Context context, MyGameInfo gameInfo) {
        super(context);
        this.context = context;
        this.gameInfo = gameInfo;
        showTabRunnable = new ShowTabRunnable(this);
        guessItems = new ArrayList<GuessItem>();
        initViews();
        initGuessViews();
    }

    /**
     * ACTION_OUTSIDE only arrives because showFloatView adds the window with
     * FLAG_WATCH_OUTSIDE_TOUCH. A touch anywhere outside the panel hides it; every other action is
     * ignored.
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                // 外界触屏事件
                hideFloatView();
                break;
        }
    }

    /**
     * The caller must make sure userInfo is non-null, because its id and token go into the
     * request; onClick shows the login dialog instead when it is null. The progress bar is hidden
     * and the animation starts before any reply comes back, and CollectCoinResponseCallback
     * handles the reply.
     */
    private void collectCoin(View view) {
        coinProgress.setVisibility(View.INVISIBLE);
        playCoinAnimation(view);
        CollectGoldConnector connector = new CollectGoldConnector(getContext().getApplicationContext(),
                userInfo.getUserId(), userInfo.getToken(), gameInfo.coin, gameInfo.pkgName, gameInfo.addGold);
        connector.setCallback(new CollectCoinResponseCallback(this));
        connector.execute();
    }

    /**
     * Sets a view's width to a share of the screen width: a 1080 px screen and 40 give 1080*40/100
     * = 432 px. Multiplying before dividing means integer rounding happens only once. Only
     * FrameLayout and RelativeLayout params are changed; other param types keep their width.
     */
    void setWidthPercent(View view, int percent) {
        @SuppressWarnings("deprecation")
        int widthP = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth()
                * percent / 100;
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.width = widthP;
            view.setLayoutParams(lp);
        }
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width = widthP;
            view.setLayoutParams(lp);
        }
        // Any pending tab post is cancelled on every call, and a new one is queued 500 ms later
        // only when the value is exactly 100.
        webProgressView.removeCallbacks(showTabRunnable);
        if (percent == 100) {
            webProgressView.postDelayed(showTabRunnable, 500);
        }
    }

    /**
     * Applied to the first WebView and again to each replacement built in reloadWebView, so every
     * instance has the same settings and both clients that report back to this view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // WebView也是一个view，WebView加载页面优化方法
        webSettings.setLoadsImagesAutomatically(true);

        // 支持手势放大缩小
        webSettings.setSupportZoom(true);

        webView.setWebViewClient(new FloatViewWebViewClient(this));
        webView.setWebChromeClient(new FloatViewWebChromeClient(this));
    }

    /**
     * The text is set and shown at once. The 2000 ms fade is handed to FadeOutTextRunnable, which
     * is posted with a 300 ms delay.
     */
    void showFadeText(final TextView tv, String msgText) {
        tv.setText(msgText);

        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(2000);
        tv.setVisibility(VISIBLE);

        tv.postDelayed(new FadeOutTextRunnable(this, tv, aa), 300);
    }

    /**
     * Requests the icon through the shared Volley image loader, at BitmapUtils2.iconHeight for
     * both width and height. The listener gets the default icon for both of its drawable slots.
     */
    void loadGuessIcon(GuessItem item, ImageView iv) {
        MyVolley.getImageLoader()
                .get(item.getIconUrl(), new ImageViewLoadListener(item.getIconUrl(), iv, R.drawable.default_icon,
                                R.drawable.default_icon), BitmapUtils2.iconHeight, BitmapUtils2.iconHeight,
                        new ScaleBitmapPolicy(8, 8));
    }

    /**
     * When logged in, both coin texts get the gold formatted with the same string. When logged
     * out, the not-logged-in label shows and the coin count is hidden, while giftCoinText keeps
     * its last value.
     */
    private void updateUserInfoView(final UserInfo userInfo) {
        if (userInfo != null) {
            nameText.setText(userInfo.getNickname());
            coinCountText.setText(context.getResources().getString(R.string.foramt_gold_coin, userInfo.getGold()));
            giftCoinText.setText(context.getResources().getString(R.string.foramt_gold_coin, userInfo.getGold()));
            coinCountText.setVisibility(VISIBLE);
        } else {
            nameText.setText(R.string.not_login);
            coinCountText.setVisibility(View.GONE);
        }
    }

    //打开指定URL需要设置UserAgent
    void setUserAgent(String url) {
        Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:" + url);
        if (TextUtils.isEmpty(url) || !url.startsWith("http://")) {
            Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:" + url
                    + " not start with http://");
            return;
        }
        url = url.substring(url.indexOf("://") + 3);

        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/")) {
                url = url.substring(0, url.indexOf("/"));
            } else {
                Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:" + url
                        + " not has /");
                return;
            }
            String userAgent = UserAgentHelper.getInstance().getUserAgent(url);
            if (!TextUtils.isEmpty(userAgent)) {
                WebSettings webSettings = webView.getSettings();
                // The suffix is appended after a space to whatever string the WebView already has,
                // so repeated calls for matching hosts add more suffixes. A fresh WebView from
                // reloadWebView starts again from the default string.
                String originStr = webSettings.getUserAgentString();
                originStr += " ";
                originStr += userAgent;
                Logger.logVerbose("WapUserAgentUtil", "using ua:" + userAgent);

                webSettings.setUserAgentString(originStr);
            }
        }

    }

    /**
     * Puts the coin background on the tapped view and runs the shared coinAnimation on it.
     * ViewHideAnimationListener receives the end of this run for that view.
     */
    private void playCoinAnimation(View view) {
        view.setBackgroundResource(R.drawable.coin_icon_bg);
        coinAnimation.setAnimationListener(new ViewHideAnimationListener(this, view));
        view.startAnimation(coinAnimation);
    }

    /**
     * Inflates the container and both panels, wires the click listeners and sizes everything from
     * the screen. frontView is appended to floatContainer and must end up at index 1 for
     * switchViews. After that it registers for user changes, binds the download button, shows the
     * current user, sets the buttons, configures the WebView and builds the coin animation.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        floatContainer = (ViewGroup) inflater.inflate(R.layout.layout_floatwindow, null);
        // Keeps the drawing cache built for animations between runs, since the container is
        // animated on every show and hide.
        floatContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

        // 金币
        coinLayout = floatContainer.findViewById(R.id.fl_coin);

        // 关闭浮动窗口按钮
        closeButton = floatContainer.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // 用户名
        nameText = (TextView) floatContainer.findViewById(R.id.tv_name);

        //签到界面
        giftCoinText = (TextView) floatContainer.findViewById(R.id.tv_giftcoin_count);
        // 金币数量
        coinCountText = (TextView) floatContainer.findViewById(R.id.tv_coin_count);

        // 飞溅金币数量
        animCoinText = (TextView) floatContainer.findViewById(R.id.tv_anim_coin);

        // 金币图标
        coinIcon = (ImageView) floatContainer.findViewById(R.id.iv_coin);
        coinIcon.setOnClickListener(this);

        // 金币进度条
        coinProgress = (ProgressBar) floatContainer.findViewById(R.id.pb_coin);

        // 返回按钮
        backButton = floatContainer.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // 刷新按钮
        refreshButton = floatContainer.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);

        // 礼包、周边、精彩攻略标题
        titleText = (TextView) floatContainer.findViewById(R.id.tv_title);

        // 内容区（朝外）
        frontView = inflater.inflate(R.layout.layout_floatview_front, null);

        // 攻略
        raidersView = (TextView) frontView.findViewById(R.id.tv_raiders);
        raidersView.setOnClickListener(this);

        // 下载按钮
        downloadButton = (FloatDownloadButton) frontView.findViewById(R.id.fdb);

        // 礼包
        giftPackView = frontView.findViewById(R.id.tv_giftpack);
        giftPackView.setOnClickListener(this);

        // 给力加速
        speedUpText = (TextView) frontView.findViewById(R.id.tv_speedup);
        speedUpText.setOnClickListener(this);

        // 猜你喜欢区域
        guessRootView = frontView.findViewById(R.id.rl_float_guess_root);
        guessRootView.setOnClickListener(this);

        // 内容区（朝里）
        backView = inflater.inflate(R.layout.layout_floatview_back, null);

        // 猜你喜欢列表
        listView = (ListView) backView.findViewById(R.id.pulv_float_back);

        // "更多"页面WEBVIEW
        webView = (WebView) backView.findViewById(R.id.webview);

        // ViewSwitcher beneath listview
        viewSwitcher = (ViewSwitcher) backView.findViewById(R.id.view_switcher);

        // progressview for web
        webProgressView = (ImageView) backView.findViewById(R.id.web_progressiv);

        // error view
        loadErrorView = backView.findViewById(R.id.load_error);
        loadErrorView.setOnClickListener(this);

        emptyLoadingView = backView.findViewById(R.id.empty_loading);

        // EmptyView容器
        emptyRootView = backView.findViewById(R.id.empty_root);

        changeText = (TextView) backView.findViewById(R.id.tv_change);
        // The change button uses its own listener class rather than onClick.
        changeText.setOnClickListener(new GuessButtonClickListener(this));

        // 当前屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("deprecation")
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        FrameLayout.LayoutParams params = null;

        // A screen taller than it is wide counts as portrait. A 1080x1920 screen gives a container
        // 810 px wide and a back panel of 810x1536. Landscape 1920x1080 gives 1152 px and
        // 1152x864. The container's height wraps its content, while the back panel gets 80% of the
        // screen height.
        if (dm.heightPixels > dm.widthPixels) {
            // floatContainer size(portrait mode)
            params = new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.75), LayoutParams.WRAP_CONTENT);

            // backgroundview size
            backView.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.75),
                    (int) (dm.heightPixels * 0.8)));
        } else {
            // floatContainer size(landscape mode)
            params = new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.6), LayoutParams.WRAP_CONTENT);

            // backgroundview size
            backView.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.6),
                    (int) (dm.heightPixels * 0.8)));
        }

        // 当前显示内容区（朝外）
        floatContainer.addView(frontView);

        // 添加浮动窗口ContentView
        addView(floatContainer, params);

        // 用户管理
        userManager = UserManager.getInstance(context);
        // Paired with removeListener in destroy.
        userManager.addListener(this);

        // 下载按钮初始化
        downloadButton.bind(gameInfo, GCFloatView.class.getSimpleName(), gameInfo.pkgName);

        // 金币
        userInfo = userManager.getUserInfo();
        // The user is read after registering, so the view starts from the current user and later
        // changes arrive through onUserStateChanged.
        updateUserInfoView(userInfo);

        // 根据金币、礼包、已装版本调整按钮
        updateButtons();

        // 内置攻略、周边WEBVIEW
        initWebView(webView);

        // Must run before any coin click, because playCoinAnimation uses coinAnimation.
        initAnimations();
    }

    /**
     * As soon as the view is built, fetches page 1 with four recommendations for the current
     * game's package, before the user opens that section. GuessLoadCallback receives the
     * front-panel root and its three icon views to fill.
     */
    private void initGuessViews() {
        View guessRoot = floatContainer.findViewById(R.id.rl_float_guess_root);
        guessRoot.setOnClickListener(this);

        final ImageView guessIcon1 = (ImageView) guessRoot.findViewById(R.id.iv_float_guess1);
        final ImageView guessIcon2 = (ImageView) guessRoot.findViewById(R.id.iv_float_guess2);
        final ImageView guessIcon3 = (ImageView) guessRoot.findViewById(R.id.iv_float_guess3);

        HashSet<String> pkgNames = new HashSet<String>();
        pkgNames.add(gameInfo.pkgName);
        GuessChangeConnector connector = new GuessChangeConnector(context, pkgNames);
        connector.setTag(TAG);
        connector.setPageNo(1);
        connector.setPageSize(4);
        connector.setCallback(new GuessLoadCallback(this, guessRoot, guessIcon1, guessIcon2, guessIcon3));
        connector.execute();
    }

    // 隐藏和显示view
    final void switchViews() {
        // Clears the list adapter and hides the coin box before every switch, so old rows never
        // appear in the next mode. The front and gift cases set the coin box again through
        // updateButtons.
        listView.setAdapter(null);
        coinLayout.setVisibility(GONE);
        switch (currentMode) {
            // Front mode swaps frontView into slot 1 of floatContainer, which relies on the
            // content panel being the child at index 1. The back panel's header buttons are hidden
            // here.
            case VIEW_FLOATVIEW:
                titleText.setText("");
                floatContainer.removeViewAt(1);
                floatContainer.addView(frontView, 1);
                nameText.setVisibility(View.VISIBLE);
                coinCountText.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                giftCoinText.setVisibility(GONE);
                updateButtons();
                isSearchResult = false;
                Logger.logVerbose("back", "switchViews VIEW_FLOATVIEW set isSearchResult = false");
                break;
            // Guide mode shows the back panel with only the empty/loading state visible, keeps the
            // switcher hidden and does not reset isSearchResult.
            case VIEW_RAIDERS:
                changeText.setVisibility(View.GONE);
                titleText.setText(R.string.raiders);
                floatContainer.removeViewAt(1);
                floatContainer.addView(backView, 1);
                viewSwitcher.setVisibility(View.GONE);
                webProgressView.setVisibility(View.GONE);
                emptyRootView.setVisibility(View.VISIBLE);
                emptyLoadingView.setVisibility(View.VISIBLE);
                loadErrorView.setVisibility(GONE);
                nameText.setVisibility(View.GONE);
                coinCountText.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                giftCoinText.setVisibility(GONE);
                // showPrevious goes from the web child (1) back to the list child (0), so each
                // back-panel mode opens on the list.
                if (viewSwitcher.getDisplayedChild() == 1) {
                    viewSwitcher.showPrevious();
                }
                break;
            // Gift mode differs from guide mode by showing the gift coin text and calling
            // updateButtons. That call leaves the coin box invisible, since canCollectCoin is
            // false outside front mode.
            case VIEW_GIFTPACKLIST:
                changeText.setVisibility(View.GONE);
                titleText.setText(R.string.gift_pack);
                floatContainer.removeViewAt(1);
                floatContainer.addView(backView, 1);
                viewSwitcher.setVisibility(View.GONE);
                webProgressView.setVisibility(View.GONE);
                emptyRootView.setVisibility(View.VISIBLE);
                emptyLoadingView.setVisibility(View.VISIBLE);
                loadErrorView.setVisibility(GONE);
                nameText.setVisibility(View.GONE);
                coinCountText.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                giftCoinText.setVisibility(VISIBLE);
                if (viewSwitcher.getDisplayedChild() == 1) {
                    viewSwitcher.showPrevious();
                }
                updateButtons();
                isSearchResult = false;
                Logger.logVerbose("back", "switchViews VIEW_GIFTPACKLIST set isSearchResult = false");
                break;
            // The only mode that makes the change button visible.
            case VIEW_GUESS:
                changeText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.recommend_game);
                floatContainer.removeViewAt(1);
                floatContainer.addView(backView, 1);
                emptyRootView.setVisibility(View.VISIBLE);
                emptyLoadingView.setVisibility(View.VISIBLE);
                loadErrorView.setVisibility(GONE);
                viewSwitcher.setVisibility(View.GONE);
                webProgressView.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                coinCountText.setVisibility(View.GONE);
                refreshButton.setVisibility(GONE);
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                giftCoinText.setVisibility(GONE);
                if (viewSwitcher.getDisplayedChild() == 1) {
                    viewSwitcher.showPrevious();
                }
                isSearchResult = false;
                Logger.logVerbose("back", "switchViews VIEW_GUESS set isSearchResult = false");
            default:
                break;
        }
    }

    /**
     * Builds the coin splash as one AnimationSet with shareInterpolator false, so each part keeps
     * its own interpolator. First comes a 300 ms decelerating rise of 70% of the view's height.
     * From 300 ms on, a 300 ms accelerating drop of 160% of its height runs together with a 350 ms
     * fade, so the run ends at 650 ms.
     */
    private void initAnimations() {
        final float fromXDelta = 0.0f;
        final float toXDelta = 0.0f;
        final int toYType = Animation.RELATIVE_TO_SELF;
        final float toYDelta2 = -0.7f;

        TranslateAnimation TranslateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0.0f, toYType, toYDelta2);
        TranslateAnimation1.setInterpolator(new DecelerateInterpolator());
        TranslateAnimation1.setDuration(300);

        // 平移动画（从金币本身的位置垂直向下飞溅）
        final float toYDelta = 1.6f;
        TranslateAnimation TranslateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0.0f, toYType, toYDelta);
        TranslateAnimation2.setDuration(300);
        TranslateAnimation2.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation2.setStartOffset(ANIMATION_DELAY);

        // 淡出动画
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(350);
        aa.setStartOffset(ANIMATION_DELAY);

        coinAnimation = new AnimationSet(false);
        coinAnimation.addAnimation(TranslateAnimation1);
        coinAnimation.addAnimation(TranslateAnimation2);
        coinAnimation.addAnimation(aa);
    }

    // 更新下载按钮显示情况
    private void updateButtons() {
        // INVISIBLE rather than GONE keeps the coin box's space in the layout when no coin can be
        // collected.
        coinLayout.setVisibility(canCollectCoin() ? VISIBLE : INVISIBLE);
        // Whether the box is clickable depends only on a coin value existing, not on the mode.
        coinLayout.setClickable(!TextUtils.isEmpty(gameInfo.coin));
        if (gameInfo.hasGift) {
            giftPackView.setVisibility(VISIBLE);
        } else {
            giftPackView.setVisibility(GONE);
        }
        // The download button shows only when the installed versionCode is lower than the game's,
        // for example 12 installed and 15 offered. If the package is not installed, getPackageInfo
        // throws and the button keeps its current visibility.
        try {
            PackageInfo pkgInfo = getContext().getPackageManager().getPackageInfo(gameInfo.pkgName, 0);
            downloadButton
                    .setVisibility(pkgInfo.versionCode < gameInfo.versionCode ? VISIBLE : GONE);
        } catch (Exception e) {
        }
    }

    /**
     * 是否能领取金币
     */
    private boolean canCollectCoin() {
        // Example: gift mode with a coin value set still gives false.
        return currentMode == VIEW_FLOATVIEW && !TextUtils.isEmpty(gameInfo.coin);
    }

    // 加载猜你喜欢
    final void loadGuessList() {
        // With cached items, rows are built with no request. With none, or with a null list, page
        // 1 with four items is requested and GuessResponseCallback handles the reply.
        if (guessItems != null && guessItems.size() > 0) {
            if (listAdapter != null) {
                listAdapter.unregisterListeners();
            }
            // The adapter receives floatHand, so setHand must have run before this point or the
            // adapter gets null.
            listAdapter = new FloatHandIconFinder(context, listView, floatHand, GCFloatView.class.getSimpleName());
            listAdapter.setFlag(4);
            listAdapter.setFlag(5);
            listAdapter.setFlag(3);
            // The rows are AppInfos built from the cached items, which are cleared below.
            List<AppInfo> apps = new ArrayList<AppInfo>();
            for (GuessItem item : guessItems) {
                AppInfo app = new AppInfo(null);
                app.setDocid(item.getDocid());
                app.setName(item.getName());
                app.setPackage_name(item.getPackage_name());
                app.setClassname(item.getClassname());
                app.setIcon_url(item.getIconUrl());
                app.setKsize(item.getKsize());
                app.setTotaldowns(item.getTotaldowns());
                app.setVersioncode(item.getVersioncode());
                app.setDownload_url1(item.getDownloadUrl());
                apps.add(app);
            }
            listAdapter.addItems(apps);
            listView.setAdapter(listAdapter);
            // Shows the switcher and hides every empty-state view, the reverse of what switchViews
            // set when the mode opened.
            guessRootView.setVisibility(View.VISIBLE);
            viewSwitcher.setVisibility(View.VISIBLE);
            emptyRootView.setVisibility(View.GONE);
            emptyLoadingView.setVisibility(View.GONE);
            loadErrorView.setVisibility(View.GONE);
            // Because the list is now empty, the next call takes the request branch.
            guessItems.clear();
        } else {
            HashSet<String> pkgNames = new HashSet<String>();
            pkgNames.add(gameInfo.pkgName);
            GuessChangeConnector connector = new GuessChangeConnector(context, pkgNames);
            connector.setTag(TAG);
            connector.setPageNo(1);
            connector.setPageSize(4);
            connector.setCallback(new GuessResponseCallback(this));
            connector.execute();
        }
    }

    // 加载攻略
    private void loadRaiders() {
        // RaidersResponseCallback is itself the request. It is built with this view, the game's
        // package and an empty string, and then sends itself.
        BaseApiRequest connector = new RaidersResponseCallback(this, context, gameInfo.pkgName,
                "");
        connector.setTag(GCFloatView.class.getSimpleName());
        connector.execute();
    }

    // 获取礼包
    private void loadGiftPack() {
        // GiftPackResponseCallback extends the gift-list request, so a single object sends the
        // request for the game's package and handles the reply.
        GiftListConnector connector = new GiftPackResponseCallback(this, getContext());
        connector.setTag(GCFloatView.class.getSimpleName());
        connector.setGamePackage(gameInfo.pkgName);
        connector.execute();
    }

    /**
     * 底部返回按钮点击后是否需要退出界面
     */
    private boolean shouldExitOnBack() {
        // Returns false in one case only, traced from the three conditions. The view must be in
        // guide mode with the web child showing, the adapter must hold at least one row, and
        // appInfoDetail must exist with an empty edit URL. Back then slides from the web page to
        // the list. In every other state back returns to the front panel, for example any
        // non-guide mode, or guide mode on its list child.
        if ((appInfoDetail == null && currentMode == VIEW_RAIDERS)
                || (currentMode == VIEW_RAIDERS && !TextUtils.isEmpty(appInfoDetail.getEditUrl()) && viewSwitcher
                .getDisplayedChild() == 1)
                || (currentMode != VIEW_RAIDERS || viewSwitcher.getDisplayedChild() != 1 || listView.getAdapter() == null || listView
                .getAdapter().getCount() <= 0)) {
            return true;
        }
        return false;
    }

    /**
     * 显示登录界面
     */
    private void showLoginDialog() {
        // The dialog gets the system-alert window type so it can appear from this overlay, which
        // has no activity behind it. The float view is hidden right after the dialog shows.
        LoginDialog dialog = new LoginDialog(getContext());
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        hideFloatView();
        StatsReporter.reportPage(LoginDialog.class.getSimpleName());
    }

    // 领取动画
    final void playScaleAnimation() {
        // 金币图标放大缩小特效
        ScaleAnimation anim1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(ANIMATION_DELAY);

        ScaleAnimation anim2 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setStartOffset(ANIMATION_DELAY);
        anim2.setDuration(ANIMATION_DELAY / 2);

        // The icon grows to 110% around its center in 300 ms, then from 300 ms shrinks back in 150
        // ms, for 450 ms in total.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(anim1);
        set.addAnimation(anim2);
        coinIcon.startAnimation(set);
    }

    // 领取金币的音效
    final void playCoinSound() {
        // Each call starts its own thread running PlayCoinSoundRunnable.
        new Thread(new PlayCoinSoundRunnable(this)).start();
    }

    // 重新加载webview
    final void reloadWebView() {
        // Replaces the WebView with a fresh one at switcher index 1, which drops its history, and
        // reloads the last URL if there was one. It first records whether guide mode was showing
        // the web child. If the swap left the switcher on the list child, it steps forward again.
        String url = webView.getUrl();
        boolean inLoadErrorAnim = false;
        if (currentMode == VIEW_RAIDERS && viewSwitcher.getDisplayedChild() == 1) {
            inLoadErrorAnim = true;
        }
        // Assumes child 1 is the WebView; each call puts the new one back at index 1.
        viewSwitcher.removeViewAt(1);
        webView.destroy();
        webView = new WebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initWebView(webView);
        viewSwitcher.addView(webView, 1);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        // The switcher is made visible even in front mode, where it sits on the detached back
        // panel.
        viewSwitcher.setVisibility(View.VISIBLE);
        if (inLoadErrorAnim && viewSwitcher.getDisplayedChild() == 0) {
            viewSwitcher.showNext();
        }
    }

    /**
     * @see {@link Callback#onStart()}
     */
    @Override
    public void onStart() {
        // Locks the speed-up button with the busy text until onFinish re-enables it.
        speedUpText.setEnabled(false);
        speedUpText.setText(R.string.speeding_up);
    }

    /**
     * @see {@link UserStateListener#onUserStateChanged(int, UserInfo, int, String)}
     */
    @Override
    public void onUserStateChanged(int state, UserInfo ui, int statusCode, String msg) {
        // States 0, 3 and 4 clear the user, while 1, 2, 5, 6 and 7 take ui. Any other value leaves
        // the view unchanged.
        switch (state) {
            case 0:
            case 3:
            case 4:
                userInfo = null;
                updateUserInfoView(userInfo);
                break;
            case 1:
                userInfo = ui;
                updateUserInfoView(userInfo);
                break;
            case 2:
            case 5:
            case 6:
            case 7:
                userInfo = ui;
                updateUserInfoView(userInfo);
                break;
        }
    }

    /**
     * @see {@link Callback#onFinish(long)}
     */
    @Override
    public void onFinish(long size) {
        // Restores the button and shows a toast built from the size the job reports.
        speedUpText.setEnabled(true);
        speedUpText.setText(R.string.speed_up);
        AppHelper.makeClearedToast(context.getApplicationContext(), size).show();
    }

    /**
     * 隐藏悬浮窗口
     */
    public void hideFloatView() {
        // Does nothing when the view is not showing. Otherwise it only starts the out animation
        // and does not reset isShown; the listener receives the end of the animation.
        if (isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.floatwindow_anim_out);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
            animation.setAnimationListener(new FloatViewCloseAnimationListener(this));
            floatContainer.startAnimation(animation);
        }
    }

    /**
     * 显示悬浮窗口
     */
    public void showFloatView() {
        // isShown is set before addView, so a second call cannot add the window twice.
        if (!isShowing()) {
            isShown = true;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // A system-alert window with FLAG_NOT_TOUCH_MODAL lets touches outside it reach the
            // windows behind. FLAG_WATCH_OUTSIDE_TOUCH still reports those touches here as
            // ACTION_OUTSIDE. The window is centered and sized to its content.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSPARENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(this, params);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.floatwindow_anim_in);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
            animation.setAnimationListener(new FloatViewOpenAnimationListener(this));
            floatContainer.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return (this.isShown);
    }

    /**
     * Re-reads the user after a collect and refreshes the header and the buttons.
     */
    final void updateCoinView() {
        userInfo = userManager.getUserInfo();
        updateUserInfoView(userInfo);
        updateButtons();
    }

    /**
     * Called once the close animation has removed the window: the next show starts on the front
     * view.
     */
    final void onViewClosed() {
        // switchViews runs after the mode is reset, so a visible back panel is swapped out for the
        // front one.
        currentMode = VIEW_FLOATVIEW;
        switchViews();
    }

    /**
     * Releases what the view holds before it is dropped: the user listener, the guess adapter's
     * listeners and the WebView; an open window is removed.
     */
    public void destroy() {
        userManager.removeListener(this);
        if (listAdapter != null) {
            listAdapter.unregisterListeners();
        }
        webView.destroy();
        // The window is removed only while it is marked shown, so removeView is never called on a
        // view that was not added.
        if (isShowing()) {
            isShown = false;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(this);
        }
    }
    
    /**
     * 按返回键或HOME键后，隐藏悬浮窗口
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Hides on the up event of back or home and still passes the event on, so the superclass
        // handling runs as well.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                && event.getAction() == KeyEvent.ACTION_UP) {
            hideFloatView();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each call creates a new Timer and schedules FloatViewTimerTask once, after the platform's
     * zoom-controls timeout. The task runs on the timer thread, not on the UI thread.
     */
    protected void scheduleAutoHide() {
        TimerTask autoHideTask = new FloatViewTimerTask(this);
        Timer timer = new Timer();
        long delay = ViewConfiguration.getZoomControlsTimeout();
        timer.schedule(autoHideTask, delay);
    }

    /**
     * @see {@link OnClickListener#onClick(View)}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                hideFloatView();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_close", "", "");
                break;
            case R.id.load_error:
                // Retry covers only gift and guide modes; in any other mode a click on the error
                // view does nothing.
                if (currentMode == VIEW_GIFTPACKLIST) {
                    loadGiftPack();
                } else if (currentMode == VIEW_RAIDERS) {
                    loadRaiders();
                }
                break;
            case R.id.iv_back:
                Logger.logVerbose("back", "back isSearchResult " + isSearchResult);
                // Inside search results the WebView's own history is walked first. Back leaves the
                // page only when there is nothing left to go back to.
                if (isSearchResult && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    isSearchResult = false;
                    Logger.logVerbose("back", "back set isSearchResult = false");
                    if (shouldExitOnBack()) {
                        appInfoDetail = null;
                        currentMode = VIEW_FLOATVIEW;
                        switchViews();
                    } else {
                        viewSwitcher.setInAnimation(getContext(), R.anim.push_right_in);
                        viewSwitcher.setOutAnimation(getContext(), R.anim.push_right_out);
                        viewSwitcher.showPrevious();
                        refreshButton.setVisibility(View.GONE);
                        webProgressView.setVisibility(View.GONE);
                    }
                    // Runs on both branches, so every back step that leaves the page rebuilds the
                    // WebView and clears its history.
                    reloadWebView();
                    StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_back", "", "");
                }
                break;
            case R.id.iv_refresh:
                // Reloads in place, unlike reloadWebView, which rebuilds the WebView.
                webView.reload();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_refresh", "", "");
                break;
            case R.id.tv_raiders:
                // switchViews must come before the loader: it clears the adapter and shows the
                // loading state that the result then replaces.
                currentMode = VIEW_RAIDERS;
                switchViews();
                loadRaiders();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_raiders", "", "");
                break;
            case R.id.tv_giftpack:
                currentMode = VIEW_GIFTPACKLIST;
                switchViews();
                loadGiftPack();
                // Marks the gift as opened both in the database and in the in-memory gameInfo, so
                // both agree.
                GameDatabaseManager.getInstance(getContext().getApplicationContext())
                        .updateGiftOpened(gameInfo.pkgName, true);
                gameInfo.isGiftOpened = true;
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_giftpack", "", "");
                break;
            case R.id.tv_speedup:
                // CallbackRunner runs off the UI thread; onStart and onFinish switch the
                // button between its busy and ready states.
                new Thread(new CallbackRunner(context, this)).start();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_speedup", "", "");
                break;
            case R.id.rl_float_guess_root:
                currentMode = VIEW_GUESS;
                switchViews();
                // loadGuessList hides the loading views that switchViews has just shown.
                loadGuessList();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_guess", "", "");
                break;
            case R.id.iv_coin:
                // A logged-out user gets the login dialog, which also hides the overlay, because
                // collectCoin needs a user.
                if (userInfo == null) {
                    showLoginDialog();
                } else {
                    collectCoin(v);
                }
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_collect_coin", "", "");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the window here on key down, as well as on key up in dispatchKeyEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                hideFloatView();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @see {@link FrameLayout#onTouchEvent(MotionEvent)}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to handleTouch first and then to the default handling, whose result is
        // returned.
        handleTouch(event);
        return super.onTouchEvent(event);
    }

    /**
     * Stores the hand that each list adapter built later by loadGuessList receives; adapters
     * already built keep the old one.
     */
    public void setHand(GCFloatHand hand) {
        floatHand = hand;
    }

}
