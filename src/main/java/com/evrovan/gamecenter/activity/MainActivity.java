/*
 * Runs the game center's main screen as an ActivityGroup whose TabHost embeds four child
 * activities: find game, wallpaper, play game and download manage. Three radio buttons switch
 * between these tabs. onCreate starts the background services and registers this activity as a
 * download listener, then builds the views. It then reads the launch intent for a push-game
 * request and finally chooses between a version recommendation task and a lottery dialog. Later
 * intents reach the running instance through onNewIntent, which reuses the same tab selection and
 * push handling. The download callback keeps the tab badge and the title popup's count in step,
 * and onDestroy undoes the listener registration and the scan.
 */
package com.evrovan.gamecenter.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.BindedApkScanner;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.activity.DownloadManageActivity;
import com.evrovan.gamecenter.download.interfaces.DownloadProgressListener;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.observer.ObserverHub;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.service.PushService;
import com.evrovan.gamecenter.stats.MainNames;
import com.evrovan.gamecenter.stats.AfterMainPageNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.DensityUtil;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.GuideController;
import com.evrovan.gamecenter.util.LaunchImageSettings;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.util.SwitchConfig;
import com.evrovan.gamecenter.view.LotterySpan;
import com.evrovan.gamecenter.view.PushGameDetailDialog;
import com.evrovan.gamecenter.view.TitleMenuPopup;
import com.evrovan.gamecenter.wallpaper.ui.WallPaperListActivity;

import java.util.HashMap;

public class MainActivity extends ActivityGroup implements CompoundButton.OnCheckedChangeListener, UserStateListener, DownloadProgressListener {

    public static int state = 0;

    public static int sVisitCount;

    /**
     * Set up with the local activity manager in initTabs; tab positions follow the *_TAB
     * constants, which must match the order of the addTab calls.
     */
    private TabHost mainTabHost;

    /**
     * Each check change drives the tab switch in onCheckedChanged; selectTabFromIntent also checks
     * these buttons, which fires that listener for the same tab.
     */
    private RadioButton findGameRadio;
    private RadioButton playGameRadio;
    private RadioButton downloadRadio;

    private View titleIconView;
    private View titleSearchView;
    /**
     * Hidden whenever the title menu is shown.
     */
    private TextView downloadCountView;
    /**
     * Badge that shows the download count; onCountChanged looks it up again on each positive
     * count.
     */
    private TextView msgCountView;
    private TitleMenuPopup titleMenu;
    long[] lastClickTimes = new long[2];

    /**
     * Decor view tree observer that the MainLayoutListener was added to in initViews.
     */
    ViewTreeObserver layoutObserver;

    /**
     * A back key-down is always swallowed here without reaching super, so back never finishes this
     * activity directly. When dispatchAndClear returns true, the whole task moves to the
     * background instead. A menu key-down opens the options menu, which onMenuOpened turns into
     * the title popup.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (GuideController.getInstance().dispatchAndClear()) {
                moveTaskToBack(true);
            }
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            openOptionsMenu();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Compares the installed versionCode with the stored tag. On the first start of a newer
     * version (for example, code 12 against a stored 11), it stores 12 and runs
     * MainHighScoreCallback, so the lottery dialog cannot appear on that same start. A failed
     * package lookup leaves the version at 1, and a failed tag read leaves the tag at 0, so with
     * both failing 1 > 0 still counts as newer.
     */
    private void checkVersionAndLottery() {
        int curAppVersion = 1;
        PackageManager pkManager = getPackageManager();
        try {
            PackageInfo packageInfo = pkManager.getPackageInfo(getPackageName(), 0);
            curAppVersion = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        int tagFromFile = 0;
        try {
            tagFromFile = AppSettings.getStartPageRecommendTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (curAppVersion > tagFromFile) {
            AppSettings.setStartPageRecommendTag(curAppVersion);
            new MainHighScoreCallback(this, this).execute();
        } else if (shouldShowLottery()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_countryday_lottery, null);
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Transparent window background so only the inflated layout's own shape is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_background)));
            dialog.setContentView(view);
            TextView tv = (TextView) view.findViewById(R.id.tv_activity_content_content);
            tv.getPaint().setFakeBoldText(true);
            tv.setText(buildLotterySpan(tv.getText().toString()));
            view.findViewById(R.id.btn_lottery).setOnClickListener(new MainGiftListener(this, dialog));
            view.findViewById(R.id.iv_close).setOnClickListener(new MainCloseListener(this, dialog));
            dialog.show();
            // Once this flag is set, shouldShowLottery returns false, so the dialog is not shown
            // again while the flag stays set.
            LaunchImageSettings.setNationalDayActivity(true);
        }
    }

    /**
     * Covers the first occurrence of the lottery string with a LotterySpan. For example, the text
     * "abcLOTd" with the word "LOT" gives start 3 and end 6. The text must contain that string,
     * because indexOf returns -1 otherwise and setSpan rejects a negative start.
     */
    private SpannableStringBuilder buildLotterySpan(String text) {
        String words = getResources().getString(R.string.lottery);
        int start = text.indexOf(words);
        int end = start + words.length();
        LotterySpan span = new LotterySpan(this, R.drawable.lottery_span);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Acts only when the "from" extra is "from_push_game". If the pushed package is installed
     * (getApplicationInfo succeeds), it opens GameDetailActivity for that package in a new task.
     * Otherwise it shows the push dialog, but only when the id, the package name and the content
     * are all non-empty.
     */
    private void checkPushIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String from = intent.getStringExtra("from");
        Logger.logVerbose("pushgame", "MainActivity checkPushIntent from:" + from);
        if ("from_push_game".equals(from)) {
            // A missing msgid extra becomes the string "0", so this value is never empty.
            String msgid = String.valueOf(intent.getIntExtra("msgid", 0));
            String pkgname = intent.getStringExtra("pkgname");
            String content = intent.getStringExtra("content");
            Logger.logVerbose("pushgame", "MainActivity checkPushIntent msgid:" + msgid + " pkgname:" + pkgname + " content:" + content);
            boolean ret = false;
            final PackageManager packageManager = getPackageManager();
            try {
                packageManager.getApplicationInfo(pkgname, 0);
                ret = true;
            } catch (NameNotFoundException e) {
                ret = false;
            }
            if (ret) {
                Intent show = new Intent();
                show.setClass(this, GameDetailActivity.class);
                show.putExtra("from", AfterMainPageNames.simpleName);
                show.putExtra("package_name", pkgname);
                show.putExtra("docid", "");
                show.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(show);
                AppHelper.applyForwardTransition(this);
            } else if (!TextUtils.isEmpty(msgid) && !TextUtils.isEmpty(pkgname) && !TextUtils.isEmpty(content)) {
                showPushDialog(msgid, pkgname, content);
            }
        }
    }

    /**
     * A null intent or a "launch" extra of true forces the play-game tab. Otherwise the "tab"
     * extra uses its own numbering: 1 is find game, 3 is play game, 4 is download manage, and any
     * other non-zero value also opens download manage. A value of 0, or a missing extra, leaves
     * the current tab as it is. For example, tab=2 falls to the default case and opens download
     * manage, not wallpaper.
     */
    private void selectTabFromIntent(TabHost tab, Intent intent) {
        if (intent == null || intent.getBooleanExtra("launch", false)) {
            tab.setCurrentTab(PLAY_GAME_TAB);
            playGameRadio.setChecked(true);
            return;
        }
        int pageIndex = intent.getIntExtra("tab", 0);
        if (pageIndex != 0) {
            switch (pageIndex) {
                case 1:
                    tab.setCurrentTab(FIND_GMAE_TAB);
                    findGameRadio.setChecked(true);
                    StatsReporter.reportClick(MainNames.simpleName, "tab_findgame", "", "");
                    break;
                case 3:
                    tab.setCurrentTab(PLAY_GAME_TAB);
                    playGameRadio.setChecked(true);
                    StatsReporter.reportClick(MainNames.simpleName, "tab_playgame", "", "");
                    break;
                case 4:
                    tab.setCurrentTab(DOWNLOAD_MANAGE_TAB);
                    downloadRadio.setChecked(true);
                    boolean formPush = intent.getBooleanExtra("fromPush", false);
                    if (formPush) {
                        // Openings that come from a push notify the ObserverHub's observers with
                        // code 0 and a null payload.
                        ObserverHub.getInstance().notifyObservers(0, null);
                    }
                    StatsReporter.reportClick("", "tab_findgame", "tab_gamemanage", "");
                    break;
                default:
                    tab.setCurrentTab(DOWNLOAD_MANAGE_TAB);
                    downloadRadio.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Packs the command and message id under the "commandFrom" and "pushid" keys and passes them
     * with the "push" event name and the application context.
     */
    private void reportPushCommand(String command, String msgid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("commandFrom", command);
        map.put("pushid", msgid);
        com.a.a.f.a(getApplicationContext(), "push", map);
    }

    /**
     * Shows the push-game dialog with a dismiss listener that holds the package name and the
     * dialog, then records a push_click stat tagged with the message id.
     */
    private void showPushDialog(String msgid, String pkgname, String content) {
        final PushGameDetailDialog pushDialog = new PushGameDetailDialog(this, msgid, pkgname, content);
        pushDialog.setOnDismissListener(new MainNotifyPopupListener(this, pkgname, pushDialog));
        pushDialog.show();
        StatsReporter.reportClick("push," + MainNames.simpleName, "push_click", AfterMainPageNames.simpleName, "pushid:" + msgid);
    }

    private void checkSchemeIntent(Intent intent) {
        String scheme = intent.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("com.evrovan.download.explorer")) {
        }
    }

    /**
     * True only while the national-day switch is on and the lottery has not yet been marked as
     * shown.
     */
    private boolean shouldShowLottery() {
        return SwitchConfig.getInstance().isNationalDayEnabled() && !LaunchImageSettings.isNationalDayActivity();
    }

    /**
     * The order here matters. titleSearchView is found and the radio buttons are wired before
     * initTabs, because initTabs calls selectTabFromIntent. Checking a radio there runs
     * onCheckedChanged, which uses both mainTabHost and titleSearchView.
     */
    private void initViews() {
        startService(new Intent(MainActivity.this, PlayGameService.class));
        titleSearchView = findViewById(R.id.title_search);
        initRadioButtons();
        initTabs();

        titleIconView = findViewById(R.id.title_iv);
        titleIconView.setOnClickListener(new MainTitleMenuListener(this));

        titleSearchView.setOnClickListener(new MainSearchListener(this));

        downloadCountView = (TextView) findViewById(R.id.download_count_tv);
        initTitleMenu();
        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();
        // Listeners cannot be added to an observer that is no longer alive, so a fresh one is
        // fetched from the decor view first.
        if (!vto.isAlive()) {
            vto = getWindow().getDecorView().getViewTreeObserver();
        }
        layoutObserver = vto;
        vto.addOnGlobalLayoutListener(new MainLayoutListener(this));
    }

    /**
     * Runs before initViews in onCreate. It initializes the shared GameCenterInitializer with the
     * application context and starts the play-game and push services, tagging the push one with
     * from_gamecenter_start. It also starts the bound-APK scan and registers for download counts
     * so onCountChanged can fire.
     */
    private void initServices() {
        GameCenterInitializer.getInstance().start(getApplicationContext());
        startService(new Intent(MainActivity.this, PlayGameService.class));
        Intent push = new Intent(MainActivity.this, PushService.class);
        push.putExtra("from", "from_gamecenter_start");
        startService(push);
        initHook();
        Logger.logVerbose("SWITCHER", "MainActivity");
        BindedApkScanner.getInstance(this).startScan(this);
        // An absent first_launch flag reads as false, so the toast shows on the first launch and
        // is suppressed once the flag is stored.
        if (!Prefs.getBooleanOrFalse("first_launch")) {
            Toast.makeText(MainActivity.this, "送您2个金币，登录领取吧！", Toast.LENGTH_LONG).show();
            Prefs.putBoolean("first_launch", true);
        }
        DownloadManager2.getInstance(this).registerListener(this);
        if (!com.evrovan.udp.push.a_2.a(getApplicationContext())) {
            com.evrovan.udp.push.a_2.c(getApplicationContext());
        }
    }

    /**
     * TabHost positions; they must match the addTab order in initTabs, and each tab's tag is its
     * index plus one (tab1 to tab4).
     */
    private static final int FIND_GMAE_TAB = 0;
    private static final int WALL_PAPER_TAB = 1;
    private static final int PLAY_GAME_TAB = 2;
    private static final int DOWNLOAD_MANAGE_TAB = 3;

    /**
     * setup must receive the group's LocalActivityManager before any tab whose content is an
     * intent is added. Each tab then hosts its child activity. After the tabs are added, the
     * initial tab is chosen from the launch intent, and MainRefreshRunnable is posted to run 300
     * ms later.
     */
    private void initTabs() {
        mainTabHost = (TabHost) findViewById(R.id.main_tab);
        mainTabHost.setup(getLocalActivityManager());

        Intent findGameIntent = new Intent(MainActivity.this, FindGameActivity.class);
        Intent playGameIntent = new Intent(MainActivity.this, PlayGameActivity.class);
        Intent downloadIntent = new Intent(MainActivity.this, DownloadManageActivity.class);
        Intent wallPaperIntent = new Intent(MainActivity.this, WallPaperListActivity.class);

        mainTabHost.addTab(mainTabHost.newTabSpec("tab" + (FIND_GMAE_TAB + 1)).setIndicator(getResources().getString(R.string.find_game), getResources().getDrawable(R.drawable.find_tab_pressed_icon)).setContent(findGameIntent));
        mainTabHost.addTab(mainTabHost.newTabSpec("tab" + (WALL_PAPER_TAB + 1)).setIndicator(getResources().getString(R.string.wall_paper), getResources().getDrawable(R.drawable.wallpaper)).setContent(wallPaperIntent));
        mainTabHost.addTab(mainTabHost.newTabSpec("tab" + (PLAY_GAME_TAB + 1)).setIndicator(getResources().getString(R.string.play_game), getResources().getDrawable(R.drawable.play_tab_icon)).setContent(playGameIntent));
        mainTabHost.addTab(mainTabHost.newTabSpec("tab" + (DOWNLOAD_MANAGE_TAB + 1)).setIndicator(getResources().getString(R.string.download_manage), getResources().getDrawable(R.drawable.broadcast_tab_icon)).setContent(downloadIntent));
        selectTabFromIntent(mainTabHost, getIntent());
        mainTabHost.postDelayed(new MainRefreshRunnable(this), 300);

        msgCountView = (TextView) findViewById(R.id.msgcounttv);
    }

    /**
     * Stores this window's status bar height in the shared GameCenterInitializer.
     */
    final void saveStatusBarHeight() {
        GameCenterInitializer.getInstance().setStatusBarHeight(GameUtils.getStatusBarHeight(this));
    }

    /**
     * rb1, rb3 and rb4 map to find game, play game and download manage, and all three share this
     * activity as their listener.
     */
    private void initRadioButtons() {
        findGameRadio = (RadioButton) findViewById(R.id.rb1);
        playGameRadio = (RadioButton) findViewById(R.id.rb3);
        downloadRadio = (RadioButton) findViewById(R.id.rb4);
        findGameRadio.setOnCheckedChangeListener(this);
        playGameRadio.setOnCheckedChangeListener(this);
        downloadRadio.setOnCheckedChangeListener(this);
    }

    private void initHook() {
    }

    private void initTitleMenu() {
        titleMenu = new TitleMenuPopup(this);
    }

    /**
     * Mirrors the download count into the title menu and the badge. Counts from 1 to 99 show as
     * the number at text size 10, while counts above 99 show "99+" at size 8; for example, 150
     * becomes "99+". A count of 0 or less hides the badge.
     */
    @Override
    public void onCountChanged(int count) {
        if (titleMenu != null) {
            titleMenu.downloadCount = count;
        }
        String text = String.valueOf(count);
        if (count > 0) {
            msgCountView = (TextView) findViewById(R.id.msgcounttv);
            if (msgCountView != null) {
                msgCountView.setVisibility(View.VISIBLE);
                msgCountView.setTextSize(DensityUtil.toTextSize(getApplicationContext(), 10f));
                if (count > 99) {
                    text = "99+";
                    msgCountView.setTextSize(DensityUtil.toTextSize(getApplicationContext(), 8f));
                }
                msgCountView.setText(text);
            }
        } else if (msgCountView != null) {
            msgCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserStateChanged(int state, UserInfo info, int errorCode, String errorMsg) {

    }

    /**
     * Only the newly checked button acts, so unchecked events are ignored. The search icon is
     * hidden only on the download tab.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb1:
                    mainTabHost.setCurrentTab(FIND_GMAE_TAB);
                    titleSearchView.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb3:
                    mainTabHost.setCurrentTab(PLAY_GAME_TAB);
                    titleSearchView.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb4:
                    mainTabHost.setCurrentTab(DOWNLOAD_MANAGE_TAB);
                    titleSearchView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * setContentView must come before initViews, which looks up views in that layout. The push
     * intent is handled before the version and lottery check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);
        initServices();
        initViews();
        checkPushIntent(getIntent());
        checkVersionAndLottery();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one item so the options menu is not empty; opening it is redirected by
        // onMenuOpened.
        menu.add("hello menu");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reports the destroy event both through StatsReporter and through reportPushCommand with id
     * -1. It then stops the APK scan, unregisters the download listener added in initServices and
     * closes the shared game database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSettings.setIsFirstOpenApp(false);
        StatsReporter.reportPush(-1, "destory");
        reportPushCommand("destory", "-1");
        BindedApkScanner.getInstance(this).resetScanning();
        DownloadManager2.getInstance(this).unregisterListener(this);
        GameDatabaseManager.getInstance(getApplicationContext()).close();
        com.evrovan.udp.push.a_2.f(getApplicationContext());
    }

    /**
     * Opening the options menu shows the title popup anchored at the title icon instead, and a
     * popup that is already showing is left as it is.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (titleMenu != null && !titleMenu.isShowing()) {
            showTitleMenu(titleIconView);
        }
        return false;
    }

    /**
     * Handles intents delivered to the running instance: it reselects the tab, then handles any
     * push request. A param_exist_flag extra of true finishes the activity after that handling.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTabFromIntent(mainTabHost, intent);
        checkSchemeIntent(intent);
        checkPushIntent(intent);
        if (intent.getBooleanExtra("param_exist_flag", false)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Reports the time since the last onResume; for example, a resume at 10000 ms and a pause
        // at 13500 ms reports 3500 under the class's simple name.
        StatsReporter.reportPageTime(System.currentTimeMillis() - resumeTime, getClass().getSimpleName());
        super.onPause();
    }

    /**
     * Set in onResume; stays 0 until the first resume.
     */
    private long resumeTime = 0;

    @Override
    protected void onResume() {
        resumeTime = System.currentTimeMillis();
        com.evrovan.udp.push.a_2.e(getApplicationContext());
        super.onResume();
    }

    /**
     * Places the popup at the window's top right, 6 dp in from the right edge, with its top 6 dp
     * above the anchor's bottom. For example, an anchor top at y=50 px and height 48 px, with 6 dp
     * = 18 px at 3x density, gives y = 80. Showing the menu hides the download badge, and each
     * show attaches a new dismiss listener.
     */
    public void showTitleMenu(View view) {
        Logger.logError("title", "show title menu");
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int offsetX = DensityUtil.dpToPx(this, 6f);
        int offsetY = DensityUtil.dpToPx(this, 6f);
        titleMenu.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, offsetX, location[1] + view.getHeight() - offsetY);
        downloadCountView.setVisibility(View.GONE);
        titleMenu.setOnDismissListener(new MainPopupDismissListener(this));
    }
}
