/*
 * ShareManager.shareToWeibo registers this on the Weibo API; its single callback method has an
 * empty body.
 */
package com.evrovan.gamecenter.util;

class WeiboShareCallback implements com.sina.weibo.sdk.api.a.f {
    final ShareManager shareManager;
    WeiboShareCallback(final ShareManager shareManager){
        this.shareManager = shareManager;
    }
    @Override
    public void a() {
        
    }
}
