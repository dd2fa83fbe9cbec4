/*
 * Hosts the screen that lists the user's local games and a gold-and-gift tab, with a profile
 * header whose background photo the user can replace. The game list is loaded from
 * GameDatabaseManager into one shared list that the adapter also holds, and is reloaded in place
 * when the game cache, the user state or package add and remove events change. Package events
 * arrive through onResult and pass through a main-thread Handler to handleMessage. onCreate must
 * set pm, handler and the listeners before initViews builds the views, and onDestroy removes the
 * same listeners.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GoldenGiftAdapter;
import com.evrovan.gamecenter.adapter.LocalGameListAdapter;
import com.evrovan.gamecenter.app.ApplicationChangedReceiver;
import com.evrovan.gamecenter.app.GameCache;
import com.evrovan.gamecenter.app.GameCacheListener;
import com.evrovan.gamecenter.app.StringPairCallback;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.DetailGoldenListItem;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.download.interfaces.DownloadQuery;
import com.evrovan.gamecenter.request.CheckGameConnector;
import com.evrovan.gamecenter.request.CollectGoldConnector;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.StorageUtil;
import com.evrovan.gamecenter.view.KenBurnsView;
import com.evrovan.gamecenter.view.LoginDialog;
import com.evrovan.gamecenter.view.NumberAnimationView;
import com.evrovan.gamecenter.view.pulltorefresh.PullToRefreshScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PlayGameActivity extends Activity implements Handler.Callback, View.OnClickListener,
        GameCacheListener, UserStateListener, StringPairCallback {
    /**
     * The two lists sit in separate layouts, and only one of them is visible at a time, as chosen
     * by showGameTab or showGiftTab.
     */
    private ListView localGameListView;
    private ListView localGiftListView;
    private LocalGameListAdapter gameAdapter;
    private GoldenGiftAdapter giftAdapter;
    private View localGiftLayout;
    private View localGameLayout;
    private View updatingView;

    private PackageManager pm;
    /**
     * This list object is shared with gameAdapter, so refreshGameList clears and refills it rather
     * than replacing it. It stays null until showGameTab first builds the adapter.
     */
    private ArrayList<MyGameInfo> gameList;
    private DownloadManager downloadQueryHelper;
    /**
     * This download query cursor is opened in initViews and held until releaseResources closes it.
     */
    private Cursor cursor;
    PullToRefreshScrollView scrollView;

    private KenBurnsView back;
    ImageView iconView;
    private View loginLayout;
    private View whatIsView;
    private TextView nameText;
    private NumberAnimationView goldView;

    private View anchorLayout;
    private View gameTabLayout;
    private View goldenTabLayout;
    private TextView gameTabText;
    private ImageView gameTabIcon;
    private ImageView goldenTabIcon;
    private AdapterView.OnItemClickListener giftItemClickListener;

    /**
     * When set, onResume asks for coin data with the dialog flag on, otherwise with it off.
     */
    boolean loginRequested = false;
    private boolean isLoaded = false;
    /**
     * Starts false so that the first showGameTab call builds the game adapter. The two tab methods
     * toggle it, so each one redoes its layout switch only when the other tab was showing.
     */
    private boolean gameTabShown = false;
    /**
     * Set in onResume and read in onPause to report how long the page was visible.
     */
    private long resumeTime;

    /**
     * Created in onCreate with this activity as its callback, so package messages posted from
     * onResult are handled in handleMessage on the main thread.
     */
    Handler handler;
    private UserManager um;
    UserInfo userInfo;

    /**
     * Created lazily on the first game broadcast and reused for every later post.
     */
    private Runnable gameListRefresher;

    /**
     * Animates from the value shown to the user's current gold. The first time, the shown value is
     * 0, so it starts at the target and simply displays it. For example, with the shown value at 0
     * and gold at 150, it goes from 150 to 150, and later with 120 shown it animates from 120 to
     * 150.
     */
    final void updateGold() {
        if (userInfo != null) {
            goldView.setFormat(R.string.format_playgame_gold);
            long cur = goldView.getNumber();
            long from = cur == 0L ? userInfo.getGold() : cur;
            goldView.setNumber(from, userInfo.getGold());
        } else {
            goldView.setText(R.string.format_playgame_goldnull);
        }
    }

    /**
     * Asks the crop screen for a 640 by 378 aspect ratio and output size, as JPEG, written to the
     * background file URI. loadBackground later reads that file once request 1380 returns.
     */
    private void putCropExtras(Intent intent) {
        intent.putExtra("aspectX", 640);
        intent.putExtra("aspectY", 378);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 378);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropOutputUri());
    }

    private void setBackgroundBitmap(Bitmap bmp) {
        back.setResourceBitmaps(bmp, bmp);
    }

    /**
     * Writes each entry back through the database singleton, and a null list is ignored.
     */
    void saveGameInfos(ArrayList<MyGameInfo> list) {
        if (list != null) {
            for (MyGameInfo info : list) {
                GameDatabaseManager.getInstance(getApplicationContext()).updateGame(info);
            }
        }
    }

    /**
     * The result of the server check comes back asynchronously through PlayGameResultCallback, not
     * from this method.
     */
    private void queryPackages(HashSet<String> packageNames) {
        CheckGameConnector cgc = new CheckGameConnector(this, packageNames);
        cgc.setCallback(new PlayGameResultCallback(this));
        cgc.execute();
    }

    /**
     * Does nothing when no user is logged in. The dialog flag selects the action code sent, "X" or
     * "B", and is also handed to the callback.
     */
    private void requestCoinData(boolean shouldShowCoinDiag) {
        if (userInfo != null) {
            CollectGoldConnector cgc;
            if (shouldShowCoinDiag) {
                cgc = new CollectGoldConnector(getApplicationContext(), userInfo.getUserId(), userInfo.getToken(), "X");
            } else {
                Logger.logVerbose("login", "PlayGameService.COIN_LAUNCH_GAME");
                cgc = new CollectGoldConnector(getApplicationContext(), userInfo.getUserId(), userInfo.getToken(), "B");
            }
            cgc.setCallback(new PlayGameCollectCallback(this, shouldShowCoinDiag));
            cgc.execute();
        }
    }

    /**
     * Removes the package listener added in registerReceiver. It closes the cursor only if it is
     * still open, then nulls it so that a second call does nothing.
     */
    private void releaseResources() {
        ApplicationChangedReceiver.removeListener(this);
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }
    }

    /**
     * The saved image is decoded only when the file exists and external storage is mounted. An
     * OutOfMemoryError leaves bmp null, which falls back to the default drawable. Only the call
     * from initViews passes true, so the click listener that starts the photo change is registered
     * once, and reloads after a crop keep it.
     */
    private void loadBackground(boolean isMain) {
        File out = getBackgroundFile();
        if (out.exists() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Bitmap bmp = null;
            try {
                bmp = BitmapFactory.decodeFile(out.getAbsolutePath());
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            }
            if (bmp == null) {
                setDefaultBackground();
            } else {
                setBackgroundBitmap(bmp);
            }
        } else {
            setDefaultBackground();
        }
        if (isMain) {
            back.setOnClickListener(new PlayGameBackgroundListener(this));
        }
    }

    /**
     * Starts the asynchronous load task with no arguments, and its work runs alongside the rest of
     * onCreate.
     */
    private void startLoadTask() {
        PlayGameCrcTask crcTask = new PlayGameCrcTask(this);
        crcTask.execute(new String[0]);
    }

    /**
     * With no user, it shows the default icon and a login prompt. Otherwise it shows gold,
     * nickname and a gender symbol, where 1 gives the male sign and any other value the female
     * sign, and it loads the avatar asynchronously. The click listener is reset on every call, and
     * shouldReload is not read here.
     */
    private void updateLoginLayout(boolean shouldReload) {
        if (userInfo == null) {
            this.iconView.setBackgroundResource(R.drawable.personal_icon_default);
            nameText.setText("点击登录赚金币");
        } else {
            updateGold();
            String gender;
            if (userInfo.getGender() == 1) {
                gender = "♂";
            } else {
                gender = "♀";
            }
            nameText.setText(userInfo.getNickname() + gender);
            Logger.logVerbose("PlayGameActivity", "PlayGameActivity initLoginLayout");
            um.loadAvatar(new PlayGameBitmapCallback(this));
        }

        loginLayout.setOnClickListener(new PlayGameUserCenterListener(this));
    }

    private void initViews() {
        localGiftLayout = findViewById(R.id.local_giftrl);
        localGameLayout = findViewById(R.id.local_gamefl);

        back = (KenBurnsView) findViewById(R.id.personal_bg_iv);
        loginLayout = findViewById(R.id.personal_login_layout);
        iconView = (ImageView) findViewById(R.id.personal_icon_iv);
        nameText = (TextView) findViewById(R.id.personal_text);
        goldView = (NumberAnimationView) findViewById(R.id.playgame_anchor_goldentv);

        // userInfo must be read before updateLoginLayout, because that method branches on it.
        userInfo = UserManager.getInstance(getApplicationContext()).getUserInfo();
        Logger.logVerbose("PlayGameActivity", "PlayGameActivity initViews initLoginLayout");
        updateLoginLayout(false);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.play_scroll);
        scrollView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.refreshing));
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setOnRefreshListener(new PlayGameRefreshListener(this));

        anchorLayout = findViewById(R.id.playgame_anchorll);
        gameTabLayout = findViewById(R.id.playgame_anchor_gamerl);
        gameTabText = (TextView) findViewById(R.id.playgame_anchor_gametv);
        gameTabIcon = (ImageView) findViewById(R.id.playgame_anchor_gameiv);
        goldenTabLayout = findViewById(R.id.playgame_anchor_goldenrl);
        goldenTabIcon = (ImageView) findViewById(R.id.playgame_anchor_goldeniv);

        updatingView = findViewById(R.id.rl_updating);

        gameTabLayout.setOnClickListener(this);
        goldenTabLayout.setOnClickListener(this);
        whatIsView = findViewById(R.id.local_giftrl_whatistv);
        whatIsView.setOnClickListener(this);

        // loadBackground(true) needs back, which was assigned above, and this call also attaches
        // the background's click listener.
        scrollView.getViewTreeObserver().addOnPreDrawListener(new PlayGamePreDrawListener(this));
        loadBackground(true);

        this.downloadQueryHelper = new DownloadManager(
                getContentResolver(), getPackageName());
        downloadQueryHelper.setUseMyDownloads(true);
        // Selects visible downloads of this package with status filter 8, ordered by status. The
        // cursor is kept in the field so that releaseResources can close it.
        DownloadQuery baseQuery = new DownloadQuery()
                .setVisibleOnly(true)
                .setFilterByStatus(8)
                .orderBy("status", 1);
        cursor = downloadQueryHelper.query(baseQuery);

        localGameListView = (ListView) findViewById(R.id.loacl_game_list);
        localGiftListView = (ListView) findViewById(R.id.loacl_gift_list);

        // Must run after both list views are found and after pm is set in onCreate, because it
        // builds the game adapter from the database on first use.
        showGameTab();

    }

    /**
     * The path is built by plain string concatenation, so the separators come from CAMERA_DIR. The
     * same file is both the crop output and the background source.
     */
    private File getBackgroundFile() {
        return new File(Environment.getExternalStorageDirectory() + StorageUtil.CAMERA_DIR
                + "background.jpg");
    }

    final Uri getCropOutputUri() {
        return Uri.fromFile(getBackgroundFile());
    }

    private void setDefaultBackground() {
        back.setResourceIds(R.drawable.refresh_bg, R.drawable.refresh_bg);
    }

    /**
     * Shows the login dialog and reports its page view for statistics.
     */
    final void showCoinDialog() {
        LoginDialog ld = new LoginDialog(this);
        ld.show();
        StatsReporter.reportPage(LoginDialog.class.getSimpleName());
    }

    /**
     * Holds the directory that the background file is written into. onCreate creates it if it is
     * missing.
     */
    File dataDir;

    /**
     * The empty view shows only when the list exists and has zero entries. A null list, before the
     * adapter is built, shows the list view instead.
     */
    private void updateEmptyView() {
        if ((gameList != null) && (gameList.size() == 0)) {
            findViewById(R.id.nodata_layout).setVisibility(View.VISIBLE);
            localGameListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.nodata_layout).setVisibility(View.GONE);
            localGameListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans at most 50 running services for PlayGameService by class name and starts it only when
     * it is not found.
     */
    private void ensureServiceRunning() {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(50)) {
            if (service.service.getClassName().equals(PlayGameService.class.getName())) {
                isServiceRunning = true;
                break;
            }
        }
        if (!isServiceRunning) {
            Intent i = new Intent(this, PlayGameService.class);
            startService(i);
        }
    }

    private void showGameTab() {
        if (!gameTabShown) {
            // The game adapter is built only once, and later calls only switch visibility and tab
            // styling.
            if (gameAdapter == null) {
                gameList = new ArrayList<MyGameInfo>();
                gameList.clear();
                GameDatabaseManager dbm = GameDatabaseManager.getInstance(getApplicationContext());
                gameList.addAll(dbm.getMyGames(pm));

                gameAdapter = new LocalGameListAdapter(this, gameList, userInfo, new PlayGameUserChangeListener(this));
                localGameListView.setAdapter(gameAdapter);
                localGameListView.setOnItemClickListener(null);
            }
            gameTabShown = true;
            localGiftLayout.setVisibility(View.GONE);
            localGameLayout.setVisibility(View.VISIBLE);
        }
        // The tab styling below runs on every call, even when the tab is already showing.
        gameTabLayout.setBackgroundResource(R.drawable.playgame_anchor_game_pressed);
        goldenTabLayout.setBackgroundResource(R.drawable.playgame_anchor_golden_release);
        gameTabIcon.setImageResource(R.drawable.playgame_gametab_icon_pressed);
        goldenTabIcon.setImageResource(R.drawable.playgame_gifttab_icon_release);
        gameTabText.setTextColor(Color.WHITE);
        goldView.setTextColor(getResources().getColor(R.color.findgame_tab_text_focus));
    }

    private void showGiftTab() {
        if (gameTabShown) {
            // The gift adapter and its item click listener are built lazily, on the first switch
            // to this tab.
            if (giftAdapter == null) {
                giftAdapter = new GoldenGiftAdapter(this, createGoldenItems());
                giftItemClickListener = new PlayGameItemClickListener(this);
                localGiftListView.setAdapter(giftAdapter);
                localGiftListView.setOnItemClickListener(giftItemClickListener);
            }
            localGiftLayout.setVisibility(View.VISIBLE);
            localGameLayout.setVisibility(View.GONE);

            gameTabShown = false;
        }
        gameTabLayout.setBackgroundResource(R.drawable.playgame_anchor_game_release);
        goldenTabLayout.setBackgroundResource(R.drawable.playgame_anchor_golden_pressed);
        gameTabIcon.setImageResource(R.drawable.playgame_gametab_icon_release);
        goldenTabIcon.setImageResource(R.drawable.playgame_gifttab_icon_pressed);
        gameTabText.setTextColor(getResources().getColor(R.color.findgame_tab_text_focus));
        goldView.setTextColor(Color.WHITE);
    }
    
    /**
     * Returns three fixed entries, each with a title, a description and an icon, in display order.
     */
    private List<DetailGoldenListItem> createGoldenItems() {
        List<DetailGoldenListItem> list = new ArrayList<DetailGoldenListItem>();
        DetailGoldenListItem item = new DetailGoldenListItem();
        item.title = "搜豆兑换";
        item.desc = "搜豆可兑换“书城阅读”里的小说";
        item.iconR = R.drawable.detail_golden_dog_icon;
        list.add(item);

        DetailGoldenListItem item2 = new DetailGoldenListItem();
        item2.title = "我的礼包";
        item2.desc = "可凭礼包激活码在游戏内兑换奖励";
        item2.iconR = R.drawable.detail_golden_gift_icon;
        list.add(item2);

        DetailGoldenListItem item3 = new DetailGoldenListItem();
        item3.title = "礼包商城";
        item3.desc = "可使用金币在商城内购买礼包";
        item3.iconR = R.drawable.detail_golden_market_icon;
        list.add(item3);
        return list;
    }

    /**
     * Reloads the shared list in place and notifies the adapter, so gameAdapter must already
     * exist. It also clears the service's playing flag, which onResult checks before posting the
     * list refresher.
     */
    final void refreshGameList() {
        gameList.clear();
        GameDatabaseManager dbm = GameDatabaseManager.getInstance(getApplicationContext());
        gameList.addAll(dbm.getMyGames(pm));
        PlayGameService.isPlayingGame = false;
        gameAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Registers for package and game broadcasts, which are delivered to onResult.
     */
    private void registerReceiver() {
        ApplicationChangedReceiver.addListener(this);
    }

    /**
     * State 1 shows the updating view only when a list is already on screen, otherwise the refresh
     * placeholder. State 2 hides both and reloads the list. State 3 shows a toast.
     */
    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case GameCache.DATA_STATE_IDLE:
                findViewById(R.id.nodata_layout).setVisibility(View.GONE);
                if (gameList != null && gameList.size() > 0) {
                    updatingView.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_refresh_list).setVisibility(View.GONE);
                } else {
                    updatingView.setVisibility(View.GONE);
                    findViewById(R.id.rl_refresh_list).setVisibility(View.VISIBLE);
                }

                break;
            case GameCache.DATA_STATE_CONFIG:
                updatingView.setVisibility(View.GONE);
                findViewById(R.id.rl_refresh_list).setVisibility(View.GONE);
                refreshGameList();
                break;
            case GameCache.DATA_STATE_NETWORK:
                Toast.makeText(PlayGameActivity.this, "网络失败了,请检查一下吧",
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * State 0 drops the user, resets the gift code of every game holding one, then reloads the
     * list. States 2, 5, 6 and 7 store the new user, and 2 also asks the server for the installed
     * games' user data and writes it to the database. All states end by refreshing gold and the
     * login area. gameList must be non-null for state 0.
     */
    @Override
    public void onUserStateChanged(int state, UserInfo userInfo, int extra, String errInfo) {
        Logger.logDebug("user", "user state " + state);
        // The loop reads gameList, so it fails if the list was never built.
        if (state == 0) {
            this.userInfo = null;
            // 清除MyGameInfo数据
            for (MyGameInfo info : gameList) {
                if (!TextUtils.isEmpty(info.giftDuihuanma)) {
                    GameDatabaseManager.getInstance(this).resetGiftExchangeCode(info.pkgName);
                }
            }
            refreshGameList();
        } else if (state == 2) {
            this.userInfo = userInfo;
            GameDatabaseManager dbm = GameDatabaseManager.getInstance(this.getApplicationContext());
            // The asynchronous check result goes through PlayGameResultCallback, which can save it
            // with saveGameInfos.
            queryPackages(dbm.getInstalledGamePackages());
        } else if (state == 5) {
            this.userInfo = userInfo;
        } else if (state == 6) {
            this.userInfo = userInfo;
            Toast.makeText(PlayGameActivity.this, "玩游戏找游戏，赚金币变土豪喔！", Toast.LENGTH_LONG).show();
        } else if (state == 7) {
            this.userInfo = userInfo;
        }
        // These run for every state, including ones the branches above do not handle, with
        // whatever userInfo now holds.
        updateGold();
        Logger.logVerbose("PlayGameActivity", "PlayGameActivity onUserStateChanged initLoginLayout");
        updateLoginLayout(true);
    }

    @Override
    public void onResult(String packageName, String action) {
        Logger.logVerbose(PlayGameService.TAG, "PlayGameActivity receive broadcast:" + action);
        // Package add and remove are sent as messages 1104 and 1105 to the handler, so
        // handleMessage does the refresh on the main thread.
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            Logger.logInfo("playgame", "pkg add " + packageName);
            Message msg = handler.obtainMessage();
            msg.what = 1104;
            msg.obj = packageName;
            handler.sendMessage(msg);
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Logger.logInfo("playgame", "pkg delete");
            Message msg = handler.obtainMessage();
            msg.what = 1105;
            msg.obj = packageName;
            handler.sendMessage(msg);
        } else if (action.equals("com.evrovan.broadcast.playgame")) {
            Logger.logVerbose(PlayGameService.TAG, "PlayGameActivity receive broadcast update GameList");
            if (gameListRefresher == null) {
                gameListRefresher = new PlayGameCheckRunnable(this);
            }
            // The refresher is posted only while the service reports that a game is being played.
            if (PlayGameService.isPlayingGame) {
                handler.post(gameListRefresher);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message refreshes the list. Only 1105, a removal, also starts the service with
        // type 1245. Returning true marks the message as handled.
        refreshGameList();
        if (msg.what == 1105) {
            // a removed package is reported to the service
            Intent i = new Intent(this, PlayGameService.class);
            i.putExtra("type", 1245);
            startService(i);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored here and passed only to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1379 returns a picked image URI, which is forwarded to the crop screen under
            // request 1380.
            if (requestCode == 1379) {
                Uri pickedUri = data.getData();
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.setData(pickedUri);
                putCropExtras(intent);
                startActivityForResult(intent, 1380);
            }
            // Request 1378 uses the returned URI, or falls back to the crop output file when there
            // is no data. Because that fallback is never null, the else branch runs only when data
            // is present with a null URI, and it then forwards the bitmap in the "data" extra.
            if (requestCode == 1378) {
                Uri uri;
                if (data != null) {
                    uri = data.getData();
                } else {
                    uri = getCropOutputUri();
                }
                if (uri != null) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.setData(uri);
                    putCropExtras(intent);
                    startActivityForResult(intent, 1380);
                } else {
                    if (data.getExtras() != null) {
                        Intent intent = new Intent(this, CropImageActivity.class);
                        putCropExtras(intent);
                        intent.putExtra("data", (Parcelable) data.getParcelableExtra("data"));
                        startActivityForResult(intent, 1380);
                    }
                }
            }
            // Request 1380 means the crop has written the background file, so it is reloaded
            // without registering the click listener again.
            if (requestCode == 1380) {
                loadBackground(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The tab clicks switch the visible list. The help view opens a web page, and both the
        // gift tab and help clicks are reported.
        switch (v.getId()) {
            case R.id.playgame_anchor_gamerl:
                showGameTab();
                break;
            case R.id.playgame_anchor_goldenrl:
                showGiftTab();
                StatsReporter.reportClick(PlayGameNames.simpleName, "tab_coin", "", "");
                break;
            case R.id.local_giftrl_whatistv:
                Intent intent = new Intent();
                intent.setClass(this, BaseWebActivity.class);
                intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "帮助");
                intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", "http://wap.gamecenter.example/app/game/help.jsp");
                startActivity(intent);
                StatsReporter.reportClick(PlayGameNames.simpleName, "what_coin", "", "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.play_game_layout);
        // pm and handler must be set before registerReceiver and initViews, because package events
        // use handler and showGameTab uses pm.
        pm = getPackageManager();
        handler = new Handler(this);
        um = UserManager.getInstance(this);
        um.addListener(this);
        registerReceiver();
        startLoadTask();
        initViews();

        // Makes sure the directory for the background and crop output file exists.
        dataDir = new File(Environment.getExternalStorageDirectory() + StorageUtil.CAMERA_DIR);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        GameCache.getInstance(getApplicationContext()).addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the three listener registrations from onCreate: the package receiver, UserManager
        // and GameCache.
        releaseResources();
        UserManager.getInstance(getApplicationContext()).removeListener(this);
        GameCache.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.logVerbose("onPause", "play");
        // Reports the time elapsed since resumeTime was set in the last onResume.
        StatsReporter.reportPageTime(System.currentTimeMillis() - resumeTime, PlayGameActivity.class.getSimpleName());
        if (scrollView != null) {
            scrollView.getScrollY();
        }
        Analytics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.logVerbose("onResume", "play");
        super.onResume();
        if (scrollView != null) {
        }
        // The coin request runs on every resume, and loginRequested only chooses which mode is
        // sent.
        if (loginRequested) {
            requestCoinData(true);
        } else {
            requestCoinData(false);
        }
        // Restarts the service if it is not running, then reloads the list from the database so
        // that changes made while paused appear.
        ensureServiceRunning();
        updateEmptyView();
        refreshGameList();
        resumeTime = System.currentTimeMillis();
        if (userInfo != null) {
            Logger.logVerbose("PlayGameActivity", "PlayGameActivity onResume");
            updateLoginLayout(false);
        }
        StatsReporter.reportPage(getClass().getSimpleName());
        Analytics.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
