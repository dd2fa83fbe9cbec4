package com.evrovan.gamecenter.network;

/**
 * 请求的callback，用于外部回调函数设置
 */
public interface ApiCallback {

    /**
     * 请求成功时调用
     */
    public void onSuccess(Object result);

    /**
     * 发生错误时调用
     */
    public void onFailure(int errorCode, String msg);

}
