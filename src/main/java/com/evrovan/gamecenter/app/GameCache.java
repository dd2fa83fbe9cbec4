/*
 * Process-wide singleton that drives game-list loading and reports its state to listeners. start()
 * posts an idle notification and, 10 ms later, an InstalledScanRunnable. The scan leads either to
 * CacheSyncThread, which uses the local games.txt, or to GameListUpdateThread, which uses the
 * server list. Both threads write the shared package fields, reconcile the game database, set
 * DATA_STATE_CONFIG and post a notifyState call to the main looper.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.util.Prefs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCache {

	private static GameCache instance = new GameCache();
	HashSet<String> installedPackages;
	HashMap<String, MyGameInfo> cachedGames;
	/**
	 * Working copy of the stored package names: a sync thread removes each package it accounts for
	 * and deletes the rest.
	 */
	HashSet<String> dbPackages;
	/**
	 * The first context passed to getInstance is kept, along with its PackageManager; later calls
	 * do not replace it.
	 */
	static Context context;
	static PackageManager packageManager;
	private Set<GameCacheListener> listeners;
	/**
	 * Starts at CONFIG. start() sets it to IDLE, and the sync threads set it back to CONFIG when
	 * they finish.
	 */
	int state = DATA_STATE_CONFIG;
	/**
	 * Bound to the main looper, so work posted from the sync threads runs on the main thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public final static int DATA_STATE_IDLE = 1;
	public final static int DATA_STATE_CONFIG = 2;
	public final static int DATA_STATE_NETWORK = 3;

	private GameCache() {
	}

	public static GameCache getInstance(Context context) {
		if (GameCache.context == null) {
			GameCache.context = context;
			packageManager = GameCache.context.getPackageManager();
		}
		return instance;
	}

	void notifyState(int state) {
		if (listeners != null && listeners.size() > 0) {
			for (GameCacheListener listener : listeners) {
				listener.onStateChanged(state);
			}
		}
	}

	void saveGameInfos(ArrayList<MyGameInfo> data) {
		if (data != null) {
			for (MyGameInfo gi : data) {
				GameDatabaseManager.getInstance(context).updateGame(gi);
			}
		}
	}

	/**
	 * Inserts each game; once GameListUpdateThread has stored the isnew preference as true,
	 * inserted games are also marked isNew.
	 */
	void updateGameInfos(HashSet<MyGameInfo> data) {
		if (data != null) {
			for (MyGameInfo gi : data) {
				if(Prefs.getBooleanOrFalse("isnew")){
					gi.isNew = true;
				}
				GameDatabaseManager.getInstance(context).insertGame(gi);
			}
		}
	}

	void removeGames(HashSet<String> data) {
		if (data != null) {
			for (String p : data) {
				GameDatabaseManager.getInstance(context).deleteGame(p);
			}
		}
	}

	final void startSync() {
		new CacheSyncThread(this).start();
	}

	/**
	 * 读取games.txt游戏列表，首次从assets拷贝到本地
	 * 
	 * @return
	 */
	public HashMap<String, MyGameInfo> loadGames(boolean isCopy) {
		HashMap<String, MyGameInfo> games = new HashMap<String, MyGameInfo>();
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		File file = new File(context.getFilesDir().getAbsolutePath()
				+ "/games.txt");
		// The is_copy flag alone is not enough: if the copy is gone, the asset is read and written
		// out again.
		if (isCopy && file.exists()) {// 已经从assets中拷贝成功
			try {
				br = new BufferedReader(new FileReader(file));
				String line = null;
				// Lines are joined without separators, so the JSON must not rely on line breaks.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		} else {

			try {
				br = new BufferedReader(new InputStreamReader(context
						.getAssets().open("games.txt")));
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			BufferedWriter bw = null;
			try {
				file.createNewFile();
				bw = new BufferedWriter(new FileWriter(file));
				bw.write(sb.toString());
				bw.flush();
				// Set only after the write succeeded, so a failed copy is retried on the next
				// load.
				Prefs.putBoolean("is_copy", true);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		try {
			// Expects an object whose apklist array holds entries with docid and package_name. A
			// later entry with the same trimmed package name replaces an earlier one, and a parse
			// error keeps the entries read so far.
			JSONArray jaOts = new JSONObject(sb.toString()).getJSONArray("apklist");
			MyGameInfo gi = null;
			for (int i = 0, l = jaOts.length(); i < l; i++) {
				JSONObject joPs = jaOts.getJSONObject(i);
				gi = new MyGameInfo();
				gi.docid = joPs.getString("docid");
				gi.pkgName = joPs.getString("package_name").trim();
				if ("-1".equals(gi.docid)) {
					gi.hasDetail = false;
				}else{
					gi.hasDetail = true;
				}
				games.put(gi.pkgName, gi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return games;
	}

	public void start() {
		// IDLE is set at once, and the idle notification is posted ahead of the scan, which is
		// delayed by 10 ms, so listeners see IDLE first.
		state = DATA_STATE_IDLE;
		handler.post(new GameCacheInitRunnable(this));
		handler.postDelayed(new InstalledScanRunnable(this), 10);
	}

	public void addListener(GameCacheListener listener) {
		if (listeners == null) {
			listeners = new HashSet<GameCacheListener>();
		}
		// The new listener hears the current state before it is added; a second add of the same
		// listener still calls onStateChanged but registers nothing new.
		listener.onStateChanged(state);
		listeners.add(listener);
	}

	public void removeListener(GameCacheListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
}
