/*
 * Listener that QqShareRunnable passes along with its call; completion, error and cancel are all
 * accepted and ignored, so the outcome has no effect here.
 */
package com.evrovan.gamecenter.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final QqShareRunnable task;

    QqShareListener(QqShareRunnable qqShareRunnable) {
        this.task = qqShareRunnable;
    }

    @Override
    public void onComplete(Object obj) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
