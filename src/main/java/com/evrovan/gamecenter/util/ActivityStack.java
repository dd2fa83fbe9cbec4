package com.evrovan.gamecenter.util;

import android.app.Activity;

/**
 * 页面栈：即 GameUtils.addActivity 登记、GameUtils.exitApp 统一关闭的页面列表
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void remove(Activity activity) {
        GameUtils.removeActivity(activity);
    }
}
