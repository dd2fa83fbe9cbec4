/*
 * Callback for user manager changes, carrying an integer state code, the user if any, an error
 * code and a message.
 */
package com.evrovan.gamecenter.app;

import com.evrovan.gamecenter.bean.UserInfo;

/**
 * 用户状态变化的回调接口
 * 
 */
public interface UserStateListener {

    public void onUserStateChanged(int state, UserInfo userInfo, int errorCode, String errorMsg);
}
