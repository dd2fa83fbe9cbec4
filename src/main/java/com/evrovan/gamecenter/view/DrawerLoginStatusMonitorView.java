/*
 * Shows the signed-in user's nickname and gold count and keeps them current by listening to
 * UserManager. refresh registers the view and paints the current user. onUserStateChanged repaints
 * on each later state change. stopMonitoring unregisters the view, so it must be called once the
 * view is no longer used.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.UserInfo;

/**
 * 显示登录用户与金币数，并动态监听登录状态变化。
 * 不再使用时需要调用stopMonitoring移除监听。
 */
public class DrawerLoginStatusMonitorView extends FrameLayout implements UserStateListener {

    private TextView coinView;
    private TextView nicknameView;

    public DrawerLoginStatusMonitorView(Context context) {
        super(context);
        initView(context);
    }

    public DrawerLoginStatusMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawerLoginStatusMonitorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates with no parent, so the layout root's own params are dropped; it is then added as
     * the single child at full width and content height.
     */
    private void initView(Context context) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_drawer_login_status, null);
        coinView = (TextView) rootView.findViewById(R.id.tv_coin);

        nicknameView = (TextView) rootView.findViewById(R.id.tv_login_user);

        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null user is shown as signed out: the coin text is emptied and the nickname shows the
     * not-logged-in string.
     */
    private void updateUser(UserInfo info) {
        if (info == null) {
            coinView.setText("");
            nicknameView.setText(R.string.not_login);
        } else {
            nicknameView.setText(info.getNickname());
            coinView.setText("金币:" + info.getGold());
        }
    }

    public void refresh() {
        UserManager manager = UserManager.getInstance(getContext());
        // The listener is registered before the current user is read, so a change that lands after
        // the read still reaches onUserStateChanged.
        manager.addListener(this);
        UserInfo info = manager.getUserInfo();
        if (info != null) {
            coinView.setText("金币:" + info.getGold());
        }
        updateUser(info);
    }

    @Override
    public void onUserStateChanged(int state, UserInfo userInfo, int errorCode, String errorMsg) {
        // States 2, 7 and 5 repaint from the delivered user info; every other state repaints as
        // signed out, whatever userInfo holds.
        switch (state) {
            case 2:
            case 7:
                updateUser(userInfo);
                break;
            case 5:
                updateUser(userInfo);
                break;
            default:
                updateUser(null);
                break;
        }
    }

    public void stopMonitoring() {
        UserManager manager = UserManager.getInstance(getContext());
        manager.removeListener(this);
    }
}
