package com.evrovan.gamecenter.view;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.CollectCoinResponse;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.request.CollectGoldConnector;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.Callback;
import com.evrovan.gamecenter.util.CallbackRunner;
import com.evrovan.gamecenter.view.downloadview.FloatDownloadButton;

/**
 * The float window PlayGameService shows over a running game. A small handle (floatView, its own
 * window) sits on the left edge; a tap on it slides this drawer out with the game's entries:
 * login status and gold, coins to collect, gift packs, raiders, speed-up and the update button.
 * The drawer is its own window while it is out; it slides back in on its back button, a tap
 * outside or BACK. The handle's close icon removes the float for this game run.
 */
public class GCFloatViewDrawer extends FrameLayout implements View.OnClickListener, Callback, ApiCallback {

    private static final String STATS_PAGE = "com.evrovan.gamecenter.floatwindow";

    WindowManager windowManager;

    /** The handle window; DrawerCloseClickListener removes it. */
    View floatView;

    /** Whether the handle window is in the window manager. */
    boolean attached;

    /** Whether the float is shown for the game on top (the handle or the drawer). */
    public boolean visible;

    /** Whether the drawer is slid out; DrawerSlideAnimation sets it when a slide ends. */
    boolean expanded;

    int expandedWidth;
    int collapsedWidth = 0;

    final Handler handler = new Handler();

    private MyGameInfo gameInfo;
    private ViewGroup container;
    private WindowManager.LayoutParams windowParams;
    private WindowManager.LayoutParams handleParams;
    private boolean drawerAdded;

    private DrawerLoginStatusMonitorView loginStatusView;
    private View coinLayout;
    private TextView animCoinText;
    private View giftPackView;
    private TextView speedUpText;
    private FloatDownloadButton downloadButton;

    public GCFloatViewDrawer(Context context, MyGameInfo gameInfo) {
        super(context);
        this.gameInfo = gameInfo;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        expandedWidth = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.75);

        container = (ViewGroup) inflater.inflate(R.layout.layout_floatview_drawer, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(expandedWidth,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = -expandedWidth;
        addView(container, params);

        loginStatusView = (DrawerLoginStatusMonitorView) container.findViewById(R.id.drawer_login_status);
        loginStatusView.setOnClickListener(this);
        coinLayout = container.findViewById(R.id.fl_coin);
        container.findViewById(R.id.iv_coin).setOnClickListener(this);
        animCoinText = (TextView) container.findViewById(R.id.tv_anim_coin);
        giftPackView = container.findViewById(R.id.tv_giftpack);
        giftPackView.setOnClickListener(this);
        container.findViewById(R.id.tv_raiders).setOnClickListener(this);
        speedUpText = (TextView) container.findViewById(R.id.tv_speedup);
        speedUpText.setOnClickListener(this);
        downloadButton = (FloatDownloadButton) container.findViewById(R.id.fdb);
        container.findViewById(R.id.iv_back).setOnClickListener(this);

        floatView = inflater.inflate(R.layout.layout_floatview_handle, null);
        floatView.findViewById(R.id.iv_drawer_handle).setOnClickListener(this);
        floatView.findViewById(R.id.iv_close).setOnClickListener(new DrawerCloseClickListener(this));

        // TYPE_SYSTEM_ALERT needs the SYSTEM_ALERT_WINDOW permission, as the other float windows.
        handleParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);
        handleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        // FLAG_WATCH_OUTSIDE_TOUCH brings taps outside as ACTION_OUTSIDE, which slide the drawer
        // back; the window is focusable so BACK reaches dispatchKeyEvent.
        windowParams = new WindowManager.LayoutParams(expandedWidth, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSPARENT);
        windowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    FrameLayout.LayoutParams getContainerParams() {
        return (FrameLayout.LayoutParams) container.getLayoutParams();
    }

    WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    /**
     * Shows the handle for the game on top; the drawer stays in until the handle is tapped.
     */
    public void show() {
        if (!attached) {
            windowManager.addView(floatView, handleParams);
            attached = true;
        }
        floatView.setVisibility(View.VISIBLE);
        visible = true;
        handler.post(new DrawerShowRunnable(this));
    }

    /**
     * The game left the top: the drawer goes at once and the handle is hidden.
     */
    public void hide() {
        removeDrawer();
        floatView.setVisibility(View.GONE);
        visible = false;
    }

    public void setGameInfo(MyGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        handler.post(new DrawerUpdateRunnable(this));
    }

    /**
     * Re-reads the user: the login line and the coin entry.
     */
    void refresh() {
        loginStatusView.refresh();
        coinLayout.setVisibility(TextUtils.isEmpty(gameInfo.coin) ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebinds the game's entries: coin, gift pack and the update button.
     */
    void update() {
        coinLayout.setVisibility(TextUtils.isEmpty(gameInfo.coin) ? View.GONE : View.VISIBLE);
        giftPackView.setVisibility(gameInfo.hasGift ? View.VISIBLE : View.GONE);
        downloadButton.bind(gameInfo, GCFloatViewDrawer.class.getSimpleName(), gameInfo.pkgName);
    }

    private void expand() {
        if (expanded) {
            return;
        }
        windowParams.width = expandedWidth;
        windowParams.alpha = 1.0f;
        if (!drawerAdded) {
            windowManager.addView(this, windowParams);
            drawerAdded = true;
        } else {
            windowManager.updateViewLayout(this, windowParams);
        }
        floatView.setVisibility(View.GONE);
        refresh();
        update();
        getContainerParams().leftMargin = -expandedWidth;
        container.startAnimation(new DrawerSlideAnimation(this, handler, expandedWidth, container, 0));
    }

    private void collapse() {
        if (!expanded) {
            return;
        }
        DrawerSlideAnimation animation = new DrawerSlideAnimation(this, handler, -expandedWidth, container,
                -expandedWidth);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeDrawer();
                if (visible) {
                    floatView.setVisibility(View.VISIBLE);
                }
            }
        });
        container.startAnimation(animation);
    }

    private void removeDrawer() {
        if (drawerAdded) {
            // Cleared first: stopping a running slide ends it, and its listener comes back here.
            drawerAdded = false;
            container.clearAnimation();
            windowManager.removeView(this);
            loginStatusView.stopMonitoring();
        }
        expanded = false;
        getContainerParams().leftMargin = -expandedWidth;
    }

    private void collectCoin() {
        UserInfo userInfo = UserManager.getInstance(getContext()).getUserInfo();
        if (userInfo == null) {
            showLoginDialog();
            return;
        }
        CollectGoldConnector connector = new CollectGoldConnector(getContext().getApplicationContext(),
                userInfo.getUserId(), userInfo.getToken(), gameInfo.coin, gameInfo.pkgName, gameInfo.addGold);
        connector.setCallback(this);
        connector.execute();
    }

    private void showLoginDialog() {
        LoginDialog dialog = new LoginDialog(getContext());
        // No activity is behind the float, so the dialog takes the same window type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        removeDrawer();
        floatView.setVisibility(View.VISIBLE);
        StatsReporter.reportPage(LoginDialog.class.getSimpleName());
    }

    /**
     * The coin answer: as on the play tab, a full wallet keeps the coin; otherwise the coin is
     * cleared in memory and in the database, "+N" shows and the user's gold is stored.
     */
    @Override
    public void onSuccess(Object result) {
        CollectCoinResponse bean = (CollectCoinResponse) result;
        if (bean.state < 0) {
            return;
        }
        if (bean.state == 1 && bean.addCoin == 0) {
            Toast.makeText(getContext(), "今天钱包已经装满啦，明天再来收吧", Toast.LENGTH_SHORT).show();
            return;
        }
        gameInfo.coin = "";
        GameDatabaseManager.getInstance(getContext().getApplicationContext()).updateCoin(gameInfo.pkgName, "");
        UserInfo userInfo = UserManager.getInstance(getContext()).getUserInfo();
        if (userInfo != null) {
            if (bean.addCoin > 0) {
                animCoinText.setText("+" + bean.addCoin);
                animCoinText.setVisibility(View.VISIBLE);
                animCoinText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animCoinText.setVisibility(View.GONE);
                    }
                }, 2000);
            }
            ContentValues values = new ContentValues();
            values.put("gold", bean.totalCoin);
            UserManager.getInstance(getContext().getApplicationContext()).updateUserInfo(values, userInfo.getUserId());
        }
        handler.post(new DrawerRefreshRunnable(this));
    }

    @Override
    public void onFailure(int errorCode, String msg) {
    }

    /**
     * Speed-up started: the button shows the busy text until onFinish.
     */
    @Override
    public void onStart() {
        speedUpText.setEnabled(false);
        speedUpText.setText(R.string.speeding_up);
    }

    @Override
    public void onFinish(long size) {
        speedUpText.setEnabled(true);
        speedUpText.setText(R.string.speed_up);
        AppHelper.makeClearedToast(getContext().getApplicationContext(), size).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_drawer_handle:
                expand();
                StatsReporter.reportClick(STATS_PAGE, "floathand", "", "");
                break;
            case R.id.iv_back:
                collapse();
                StatsReporter.reportClick(STATS_PAGE, "btn_back", "", "");
                break;
            case R.id.drawer_login_status:
                if (UserManager.getInstance(getContext()).getUserInfo() == null) {
                    showLoginDialog();
                }
                break;
            case R.id.iv_coin:
                collectCoin();
                StatsReporter.reportClick(STATS_PAGE, "btn_collect_coin", "", "");
                break;
            case R.id.tv_giftpack:
                new DrawerGiftPackView(getContext(), gameInfo).show();
                GameDatabaseManager.getInstance(getContext().getApplicationContext())
                        .updateGiftOpened(gameInfo.pkgName, true);
                gameInfo.isGiftOpened = true;
                collapse();
                StatsReporter.reportClick(STATS_PAGE, "btn_giftpack", "", "");
                break;
            case R.id.tv_raiders:
                new DrawerRaidersView(getContext(), gameInfo).show();
                collapse();
                StatsReporter.reportClick(STATS_PAGE, "btn_raiders", "", "");
                break;
            case R.id.tv_speedup:
                new Thread(new CallbackRunner(getContext(), this)).start();
                StatsReporter.reportClick(STATS_PAGE, "btn_speedup", "", "");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            collapse();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            collapse();
        }
        return super.onTouchEvent(event);
    }
}
