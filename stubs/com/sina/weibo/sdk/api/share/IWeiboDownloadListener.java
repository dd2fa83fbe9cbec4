// Stand-in for the Weibo share SDK's client-download listener under its plain name; no network.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.a.f;

/** The plain name of the download listener: a() is delivered as onCancel(). */
public interface IWeiboDownloadListener extends f {
    void onCancel();

    @Override
    default void a() {
        onCancel();
    }
}
