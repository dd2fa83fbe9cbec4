/*
 * Implements a one-button Weibo share screen. onCreate builds the auth info and Weibo API; when
 * a() returns false, it registers ShareDownloadCancelCallback, registers the app, and loads the
 * stored token. If that token fails its a() check, onCreate prepares an SSO handler with
 * ShareAuthCallback. Share results reach a() through onNewIntent, or through onCreate when the
 * activity is recreated, and are shown as toasts. onResume and onPause report the page view and
 * its visible time.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.WeiboTokenStore;

public class ShareActivity extends Activity implements com.sina.weibo.sdk.api.a.h
{
    /**
     * Only the SSO handler receives results, and it exists only when the stored token failed its
     * check in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mSsoHandler != null) {
            this.mSsoHandler.a(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Button localButton = new Button(this);
        localButton.setText("share to weibo");
        setContentView(localButton);
        String scope = "email," + "direct_messages_read" + "," + "direct_messages_write" + "," + "friendships_groups_read" + "," + "friendships_groups_write" + "," + "statuses_to_me_read" + "," + "follow_app_official_microblog" + "," + "invitation_write";
        this.weiboAuthInfo = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", scope);
        this.weiboApi = com.sina.weibo.sdk.api.a.r.a(this, "YOUR_WEIBO_APP_KEY");
        // All of the registration and token setup runs only when a() returns false; otherwise the
        // button is wired straight away.
        if (!this.weiboApi.a())
        {
            this.weiboApi.a(new ShareDownloadCancelCallback(this));
            boolean registered = this.weiboApi.a(true);
            if (registered)
            {
                this.weiboAuthHelper = WeiboTokenStore.readWeiboToken(this);
                if (!this.weiboAuthHelper.a())
                {
                    this.mSsoHandler = new com.sina.weibo.sdk.a.a.a_2(this, this.weiboAuthInfo);
                    this.mSsoHandler.a(new ShareAuthCallback(this));
                }
            }
        }
        localButton.setOnClickListener(new ShareClickListener(this));
        if (savedInstanceState != null) {
            this.weiboApi.a(getIntent(), this);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        this.weiboApi.a(intent, this);
    }
    
    /**
     * Codes other than 0, 1 and 2 show nothing.
     */
    @Override
    public void a(com.sina.weibo.sdk.api.a.e response)
    {
        switch (response.b)
        {
        case 0: 
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
            break;
        case 1: 
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
            break;
        case 2: 
            String str = getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + response.c;
            Toast.makeText(this, str, Toast.LENGTH_LONG).show();
        }
        
    }
    
    /**
     * Uses the same rule as the settings screen: when b() is false, a toast appears; otherwise
     * 10351 or above from c() selects the multi-message request.
     */
    final void shareToWeibo()
    {
        if (this.weiboApi.b())
        {
            int apiLevel = this.weiboApi.c();
            if (apiLevel >= 10351) {
                sendWeiboWebpageMessage();
            } else {
                sendWeiboSingleMessage();
            }
        }
        else
        {
            Toast.makeText(this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
        }
        return;
    }
    
    private void sendWeiboWebpageMessage()
    {
        com.sina.weibo.sdk.api.i multiMessage = new com.sina.weibo.sdk.api.i();
        multiMessage.c = buildWeiboWebpage();
        com.sina.weibo.sdk.api.a.l request = new com.sina.weibo.sdk.api.a.l();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = multiMessage;
        this.weiboApi.a(request);
    }
    
    private void sendWeiboSingleMessage()
    {
        com.sina.weibo.sdk.api.h singleMessage = new com.sina.weibo.sdk.api.h();
        singleMessage.a = buildWeiboWebpage();
        com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = singleMessage;
        this.weiboApi.a(request);
    }
    
    /**
     * Fills the webpage with literal title, description and URL text and the launcher icon as the
     * thumbnail.
     */
    private WebpageObject buildWeiboWebpage()
    {
        WebpageObject localWebpageObject = new WebpageObject();
        localWebpageObject.c = com.sina.weibo.sdk.c.g.a();
        localWebpageObject.d = "title";
        localWebpageObject.e = "desc";
        Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        localWebpageObject.a(localBitmap);
        localWebpageObject.a = "http://www.gamecenter.example";
        localWebpageObject.g = "Webpage 默认文案";
        return localWebpageObject;
    }
    
    /**
     * Stores the resume time that onPause subtracts; for example, a resume at 1000 ms and a pause
     * at 4000 ms report 3000 ms.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
        StatsReporter.reportPage(getClass().getSimpleName());
        com.a.a.f.b(this);
    }
    
    @Override
    protected void onPause()
    {
        long now = System.currentTimeMillis();
        StatsReporter.reportPageTime(now - this.resumeTime, getClass().getSimpleName());
        super.onPause();
        com.a.a.f.a(this);
    }
    
    private long resumeTime;
    com.sina.weibo.sdk.api.a.i weiboApi;
    private com.sina.weibo.sdk.a.b weiboAuthInfo;
    com.sina.weibo.sdk.a.a_2 weiboAuthHelper;
    private com.sina.weibo.sdk.a.a.a_2 mSsoHandler;
}
