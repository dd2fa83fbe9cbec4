package com.evrovan.gamecenter.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.analytics.agent.Analytics;
import com.evrovan.gamecenter.app.GameCache;
import com.evrovan.gamecenter.app.GameCacheListener;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.SettingsFlags;
import com.evrovan.gamecenter.view.GCFloatViewDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PlayGameService extends Service implements Handler.Callback, GameCacheListener{
	public static final String TAG = PlayGameService.class.getSimpleName();
	ArrayList<MyGameInfo> gameList;
	MyGameInfo currentGame;
	Handler handler;
	GCFloatViewDrawer floatViewDrawer;
	private Timer timer;
	private TimerTask pollTask;
	private long startTime, endTime;
	private TimerTask foregroundTask;
	ActivityManager activityManager;
	public static String lastPackageName;
	public static boolean isPlayingGame;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GameCenterInitializer.getInstance().start(getApplicationContext());
		handler = new Handler(this);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		gameList = GameDatabaseManager.getInstance(getApplicationContext()).getMyGames(getPackageManager());
		try {
			timer = new Timer();
			pollTask = new TopAppPollTask(this);
			timer.schedule(pollTask, 0, 5000);
			foregroundTask = new ForegroundAppTask(this);
			timer.schedule(foregroundTask, 0, 1000);
		} catch (Exception e) {
		}
		GameCache.getInstance(getApplicationContext()).addListener(this);
	}

	@Override
	public void onDestroy() {
		GameCache.getInstance(this).removeListener(this);
		super.onDestroy();
		Intent service = new Intent(this, PlayGameService.class);
		startService(service);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int type = intent.getIntExtra("type", 0);
			if (type == 1245) {
				handler.sendEmptyMessage(1245);
			}else if (type == 1247) {
				String pkgname = intent.getStringExtra("pkgname");
				if (pkgname != null && !pkgname.equals("")) {
					Message msg = handler.obtainMessage();
					msg.what = 1243;
					msg.obj = GameDatabaseManager.getInstance(getApplicationContext()).getGame(pkgname);
					handler.sendMessage(msg);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	boolean isAllowedGame(MyGameInfo gameInfo) {

		if (!AppSettings.isOpenAllFloatSwitch()) {
			return false;
		}

		return SettingsFlags.hasFlag(gameInfo.pkgName);
	}

	// 状态为 2 时重新加载游戏列表
	@Override
	public void onStateChanged(int state) {
		if (state == GameCache.DATA_STATE_CONFIG) {
			handler.sendEmptyMessage(1245);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1245:
			gameList = GameDatabaseManager.getInstance(getApplicationContext()).getMyGames(getPackageManager());
			break;
		case 1243:
			if (gameList.contains(msg.obj) && ((MyGameInfo) msg.obj).isNew) {
				GameDatabaseManager.getInstance(getApplicationContext()).updateNew(((MyGameInfo) msg.obj).pkgName, false);
				((MyGameInfo) msg.obj).isNew = false;
			}
			if (currentGame == null) {
				currentGame = (MyGameInfo) msg.obj;
				startTime = System.currentTimeMillis();
				if (gameList.size() == 0) {
					gameList = GameDatabaseManager.getInstance(getApplicationContext()).getMyGames(getPackageManager());
				}
			} else {
				MyGameInfo game = (MyGameInfo) msg.obj;

				if (!currentGame.equals(game)) {
					endTime = System.currentTimeMillis();
					if (gameList.size() == 0) {
						gameList = GameDatabaseManager.getInstance(getApplicationContext()).getMyGames(getPackageManager());
					}
					if (gameList.contains(currentGame)) {
						int time = 0;
						String coin = "";
						MyGameInfo info = GameDatabaseManager.getInstance(getApplicationContext()).getGame(currentGame.pkgName);
						if (info != null) {
							time = info.duration;
							coin = info.coin;
						}
						
						StatsReporter.reportGameTime((endTime - startTime)/1000, currentGame.pkgName);
						
						HashMap<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("pkgname", currentGame.pkgName);
						eventMap.put("gametime", String.valueOf((endTime - startTime)/1000));
						Analytics.trackEvent(getApplicationContext(), "playgame", eventMap);
						
						// 获得总时间
						int durations = 0;
						if (time < 600000) {
							durations = (int) (time + (endTime - startTime));
						}else {
							durations = (int) (endTime - startTime);
						}
						if (durations >= 600000 && durations < 1800000) {
							coin += "C";
						}else if (durations >= 1800000 && durations < 3600000) {
							coin += "D";
						}else if (durations >= 3600000) {
							coin += "E";
						}
						GameDatabaseManager.getInstance(getApplicationContext()).updateTimeAndCoin(currentGame.pkgName, startTime, durations, coin);
						isPlayingGame = true;
						Intent intent = new Intent();
						intent.setAction("com.evrovan.broadcast.playgame");
						intent.setData(Uri.fromParts("package", "", ""));
						sendBroadcast(intent);
					}
					currentGame = game;
					startTime = System.currentTimeMillis();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

}
