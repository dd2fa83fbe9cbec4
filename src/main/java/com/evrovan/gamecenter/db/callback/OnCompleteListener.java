/*
 * Single no-argument callback for signalling that an operation has completed.
 */
package com.evrovan.gamecenter.db.callback;

/**
 * 数据库操作回调
 */
public interface OnCompleteListener {

    void onComplete();
}
