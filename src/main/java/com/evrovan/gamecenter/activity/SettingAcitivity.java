/*
 * Implements the settings screen: it binds five preference checkboxes to AppSettings, shows the
 * state of this app's own download, and shares a fixed page to Weibo, WeChat or QQ Zone.
 * registerDownloadObserver queries the download cursor, draws the row with updateDownloadStatus
 * and registers SettingsObserver on that cursor; onDestroy unregisters and closes it. Weibo
 * results come back through onNewIntent or onCreate into a(), which may run loginWeibo again for a
 * limited number of retries. onStop writes every checkbox back to AppSettings, so initViews must
 * have run before the screen stops.
 */
package com.evrovan.gamecenter.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.WebpageObject;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.util.ToastUtil;
import com.evrovan.gamecenter.util.WeiboTokenStore;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;

public class SettingAcitivity extends BaseActivity implements com.sina.weibo.sdk.api.a.h

{
    /**
     * Appends the current time in milliseconds to the prefix, or returns the bare number when
     * prefix is null; for example, "webpage" at 12345 ms gives "webpage12345", which serves as a
     * per-request transaction id.
     */
    private String getTimeStamp(String prefix)
    {
        long l = System.currentTimeMillis();
        if (prefix == null) {
            return String.valueOf(l);
        }
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(prefix).append(l);
        return localStringBuilder.toString();
    }
    
    /**
     * Reads only the first row of the cursor; a null or empty cursor puts the row back into its
     * clickable "check update" state.
     */
    void updateDownloadStatus(Cursor cursor)
    {
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            cursor.moveToFirst();
            // Statuses 1, 2 and 4 show progress and lock the row, 8 unlocks it, 16 shows a failure
            // dialog and unlocks it, and any other value leaves the view as it is.
            switch (cursor.getInt(cursor.getColumnIndexOrThrow("status")))
            {
                case 1:
                case 2:
                case 4:
                {
                    long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
                    long downloadedSize = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
                    // Multiplying in long before dividing keeps the percentage from truncating to
                    // 0, and a non-positive total yields 0 instead of dividing by zero; for
                    // example, 50 of 200 bytes gives 100*50/200 = 25.
                    int progress = totalSize > 0 ? (int)(100L * downloadedSize / totalSize) : 0;
                    // Records the in-progress flag under the key "updatding"; statuses 8 and 16
                    // set it back to false.
                    Prefs.putBoolean("updatding", true);
                    this.updateVersionView.setText(getResources().getString(R.string.setting_format_newversion_download_progress, new Object[] { Integer.valueOf(progress) }));
                    this.updateVersionView.setTextColor(Color.GRAY);
                    this.checkUpdateLayout.setClickable(false);
                    break;
                }
                case 8:
                    Prefs.putBoolean("updatding", false);
                    this.updateVersionView.setText(R.string.setting_check_update);
                    this.updateVersionView.setTextColor(Color.WHITE);
                    this.checkUpdateLayout.setClickable(true);
                    break;
                case 16:
                {
                    Prefs.putBoolean("updatding", false);
                    Dialog localDialog = new SettingFailureDialog(this, this, R.style.myDialogTheme);
                    localDialog.setOnKeyListener(new DialogBackKeyListener(this));
                    dimDialog(localDialog);
                    localDialog.show();
                    this.updateVersionView.setText(R.string.setting_check_update);
                    this.updateVersionView.setTextColor(Color.WHITE);
                    this.checkUpdateLayout.setClickable(true);
                    // The dialog closes itself 2000 ms later through the activity's UpdateHandler.
                    this.handler.postDelayed(new DismissDialogRunnable(this, localDialog), 2000L);
                    break;
                }
                default:
                    break;
            }
            return;
        }
        this.updateVersionView.setText(R.string.setting_check_update);
        this.updateVersionView.setTextColor(Color.WHITE);
        this.checkUpdateLayout.setClickable(true);
    }

    /**
     * Runs the QQ share on a new thread, so the UI thread does not wait for it.
     */
    private void shareToQzone(Bundle bundle) {
        new Thread(new QqShareRunnable(this,this, bundle)).start();
    }

    /**
     * Queries this package's downloads, including hidden ones. The observer is created once and
     * reused. When the query returns null, no observer is registered and the view keeps its
     * current text.
     */
    final void registerDownloadObserver()
    {
        com.evrovan.gamecenter.download.interfaces.DownloadQuery query = new com.evrovan.gamecenter.download.interfaces.DownloadQuery().setIncludeHidden(true);
        query.setPackageNames(new String[] { getPackageName() });
        this.downloadCursor = this.downloadManager.query(query);
        if (this.downloadCursor != null)
        {
            // Draws the current state right away, so the row is correct before the first change
            // notification arrives.
            updateDownloadStatus(this.downloadCursor);
            if (this.cursorObserver == null) {
                this.cursorObserver = new SettingsObserver(this, new Handler());
            }
            this.downloadCursor.registerContentObserver(this.cursorObserver);
        }
    }

    /**
     * Creates the share popup on first use, then reuses it and shows it at the bottom centre of
     * the content view.
     */
    final void showSharePopup()
    {
        if (this.sharePopupWindow == null)
        {
            this.sharePopupWindow = new com.evrovan.gamecenter.view.SharePopup(this, 0);
            this.sharePopupWindow.setListener(new SettingOptionListener(this));
        }
        this.sharePopupWindow.showAtLocation((android.view.View) findViewById(R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Created lazily by initWxApi and registered with the app id before any WeChat request is
     * sent.
     */
    private com.tencent.mm.sdk.openapi.e wxApi;

    private void initWxApi()
    {
        if (this.wxApi == null)
        {
            this.wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WECHAT_APP_ID", true);
            this.wxApi.a("YOUR_WECHAT_APP_ID");
        }
    }
    
    private com.sina.weibo.sdk.api.a.i weiboApi;
    
    /**
     * Unlike initWxApi, this builds a new Weibo API object on every call, and onCreate and
     * loginWeibo call it unconditionally.
     */
    private void initWeiboApi()
    {
        this.weiboApi = com.sina.weibo.sdk.api.a.r.a(this, "YOUR_WEIBO_APP_KEY");
    }
    
    /**
     * When b() returns false, the user sees a "not supported" toast. Otherwise the value from c()
     * decides the message type: 10351 or above sends the multi-message request, anything lower
     * sends the single-message one.
     */
    private void shareToWeibo()
    {
        if (this.weiboApi == null) {
            initWeiboApi();
        }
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
            ToastUtil.getInstance().showShort(this, R.string.weibosdk_demo_not_support_api_hint);
        } 
    }
    
    private void sendWeiboWebpageMessage()
    {
        // The webpage goes into field c of the multi-message, and the request id is the current
        // time in milliseconds.
        com.sina.weibo.sdk.api.i localWeiboMultiMessage = new com.sina.weibo.sdk.api.i();
        localWeiboMultiMessage.c = buildWeiboWebpage();
        com.sina.weibo.sdk.api.a.l request = new com.sina.weibo.sdk.api.a.l();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = localWeiboMultiMessage;
        this.weiboApi.a(request);
    }
    
    private void sendWeiboSingleMessage()
    {
        com.sina.weibo.sdk.api.h localWeiboMessage = new com.sina.weibo.sdk.api.h();
        localWeiboMessage.a = buildWeiboWebpage();
        com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = localWeiboMessage;
        if (this.weiboApi == null) {
            initWeiboApi();
        }
        this.weiboApi.a(request);
    }
    
    /**
     * Fills the title, description, thumbnail and URL from the getters below; the description is
     * used for both field e and field g.
     */
    private WebpageObject buildWeiboWebpage()
    {
        WebpageObject localWebpageObject = new WebpageObject();
        localWebpageObject.c = com.sina.weibo.sdk.c.g.a();
        localWebpageObject.d = getShareTitle();
        localWebpageObject.e = getShareDescription();
        localWebpageObject.a(getShareBitmap());
        localWebpageObject.a = getShareUrl();
        localWebpageObject.g = getShareDescription();
        return localWebpageObject;
    }
    

    private String getShareUrl()
    {
        return "http://wap.gamecenter.example/app/game/download.jsp";
    }

    /**
     * Decodes the logo again on every call; the Weibo and WeChat paths each call this once per
     * share.
     */
    private Bitmap getShareBitmap()
    {
        return BitmapFactory.decodeResource(getResources(), R.drawable.game_center_logo);
    }

    private String getShareDescription()
    {
        return "自从有了游戏盒子，腰不酸了，腿不痛了，走路也有劲儿了！";
    }
    
    private String getShareTitle()
    {
        return "你!值得拥有!";
    }
    
    /**
     * Views are looked up only after setContentView. Each checkbox is set from AppSettings before
     * its listener is attached, so the initial values do not reach the listener.
     */
    @Override
    public void initViews()
    {
        super.initViews();
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        setViewState(2);
        this.clickListener = new SettingsClickListener(this);
        this.switchListener = new SettingSwitchListener(this);
        this.updateVersionView = ((TextView)findViewById(R.id.update_version));
        this.wifiCheckBox = ((CheckBox)findViewById(R.id.set_wifi_msger));
        this.installCheckBox = ((CheckBox)findViewById(R.id.set_install_msger));
        this.deleteCheckBox = ((CheckBox)findViewById(R.id.set_del_msger));
        this.cacheCheckBox = ((CheckBox)findViewById(R.id.set_cache_msger));
        this.notifyGameCheckBox = ((CheckBox)findViewById(R.id.set_notifygame_msger));
        this.notifyGameMsgLayout = ((RelativeLayout)findViewById(R.id.set_notifygame_msg));
        this.wifiMsgLayout = ((RelativeLayout)findViewById(R.id.set_wifi_msg));
        this.installMsgLayout = ((RelativeLayout)findViewById(R.id.set_install_msg));
        this.deleteMsgLayout = ((RelativeLayout)findViewById(R.id.set_del_msg));
        this.cacheMsgLayout = ((RelativeLayout)findViewById(R.id.set_cache_msg));
        
        this.shareGameboxLayout = ((RelativeLayout)findViewById(R.id.share_gamebox));
        this.checkUpdateLayout = ((RelativeLayout)findViewById(R.id.check_updatet));
        this.floatSwitchLayout = ((RelativeLayout)findViewById(R.id.set_float_switch));
        this.checkUpdateLayout.setOnClickListener(this.clickListener);
        this.informationLayout = ((RelativeLayout)findViewById(R.id.information));
        this.wifiCheckBox.setChecked(AppSettings.isNotWifiEnvironmentRemind());
        this.installCheckBox.setChecked(AppSettings.isAutoInstallAfterDownload());
        this.deleteCheckBox.setChecked(AppSettings.isDeleteApkAfterInstall());
        this.cacheCheckBox.setChecked(AppSettings.isAutoClearMemoryWhenGameOpen());
        this.notifyGameCheckBox.setChecked(AppSettings.isSendMsgToNotificationBar());
        
        this.wifiCheckBox.setOnCheckedChangeListener(this.switchListener);
        this.installCheckBox.setOnCheckedChangeListener(this.switchListener);
        this.deleteCheckBox.setOnCheckedChangeListener(this.switchListener);
        this.cacheCheckBox.setOnCheckedChangeListener(this.switchListener);
        this.shareGameboxLayout.setOnClickListener(this.clickListener);
        this.cacheMsgLayout.setOnClickListener(this.clickListener);
        this.installMsgLayout.setOnClickListener(this.clickListener);
        this.deleteMsgLayout.setOnClickListener(this.clickListener);
        this.wifiMsgLayout.setOnClickListener(this.clickListener);
        this.notifyGameMsgLayout.setOnClickListener(this.clickListener);
        this.informationLayout.setOnClickListener(this.clickListener);
        this.floatSwitchLayout.setOnClickListener(this.clickListener);

        // The download manager must exist before registerDownloadObserver, which queries it
        // immediately.
        this.downloadManager = new com.evrovan.gamecenter.download.interfaces.DownloadManager(
                getContentResolver(), getPackageName());
        registerDownloadObserver();
    }
    
    /**
     * Passes each new intent to the Weibo API with this activity as the handler, so share results
     * arrive in a().
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent != null)
        {
            if (this.weiboApi == null) {
                initWeiboApi();
            }
            this.weiboApi.a(intent, this);
        }
    }
    
    @Override
    public void initData()
    {
        setViewState(2);
    }
    
    /**
     * Draws the dialog window at 70% opacity; setDialogAlpha does the same with a value chosen by
     * the caller.
     */
    void dimDialog(Dialog dialog)
    {
        Window localWindow = dialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.alpha = 0.7F;
        localWindow.setAttributes(localLayoutParams);
    }
    
    void setDialogAlpha(Dialog dialog, float f)
    {
        Window localWindow = dialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.alpha = f;
        localWindow.setAttributes(localLayoutParams);
    }
    
    /**
     * Counts loginWeibo retries started by response code 2; codes 0 and 1 reset it, and so does
     * loginWeibo itself.
     */
    private int shareRetryCount = 0;
    
    @Override
    public void a(com.sina.weibo.sdk.api.a.e response)
    {
        // Retry trace: the count goes 0 to 1 on the first failure and 1 to 2 on the second; a
        // third failure finds 2 < 2 false and stops retrying.
        switch (response.b)
        {
        case 1: 
            shareRetryCount = 0;
            break;
        case 2: 
            if (this.shareRetryCount < 2)
            {
                // loginWeibo sets the count back to 0 when it goes on to share, so the
                // incremented count taken before the call is restored afterwards.
                int retries = this.shareRetryCount + 1;
                loginWeibo();
                this.shareRetryCount = retries;
            }
            break;
        case 0: 
            shareRetryCount = 0;
            break;
        }
    }
    
    /**
     * Builds a WeChat webpage message with PNG thumbnail bytes and a "webpage"-prefixed
     * transaction id; c_3 is 1 when toTimeline is true and 0 otherwise.
     */
    protected void shareToWeixinTimeline(boolean toTimeline)
    {
        initWxApi();
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = this.getShareUrl();
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(); 
        localWXMediaMessage.mediaObject = localWXWebpageObject;
         localWXMediaMessage.title = this.getShareTitle();
        localWXMediaMessage.description = this.getShareDescription();
        localWXMediaMessage.thumbData = com.evrovan.gamecenter.util.BitmapUtils.toPngBytes(this.getShareBitmap(), true);
        com.tencent.mm.sdk.openapi.j request = new com.tencent.mm.sdk.openapi.j();
        request.a =this. getTimeStamp("webpage");
        request.b = localWXMediaMessage;
        if (toTimeline) {
            request.c_3 = 1;
        } else {
            request.c_3 = 0;
        }
        this.wxApi.a(request);
    }
    
    private com.sina.weibo.sdk.a.b weiboAuthInfo;
    
    /**
     * Packs title, summary, target URL and a one-item image URL list into a Bundle and hands it to
     * the background QQ share thread.
     */
    protected void shareToQzoneBundle()
    {
        Bundle localBundle = new Bundle();
        localBundle.putString("title", this.getShareTitle());
        localBundle.putString("summary", this.getShareDescription());
        localBundle.putString("targetUrl", this.getShareUrl());
        ArrayList<String> shareImgUrl=new ArrayList<String>();
        shareImgUrl.add("http://appd.gamecenter.example/u/2013/11/529835dfe2582.png");
        localBundle.putStringArrayList("imageUrl",shareImgUrl);
        shareToQzone(localBundle);
    }
    
    /**
     * Compares the version returned by wxApi.a() with 553779201: at or above it the share goes
     * ahead, 0 shows the not-installed toast, and any other value shows the not-supported toast.
     */
    protected void shareToWeixin()
    {
        initWxApi();
        int wxSdkVersion = this.wxApi.a();
        if (wxSdkVersion >= 553779201) {
            shareToWeixinTimeline(true);
        } else if (wxSdkVersion == 0) {
            ToastUtil.getInstance().showShort(this, R.string.wx_version_notinstall);
        } else {
            ToastUtil.getInstance().showShort(this, R.string.wx_version_notsupport);
        }
    }
    
    /**
     * Rebuilds the API and registers WeiboShareCallback. Only when a(true) succeeds does it load
     * the stored token, call d(), reset the retry count and share.
     */
    protected void loginWeibo()
    {
        initWeiboApi();
        weiboApi.a(new WeiboShareCallback(this));
        if (this.weiboApi.a(true))
        {
            this.weiboAuthHelper = WeiboTokenStore.readWeiboToken(this);
            this.weiboApi.d();
            shareRetryCount = 0;
            shareToWeibo();
        }
    }
    
    private com.sina.weibo.sdk.a.a_2 weiboAuthHelper;
    
    private com.sina.weibo.sdk.a.a.a_2 weiboSsoHandler;
    
    com.tencent.tauth.c tencentAuth;
    
    /**
     * Forwards activity results to whichever of the Weibo SSO handler and the QQ auth object is
     * non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.weiboSsoHandler != null) {
            this.weiboSsoHandler.a(requestCode, resultCode, data);
        }
        if (this.tencentAuth != null) {
            this.tencentAuth.a(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The Weibo API must exist before a(getIntent(), this) below. The scope is one
        // comma-joined list of permission names.
        initWeiboApi();
        String scope = "email," + "direct_messages_read" + "," + "direct_messages_write" + "," + "friendships_groups_read" + "," + "friendships_groups_write" + "," + "statuses_to_me_read" + "," + "follow_app_official_microblog" + "," + "invitation_write";
        this.weiboAuthInfo = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", scope);
        this.tencentAuth = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", getApplicationContext());
        // When the activity is recreated, it handles the launching intent again so that a pending
        // share result is not lost.
        if (savedInstanceState != null) {
            this.weiboApi.a(getIntent(), this);
        }
    }
    
    private SettingsObserver cursorObserver;
    
    /**
     * Unregisters the observer before closing the cursor it was attached to.
     */
    @Override
    protected void onDestroy()
    {
        if (this.downloadCursor != null)
        {
            if (this.cursorObserver != null) {
                this.downloadCursor.unregisterContentObserver(this.cursorObserver);
            }
            this.downloadCursor.close();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onStop()
    {
        AppSettings.setNotWifiEnvironmentRemind(this.wifiCheckBox.isChecked());
        AppSettings.setAutoInstallAfterDownload(this.installCheckBox.isChecked());
        AppSettings.setDeleteApkAfterInstall(this.deleteCheckBox.isChecked());
        AppSettings.setAutoClearMemoryWhenGameOpen(this.cacheCheckBox.isChecked());
        AppSettings.setSendMsgToNotificationBar(this.notifyGameCheckBox.isChecked());
        // Saves all five checkboxes every time the screen stops, not only when a value changes.
        super.onStop();
    }
    
    Dialog dialog;
    
    Message message;
    //含有checkBox布局
    private RelativeLayout wifiMsgLayout;
    private RelativeLayout installMsgLayout;
    private RelativeLayout deleteMsgLayout;
    private RelativeLayout cacheMsgLayout;
    private RelativeLayout notifyGameMsgLayout;
    CheckBox wifiCheckBox;
    CheckBox installCheckBox;
    CheckBox deleteCheckBox;
    CheckBox cacheCheckBox;
    CheckBox notifyGameCheckBox;
    
    private RelativeLayout informationLayout;
    private RelativeLayout shareGameboxLayout;
    private RelativeLayout floatSwitchLayout;
    /**
     * Set unclickable while a download is in progress, so a second update check cannot start.
     */
    RelativeLayout checkUpdateLayout;

    private SettingsClickListener clickListener;
    private SettingSwitchListener switchListener;
    
    private TextView updateVersionView;
    
    /**
     * Stays open for as long as SettingsObserver watches it; onDestroy closes it.
     */
    Cursor downloadCursor;
    
    com.evrovan.gamecenter.download.interfaces.DownloadManager downloadManager;

    com.evrovan.gamecenter.app.VersionInfo appInfoManager;
    
    @SuppressLint({"HandlerLeak"})
    Handler handler = new UpdateHandler(this);
    
    private com.evrovan.gamecenter.view.SharePopup sharePopupWindow;
  
    
}
