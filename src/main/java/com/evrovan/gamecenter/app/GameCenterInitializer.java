/*
 * Sets the app up once per process. start() stores the application context and resources,
 * initializes Prefs, and then calls initialize(). initialize() runs a fixed sequence: directories,
 * image loader, resources, crash handler, push, statistics, receivers, download scanning,
 * first-run shortcuts, upgrade cleanup, cached login, the debug log window and a random arrow
 * position. A static flag makes every later start() skip that sequence, and release() undoes the
 * local-app receiver only if the sequence ran. When the debug float window is enabled, logEvent
 * posts a LogUpdateTask to the overlay's text view. The overlay's views are static fields shared
 * with LogUpdateTask and the show/hide listeners.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.interfaces.AppLauncher;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadReceiver;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.MiDeviceUtil;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.util.StorageUtil;
import com.evrovan.udp.push.PushManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class GameCenterInitializer {
    /**
     * Set once by initDownArrowPosition to a value from 2 to 5; it reads 0 until start() has run.
     */
    private int downArrowPosition;

    /**
     * Does nothing unless showLogWindow built the overlay; View.post runs the update on the view's
     * UI thread, so callers on any thread can log.
     */
    public void logEvent(String logType, Map<String, String> logInfo) {
        if (logContent != null) {
            logContent.post(new LogUpdateTask(this, logType, logInfo));
        }
    }

    /**
     * Static, so a height set through any reference is the one getStatusBarHeight returns.
     */
    private static int statusBarHeight;

    /**
     * Filled by loadResources during start(); null before that.
     */
    public static Drawable defaultIcon;
    public static Bitmap gameCenterLogo;

    private Context appContext;
    private Resources resources;
    /**
     * Static and set before the steps run, so a step that throws is not retried by a later
     * start().
     */
    private static boolean initialized = false;
    private static GameCenterInitializer instance;

    private GameCenterInitializer() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GameCenterInitializer getInstance() {
        if (instance == null) {
            synchronized (GameCenterInitializer.class) {
                if (instance == null) {
                    instance = new GameCenterInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Runs only when called through start(), because appContext and resources must already be set.
     */
    private void initialize() {
        if (initialized) return;
        initialized = true;

        StorageUtil.createAppDirs();

        MyVolley.init(appContext);

        loadResources();

        startServices();

        initPush();

        GameUtils.createLogDir();

        initStatistics();

        initReceivers();

        DownloadReceiver.register(appContext);

        initDownloadService();

		handleFirstRun();

		checkVersionUpgrade();

        UserManager.getInstance(appContext).loadCachedLogin();

        showLogWindow();

        initDownArrowPosition();
    }

    private void initPush() {
        PushManager.init(appContext);
    }

    private void initDownArrowPosition() {
        Random random = new Random(System.currentTimeMillis());
        // nextInt(4) yields 0 to 3, so the position is 2 to 5. For example, a draw of 3 gives 5.
        this.downArrowPosition = 2 + random.nextInt(4);
    }

    private void initDownloadService() {
        BindedApkScanner.getInstance(appContext).startScanThread(appContext);
    }

    private void initStatistics() {
        com.a.a.f.a(false);
        com.a.a.f.c(appContext);
        com.a.a.f.b(AppConfig.debugEnabled);
    }

    private void initReceivers() {
        AppLauncher.getInstance().init(appContext);
        LocalAppReceiver.getInstance().register(appContext);
        // Since API 26 the package broadcasts (and PlayGameService's playgame one, also with a
        // package Uri) reach only receivers registered at run time.
        IntentFilter packageFilter = new IntentFilter(android.content.Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(android.content.Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction("com.evrovan.broadcast.playgame");
        packageFilter.addDataScheme("package");
        appContext.registerReceiver(new ApplicationChangedReceiver(), packageFilter);

        DownloadFinishReceiver finishReceiver = new DownloadFinishReceiver(this);
        // A separate filter is needed because packageFilter declares the "package" data scheme,
        // and an intent with no data Uri does not match a filter that lists a scheme.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_DOWNLOAD");
        appContext.registerReceiver(finishReceiver, filter);
    }

	// Drops stale download tasks for this app after it has been upgraded
	private void checkVersionUpgrade() {
		// For example, a stored 14 and an installed 15 remove this app's own download tasks and
		// store 15, so the next start, with 15 against 15, does nothing.
		try {
			int lastVersion = AppSettings.getLastMyAppVersionCode();
			int currentVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
			if (lastVersion < currentVersion) {
				DownloadManager2.getInstance(appContext).getTaskManager().removeTasks(new String[]{appContext.getPackageName()});
				AppSettings.setLastMyAppVersionCode(currentVersion);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Looking up the app's own package declares this checked exception; here it is only
			// printed.
			e.printStackTrace();
		}
	}

	/**
	 * Skipped on devices matched by MiDeviceUtil. Otherwise there are three cases. Folder not yet
	 * created: refresh shortcuts and mark it created. Folder created but marker key missing:
	 * remove the folder shortcut, then refresh. Both present: nothing changes.
	 */
	private void handleFirstRun() {
		if (!MiDeviceUtil.isMiDevice(android.os.Build.MODEL)) {
			boolean isCreatedFolder = AppSettings.isCreatedFolder();
			boolean firstKey15 = Prefs.contains("first_key_version_15");
			if (!isCreatedFolder) {
				GameUtils.refreshGameShortcuts(appContext);
				AppSettings.setIsCreatedFolder(true);
			} else if (!firstKey15){
				GameUtils.removeFolderShortcut(appContext);
				GameUtils.refreshGameShortcuts(appContext);
				AppSettings.setIsCreatedFolder(true);
			}
			// Prefs.contains checks only that the key is present, so the empty value is enough,
			// and the remove-and-refresh branch does not repeat on later starts.
			Prefs.putString("first_key_version_15", "");
		}
	}

    private void startServices() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.install(appContext);
        crashHandler.uploadPendingLogs();
    }

    private void loadResources() {
        defaultIcon = resources.getDrawable(R.drawable.default_icon);
        gameCenterLogo = BitmapFactory.decodeResource(resources, R.drawable.game_center_logo);
    }

    /**
     * Builds a full-screen, translucent system-alert overlay anchored top-left; the same params
     * object goes to both listeners, which pass it back to updateViewLayout.
     */
    private void showLogWindow() {
        if (AppConfig.debugEnabled && AppConfig.floatWindowEnabled) {
            View floatView = LayoutInflater.from(appContext).inflate(
                    R.layout.log_float_window, null);
            final WindowManager windowManager = (WindowManager) appContext
                    .getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Kept in static fields because LogUpdateTask and the click listeners receive no
            // reference to these views.
            logContent = (TextView) floatView.findViewById(R.id.log_content);
            showButton = (ImageView) floatView.findViewById(R.id.btn_show);
            showButton
                    .setOnClickListener(new LogWindowShowListener(this, windowManager,
                            floatView, params));
            hideButton = (Button) floatView.findViewById(R.id.btn_hide);
            hideButton.setOnClickListener(new FloatViewClickListener(this, windowManager,
                    floatView, params));

            windowManager.addView(floatView, params);
        }
    }

    public void setStatusBarHeight(int statusBarHeight) {
        GameCenterInitializer.statusBarHeight = statusBarHeight;
    }

    static TextView logContent;

    static ImageView showButton;
    static Button hideButton;
    /**
     * Holds at most 20 formatted entries, trimmed by LogUpdateTask; it is read and written only
     * inside posted LogUpdateTask runs.
     */
    static ArrayList<String> logEntries = new ArrayList<String>();

    /**
     * The singleton, Prefs and the receivers hold the application context rather than the
     * caller's; resources come from the context passed in.
     */
    public void start(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        resources = appContext.getResources();
        // Settings are read from the first step on, so Prefs gets its context before anything.
        Prefs.init(this.appContext);
        initialize();
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Unregisters only LocalAppReceiver, and only when initialize() has run.
     */
    public void release() {
        if (initialized) {
            LocalAppReceiver.getInstance().unregister(appContext);
        }
    }

    public int getDownArrowPosition() {
        return downArrowPosition;
    }
}
