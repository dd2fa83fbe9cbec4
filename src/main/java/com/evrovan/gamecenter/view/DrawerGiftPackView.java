package com.evrovan.gamecenter.view;

import android.content.Context;
import android.graphics.PixelFormat;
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GiftPackAdapter2;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.request.GiftListConnector;
import com.evrovan.gamecenter.stats.StatsReporter;

import java.util.List;

/**
 * The drawer's gift-pack window, a twin of DrawerRaidersView: show() adds it straight to the
 * WindowManager and loads the game's packs; a tap on a pack opens its page and close() takes the
 * window away (GiftPackAnimationListener removes it at the end of the exit animation).
 */
public class DrawerGiftPackView extends FrameLayout implements View.OnClickListener, ApiCallback {

    private MyGameInfo gameInfo;
    private ViewGroup rootView;
    private ListView listView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private boolean closing;

    public DrawerGiftPackView(Context context, MyGameInfo gameInfo) {
        super(context);
        this.gameInfo = gameInfo;
        initViews();
    }

    private void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_drawer_giftpack, null);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.gift_pack);
        listView = (ListView) rootView.findViewById(R.id.lv_giftpack);
        listView.setOnItemClickListener(new GiftPackItemClickListener2(this));
        loadingView = rootView.findViewById(R.id.empty_loading);
        errorView = rootView.findViewById(R.id.load_error);
        errorView.setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.empty_root);
        addView(rootView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadData();
    }

    private void loadData() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        GiftListConnector connector = new GiftListConnector(getContext());
        connector.setTag(GCFloatView.class.getSimpleName());
        connector.setGamePackage(gameInfo.pkgName);
        connector.setCallback(this);
        connector.execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        GiftPackAdapter2 adapter = new GiftPackAdapter2(getContext());
        adapter.addPacks((List<GiftPack>) result);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * An empty list comes here too, as code 0; the error view retries on a tap.
     */
    @Override
    public void onFailure(int errorCode, String msg) {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Sized as DrawerRaidersView: the screen less 60 px in portrait, 60% by 80% in landscape.
     */
    public void show() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width;
        int height;
        if (metrics.heightPixels > metrics.widthPixels) {
            width = metrics.widthPixels - 60;
            height = metrics.heightPixels - 60;
        } else {
            width = (int) (metrics.widthPixels * 0.6);
            height = (int) (metrics.heightPixels * 0.8);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(this, params);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.floatwindow_anim_in);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
        rootView.startAnimation(animation);
    }

    /**
     * Starts the exit animation once; GiftPackAnimationListener removes the window at its end.
     */
    void close() {
        if (closing) {
            return;
        }
        closing = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.floatwindow_anim_out);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setAnimationListener(new GiftPackAnimationListener(this));
        rootView.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                close();
                StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "btn_close", "", "");
                break;
            case R.id.load_error:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                && event.getAction() == KeyEvent.ACTION_UP) {
            close();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            close();
        }
        return super.onTouchEvent(event);
    }
}
