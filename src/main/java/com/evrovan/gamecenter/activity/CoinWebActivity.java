/*
 * Hosts the coin web pages and gives them a "coin" JavaScript object and a download listener. It
 * sets fixed titles when the user goes back, forward or into help. openHelp loads the help page,
 * then sets its title 300 ms later through the handler made in onCreate.
 */
package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;

import com.evrovan.gamecenter.adapter.CoinJavaScriptObject;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.util.Logger;

public class CoinWebActivity extends BaseWebActivity
{

    private Handler handler;

    @Override
    protected void initWebSettings()
    {
        super.initWebSettings();
        webView.addJavascriptInterface(new CoinJavaScriptObject(this), "coin");
        webView.setDownloadListener(new WebDownloadHandler(this));
    }

    @Override
    public void goBackWeb()
    {
        super.goBackWeb();
        setTitle("\u91D1\u5E01\u4E2D\u5FC3");
    }

    @Override
    public void goForwardWeb()
    {
        super.goForwardWeb();
        setTitle("\u5E2E\u52A9");
    }

    public void openHelp()
    {
        Logger.logDebug("coin", "goto help");
        webView.loadUrl("http://wap.portal.example/app/game/help.jsp");
        // The handler is created in onCreate, so calling this before then throws.
        handler.postDelayed(new CoinHelpTitleRunnable(this), 300L);
    }

    public void openNovelApp()
    {
        Logger.logDebug("coin", "open yuedu");
        DownloadHelper.launchPackage(this, "com.evrovan.novel");
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        handler = new Handler();
    }

}
