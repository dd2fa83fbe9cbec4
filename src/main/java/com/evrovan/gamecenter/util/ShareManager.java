/*
 * Builds share requests for one title, description, link and thumbnail, and sends them to Weibo,
 * WeChat (chat or timeline) or QQ according to the popup item id. The hosting Activity forwards
 * onCreate, onNewIntent and onActivityResult so that the SDK objects exist and receive results; QQ
 * sharing relies on onCreate having set tencentApi. Weibo responses arrive at this manager's a
 * method, which retries a failed Weibo share once. The thumbnail starts as the app logo and may be
 * replaced asynchronously by ShareImageListener, and QZoneShareTask reads tencentApi and context
 * on its own thread.
 */
package com.evrovan.gamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WebpageObject;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;

public class ShareManager implements com.sina.weibo.sdk.api.a.h{
    /** 微博分享接口实例 */  
    private com.sina.weibo.sdk.api.a.i weiboShareApi;
    private com.sina.weibo.sdk.a.b weiboAuth;   
    private com.sina.weibo.sdk.a.a_2 weiboAccessToken;
    private com.sina.weibo.sdk.a.a.a_2 weiboSsoHandler;
    /**
     * 微信分享接口实例
     */
    private com.tencent.mm.sdk.openapi.e wxApi;
    /**
     * Package-visible so QZoneShareTask can reach it; it is assigned only in onCreate.
     */
    com.tencent.tauth.c tencentApi;
    /**
     * Cast to Activity by QZoneShareTask, and by onCreate when restoring state.
     */
    Context context;
    /**
     * Whichever bitmap is held when a share is built gets encoded, whether that is the logo or a
     * Volley result that has already arrived.
     */
    Bitmap thumbnail;
    private String imageUrl;
    private String appName;
    
    private int retryCount = 0;//分享到微博失败时已重试的次数，最多重试一次
    
    public ShareManager(Context context,String imageUrl,String appName){
        this.context = context;
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.thumbnail = GameCenterInitializer.gameCenterLogo;
        if (!TextUtils.isEmpty(imageUrl) 
                && imageUrl.startsWith("http://")){
            MyVolley.getImageLoader().get(imageUrl,
                    new ShareImageListener(this),
                    BitmapUtils2.iconHeight, BitmapUtils2.iconWidth, new ScaleBitmapPolicy(), "");
        }
    }
    
    
    /**
     * For example, "webpage" yields "webpage" followed by the current epoch milliseconds. Two
     * calls in the same millisecond give equal keys, and a null head gives the bare millisecond
     * number.
     */
    public String makeUniqueKey(String headString){
        if (headString == null){
            return String.valueOf(System.currentTimeMillis());
        } else {
            return headString + System.currentTimeMillis();
        }
    }
    /**
     * Builds a new weiboShareApi on each call. onCreate and shareToWeibo call this
     * unconditionally, while other paths call it only when the field is null.
     */
    public void initWeiboApi(){
        // 初始化微博的分享SDK接口
        weiboShareApi = com.sina.weibo.sdk.api.a.r.a(context, "YOUR_WEIBO_APP_KEY");
    }
    
    
    public void onPopupItemClick(int id){
        Logger.logVerbose("shareutil",  "popup item click:" + id);
        // Resetting here gives each user-started share a fresh single retry, while a retry started
        // from the response callback keeps the count.
        retryCount = 0;
        switch (id) {
        case R.id.userinfo_complete_weibosharerl:
            shareToWeibo();
            break;
        case R.id.userinfo_complete_wxsharerl:
            shareToWeixin(false);
            break;
        case R.id.userinfo_complete_friendssharerl://分享到朋友圈
            shareToWxTimeline();

            break;
        case R.id.userinfo_complete_qqsharerl:
            shareToQQ();
            break;

        default:
            break;
        }
    }
    
    /**
     * Passes the result to the SSO handler when one is set, and to tencentApi once onCreate has
     * created it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Logger.logVerbose("shareutil",  "onActivityResult" );
        if (weiboSsoHandler != null) {  
            Logger.logVerbose("shareutil",  "onActivityResult authorizeCallBack" );
        weiboSsoHandler.a(requestCode, resultCode, data);  
        }  
        if (this.tencentApi != null){
            tencentApi.a(requestCode, resultCode, data);
        }
       
    }

    /**
     * Creates the Weibo API if onCreate has not done so, then passes it the intent with this
     * manager as the handler argument.
     */
    public void onNewIntent(Intent intent){
        Logger.logVerbose("shareutil",  "onNewIntent" );
        if (intent != null){
            if (weiboShareApi == null){
                initWeiboApi();
            }
            weiboShareApi.a(intent, this);
        }
    }
    
    /**
     * Creates the Weibo API, the auth object and tencentApi. A restored instance reads the
     * Activity's intent, so the context must be an Activity.
     */
    public void onCreate(Bundle savedInstanceState){
        initWeiboApi();
        // 创建Weibo认证对象：  
        weiboAuth = new com.sina.weibo.sdk.a.b(context, 
                "YOUR_WEIBO_APP_KEY", 
                "https://api.weibo.com/oauth2/default.html", 
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");  
        
        tencentApi = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", context.getApplicationContext());

        if (savedInstanceState != null){
            // 接收微博客户端返回的数据：  
            weiboShareApi.a(((Activity)context).getIntent(), this);

        }
    }
    
    
    /**
     * Switches on the response's b field. Values 0 and 1 only log, 2 logs and may reshare, and any
     * other value is ignored.
     */
    @Override
    public void a(com.sina.weibo.sdk.api.a.e baseResponse) {
        Logger.logVerbose("shareutil",  "onResponse" );
        switch (baseResponse.b) {
        case 0:
            Logger.logVerbose("shareresult", context.getResources().getString(R.string.weibosdk_demo_toast_share_success));
            break;
        case 1:
            Logger.logVerbose("shareutil",  "onResponse" + context.getString(R.string.weibosdk_demo_toast_share_canceled));
            break;
        case 2:
            Logger.logVerbose("shareutil",  "onResponse" + context.getString(R.string.weibosdk_demo_toast_share_failed) );
            // For example, starting from 0 the first code-2 response reshares and the count
            // becomes 1, so a second code-2 only logs.
            if (retryCount < 1){
                shareToWeibo();
                retryCount++;
            }
            
            break;
        default:
            break;
        }
    }
    
    /**
     * Both the chat and the timeline paths come through here, differing only in the value set on
     * c_3.
     */
    public void shareToWeixin(boolean isTimeline){
        ensureWxApi();
        
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = getShareTitle();
        msg.description = getShareDescription();
        // The thumbnail is not recycled, because it may be the shared logo bitmap that later
        // shares reuse.
        msg.thumbData = BitmapUtils.toPngBytes(thumbnail, false);
        
        com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
        req.a = makeUniqueKey("webpage");
        req.b = msg;
        // Timeline shares set c_3 to 1 and chat shares set it to 0.
        if(isTimeline){
            req.c_3 = 1;
        } else {
            req.c_3 = 0;
        }
        wxApi.a(req);
    }
    
    public String getShareUrl(){
        return "http://play.gamebox.example";
    }
    
    /**
     * Starts a new thread for each call; the task reads tencentApi and context from this manager
     * on that thread.
     */
    public void shareToQZone(final Bundle bundle) {
        new Thread(new QZoneShareTask(this, bundle)).start();
    }
    
    public String getShareTitle(){
        return  "【" + appName +  "】";
    }
    
    public String getShareDescription(){
        return  "乐玩游戏盒子可以抽奖啦，奖品多多";
    }
    
    /**
     * The imageUrl list holds the constructor's URL exactly as given, even when it is null or
     * empty.
     */
    public void shareToQQ(){
        
        final Bundle bundle = new Bundle();
        
        bundle.putString("title", getShareTitle());
        bundle.putString("summary", 
                getShareDescription());
        bundle.putString("targetUrl",
                getShareUrl());
        ArrayList<String> list = new ArrayList<String>();
        list.add(imageUrl);
        bundle.putStringArrayList("imageUrl", list);
        shareToQZone(bundle);
        
    }
    
    /**
     * A result at or above the threshold shares to the timeline. A result of 0 shows the
     * not-installed toast. Any other value is logged in hex and shows the not-supported toast.
     */
    public void shareToWxTimeline(){
        ensureWxApi();
        int wxSdkVersion = wxApi.a();
        // 分享到朋友圈所需的最低微信SDK版本
        if (wxSdkVersion >= 0x21020001) {
            shareToWeixin(true);
        } else if (wxSdkVersion == 0) {
            ToastUtil.getInstance().showLong(context, R.string.wx_version_notinstall);
        } else {
            Logger.logError("shareutil",  "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported" );
            ToastUtil.getInstance().showLong(context, R.string.wx_version_notsupport);
        }
    }
    
    /**
     * Creates wxApi once and calls its a method with the app id; later calls reuse the same
     * object.
     */
    public void ensureWxApi(){
        if (wxApi == null){
            wxApi = com.tencent.mm.sdk.openapi.n.a(context, "YOUR_WX_APP_ID", true);
            wxApi.a("YOUR_WX_APP_ID");
        }
    }
    
    /**
     * Recreates the Weibo API and sets a WeiboShareCallback on it. Only when a(true) returns true
     * does it read the stored token, log its a() result, call d() and go on to the version-based
     * send.
     */
    public void shareToWeibo(){
        initWeiboApi();
        weiboShareApi.a(new WeiboShareCallback(this));
        if (weiboShareApi.a(true)) {  
            weiboAccessToken = WeiboTokenStore.readWeiboToken(context);  
            Logger.logVerbose("shareutil", "share to weibo get mAccessToken, is Valid:" + weiboAccessToken.a());
            Logger.logVerbose("shareutil", "session valid");
            weiboShareApi.d();
            shareToWeiboByVersion();
        }
}

public void shareToWeiboByVersion()
{
    // Covers callers that reach this method without shareToWeibo or onCreate having run first.
    if (null == weiboShareApi) {
        initWeiboApi();
    }

    // 检查微博的API是否可以使用
    if (weiboShareApi.b())
    {
        // A value from c() of at least 10351 uses the multi-message request; lower values use the
        // single-message request.
        if (weiboShareApi.c() >= 10351)
        {
            shareWeiboMultiMessage();
        }
        else
        {
            shareWeiboSingle();
        }
    }
    else
    {
        ToastUtil.getInstance().showShort(context, R.string.weibosdk_demo_not_support_api_hint);
    }
}

/**
 * Both Weibo paths call createWebpageObject, so their text and thumbnail match.
 */
public void shareWeiboMultiMessage()
{
    // 1. 初始化微博的分享消息
    com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
    weiboMessage.c = createWebpageObject();

    // 2. 初始化从第三方到微博的消息请求
    com.sina.weibo.sdk.api.a.l request = new com.sina.weibo.sdk.api.a.l();
    // 用当前时间唯一标识一个请求
    request.a = String.valueOf(System.currentTimeMillis());
    request.b = weiboMessage;

    // 3. 发送请求消息到微博
    weiboShareApi.a(request);
}

public void shareWeiboSingle()
{
    // 1. 初始化微博的分享消息（网页的分享）
    com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
    weiboMessage.a = createWebpageObject();

    // 2. 初始化从第三方到微博的消息请求
    com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
    // 用当前时间唯一标识一个请求
    request.a = String.valueOf(System.currentTimeMillis());
    request.b = weiboMessage;

    // weiboShareApi was already used by shareToWeiboByVersion before this point, so this check
    // only matters for direct callers.
    if (null == weiboShareApi) {
        initWeiboApi();
    }
    // 3. 发送请求消息到微博
    weiboShareApi.a(request);
}

/**
 * Fills a Weibo webpage object with the same title, description, URL and current thumbnail that
 * the WeChat path uses. Field c is set from com.sina.weibo.sdk.c.g.a(), and the description is
 * written to both e and g.
 */
public WebpageObject createWebpageObject() {
    WebpageObject mediaObject = new WebpageObject();
    mediaObject.c = com.sina.weibo.sdk.c.g.a();
    mediaObject.d = getShareTitle();
    mediaObject.e = getShareDescription();
    
    mediaObject.a(thumbnail);
    mediaObject.a = getShareUrl();
    mediaObject.g = getShareDescription();
    return mediaObject;

}
}
