/*
 * Holds the detail activity and implements the interface with an empty a, so calls to it do
 * nothing.
 */
package com.evrovan.gamecenter.activity;

class WeiboShareListener
    implements com.sina.weibo.sdk.api.a.f
{

     WeiboShareListener(GameDetailActivity gamedetailactivity)
    {
        super();
        activity = gamedetailactivity;
    }

    public void a()
    {

    }

    final GameDetailActivity activity;

}
