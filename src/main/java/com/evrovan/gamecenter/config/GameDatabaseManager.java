/*
 * Wraps the SQLite tables "mygame" (one row per package, with play, coin, gift and version
 * columns) and "install_table" (package names written by addInstall), opened through
 * GameDatabaseHelper. getInstance reopens the writable database whenever it finds it closed. Each
 * write method calls notifyListeners after its insert, update or delete, which runs every
 * registered OnCompleteListener on the calling thread. Readers build MyGameInfo objects and drop
 * rows that lack key fields. A separate in-memory map lets getOriginalName restore a name's
 * spelling from its lower-case form.
 */
package com.evrovan.gamecenter.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.db.callback.OnCompleteListener;
import com.evrovan.gamecenter.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GameDatabaseManager {
    /**
     * Cleared by close(), so the next getInstance builds a fresh manager.
     */
    private static GameDatabaseManager instance;

    /**
     * Listeners are added and removed by callers; notifyListeners calls them in list order.
     */
    public ArrayList<OnCompleteListener> listeners;
    /**
     * Maps a name's lower-case form to the spelling first cached for it.
     */
    private HashMap<String, String> lowerCaseNames;

    private GameDatabaseHelper helper;

    private SQLiteDatabase database;

    private Context context;

    private GameDatabaseManager(Context context) {
        super();

        helper = new GameDatabaseHelper(context);
        database = helper.getWritableDatabase();

        lowerCaseNames = new HashMap<String, String>();
        listeners = new ArrayList<OnCompleteListener>();

        this.context = context;
    }

    /**
     * The context matters only when creating the instance; later calls ignore it but still make
     * sure the database is open.
     */
    public static synchronized GameDatabaseManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new GameDatabaseManager(context);
        }
        instance.ensureOpen();
        return instance;
    }

    private void ensureOpen() {
        if (database == null || !database.isOpen()) {
            database = null;
            database = helper.getWritableDatabase();
        }
    }

    /**
     * Sorted with new games first, then by most recent play. The app's label and icon come from
     * the PackageManager, so rows for packages that are no longer installed keep appName null and
     * are left out, as are rows with an empty pkgname or docid.
     */
    public ArrayList<MyGameInfo> getMyGames(PackageManager packageManager) {
        ArrayList<MyGameInfo> games = new ArrayList<MyGameInfo>();

        Cursor cursor = null;
        try {
            cursor = database.query("mygame",
                    null, null, null, null, null, "isnew desc, lasttime desc");
            while (cursor.moveToNext()) {
                MyGameInfo game = new MyGameInfo();
                game.pkgName = cursor.getString(cursor
                        .getColumnIndex("pkgname"));
                game.docid = cursor.getString(cursor
                        .getColumnIndex("docid"));
                game.lastTime = cursor.getLong(cursor
                        .getColumnIndex("lasttime"));
                game.duration = cursor.getInt(cursor
                        .getColumnIndex("duration"));
                // Flags are stored as integers, and only 1 reads as true.
                game.hasDetail = cursor.getInt(cursor
                        .getColumnIndex("detail")) == 1;
                game.hasBaodian = cursor.getInt(cursor
                        .getColumnIndex("baodian")) == 1;
                game.isNew = cursor.getInt(cursor
                        .getColumnIndex("isnew")) == 1;
                game.hasGift = cursor.getInt(cursor
                        .getColumnIndex("hasgift")) == 1;
                game.isGiftOpened = cursor
                        .getInt(cursor
                                .getColumnIndex("gift_is_opened")) == 1;
                game.giftName = cursor.getString(cursor
                        .getColumnIndex("giftname"));
                game.giftUseWay = cursor.getString(cursor
                        .getColumnIndex("giftuseway"));
                game.giftCategory = cursor.getString(cursor
                        .getColumnIndex("giftcategory"));
                game.giftDuihuanma = cursor.getString(cursor
                        .getColumnIndex("giftcode"));
                game.coin = cursor.getString(cursor
                        .getColumnIndex("coin"));
                game.url = cursor.getString(cursor
                        .getColumnIndex("url"));
                game.icon_url = cursor.getString(cursor
                        .getColumnIndex("icon_url"));
                game.versionCode = cursor.getInt(cursor
                        .getColumnIndex("version_code"));

                game.versionName = cursor.getString(cursor
                        .getColumnIndex("version_name"));

                game.versionSize = cursor.getInt(cursor
                        .getColumnIndex("version_size"));

                game.addGold = cursor.getInt(cursor
                        .getColumnIndex("addgold"));

                // A package that is not installed leaves appName null, so the check below skips
                // the row instead of failing.
                try {
                    ApplicationInfo applicationInfo = packageManager
                            .getApplicationInfo(game.pkgName, 0);
                    game.appName = applicationInfo
                            .loadLabel(packageManager).toString();
                    game.iconDrawable = applicationInfo.loadIcon(packageManager);
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (game.pkgName != null && !game.pkgName.equals("")
                        && game.docid != null && !game.docid.equals("")
                        && game.appName != null && !game.appName.equals("")) {
                    games.add(game);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return games;
    }

    /**
     * Returns the recorded package names that the PackageManager still resolves, using the
     * manager's stored context; the set collapses repeated names.
     */
    public HashSet<String> getInstalledGamePackages() {
        HashSet<String> pkgList = new HashSet<String>();

        Cursor cursor = null;
        try {
            cursor = database.query("mygame",
                    null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String pkg = cursor
                        .getString(cursor
                                .getColumnIndex("pkgname"));
                try {
                    context.getPackageManager().getApplicationInfo(pkg, 0);
                    pkgList.add(pkg);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pkgList;
    }

    /**
     * Rejects rows with no package name or no docid, and inserts only when no row for the package
     * exists, so this method adds at most one row per package.
     */
    public void insertGame(MyGameInfo info) {
        if (info == null || info.docid == null || info.pkgName == null
                || info.docid.equals("") || info.pkgName.equals("")) {
            return;
        }

        Cursor cursor = null;
        try {
            cursor = database.query("mygame",
                    null, "pkgname = ?",
                    new String[] { info.pkgName }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // already recorded
                return;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Booleans are written as 1 or 0 to match the == 1 reads in getMyGames and getGame.
        ContentValues cv = new ContentValues();

        cv.put("pkgname", info.pkgName);
        cv.put("docid", info.docid);
        cv.put("appname", info.appName);
        cv.put("lasttime", info.lastTime);
        cv.put("duration", info.duration);
        cv.put("baodian", info.hasBaodian ? 1 : 0);
        cv.put("detail", info.hasDetail ? 1 : 0);
        cv.put("url", info.url);
        cv.put("icon_url", info.icon_url);
        cv.put("version_code", info.versionCode);

        cv.put("version_name", info.versionName);
        cv.put("version_size", info.versionSize);

        cv.put("isnew", info.isNew ? 1 : 0);

        cv.put("hasgift", info.hasGift ? 1 : 0);
        cv.put("gift_is_opened", info.isGiftOpened ? 1
                : 0);
        cv.put("giftname", info.giftName);
        cv.put("giftuseway", info.giftUseWay);
        cv.put("giftcategory", info.giftCategory);
        cv.put("giftcode", info.giftDuihuanma);
        cv.put("coin", info.coin);

        cv.put("addgold", info.addGold);

        database.insert("mygame", null, cv);
        Logger.logError("GameDBMgr", "add(MyGameInfo info)");
        notifyListeners();
    }

    /**
     * Only null is rejected here; an empty name still runs the delete and notifies listeners.
     */
    public void deleteGame(String pkgName) {
        if (pkgName == null)
            return;

        database.delete("mygame",
                "pkgname = ?",
                new String[] { pkgName });
        Logger.logError("GameDBMgr", "delete(String pkgname)");
        notifyListeners();
    }

    /**
     * Overwrites lasttime, duration and coin rather than adding to them, and notifies even when no
     * row matched.
     */
    public void updateTimeAndCoin(String pkgName, long lasttime, int duration,
            String coin) {
        if (pkgName == null || pkgName.equals("")) {
            return;
        }

        ContentValues cv = new ContentValues();

        cv.put("lasttime", lasttime);
        cv.put("duration", duration);
        cv.put("coin", coin);

        database.update("mygame", cv,
                "pkgname = ?",
                new String[] { pkgName });
        Logger.logError("GameDBMgr",
                "updateTimeAndCoin(String pkgname, long lasttime, int duration,String coin)");
        notifyListeners();
    }

    public void updateCoin(String pkgName, String coin) {
        if (pkgName == null || pkgName.equals("")) {
            return;
        }

        ContentValues cv = new ContentValues();

        cv.put("coin", coin);

        database.update("mygame", cv,
                "pkgname = ?",
                new String[] { pkgName });
        Logger.logError("GameDBMgr", "updateCoin(String pkgname, String coin)");
        notifyListeners();
    }

    /**
     * isnew is the first sort key in getMyGames, so changing it moves the game within that list.
     */
    public void updateNew(String pkgName, boolean isNew) {
        if (pkgName == null || pkgName.equals("")) {
            return;
        }

        ContentValues cv = new ContentValues();

        cv.put("isnew", isNew);

        database.update("mygame", cv,
                "pkgname = ?",
                new String[] { pkgName });
        notifyListeners();

        Logger.logError("GameDBMgr", "updateNew(String pkgname, boolean isNew)");
    }

    /**
     * Does nothing if already closed; dropping the instance also drops this object's listeners and
     * name cache, since a new manager starts with empty ones.
     */
    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
            instance = null;
        }
    }

    public void updateGiftOpened(String pkgName, boolean isOpened) {
        if (pkgName != null && !pkgName.equals("")) {
            ContentValues cv = new ContentValues();
            cv.put("gift_is_opened", isOpened);
            database.update("mygame", cv,
                    "pkgname = ?",
                    new String[] { pkgName });

            Logger.logError("GameDBMgr",
                    "updateGiftOpened(String pkgname, boolean isOpened)");
            notifyListeners();
        }
    }

    /**
     * Refreshes the version, link, icon, detail and gift columns only; lasttime, duration, coin,
     * isnew, docid and addgold keep their stored values.
     */
    public void updateGame(MyGameInfo info) {
        if (info == null || info.pkgName == null) {
            return;
        }

        ContentValues cv = new ContentValues();

        cv.put("icon_url", info.icon_url);
        cv.put("url", info.url);
        cv.put("version_code", info.versionCode);

        cv.put("version_name", info.versionName);
        cv.put("version_size", info.versionSize);

        cv.put("baodian", info.hasBaodian);
        cv.put("detail", info.hasDetail);

        cv.put("giftname", info.giftName);
        cv.put("giftuseway", info.giftUseWay);
        cv.put("giftcategory", info.giftCategory);
        cv.put("giftcode", info.giftDuihuanma);
        cv.put("hasgift", info.hasGift);

        // When stateChanged is set, updateGiftOpened notifies listeners once and the update below
        // notifies them again, so they run twice.
        if (info.stateChanged) {
            updateGiftOpened(info.pkgName, info.isGiftOpened);
        }

        database.update("mygame", cv,
                "pkgname = ?",
                new String[] { info.pkgName });
        notifyListeners();
    }

    /**
     * Returns null for an empty name, a missing row or an empty docid. pkgName is copied from the
     * argument, so only docid can null the result. appName is the stored column, not the
     * PackageManager label, and no icon is loaded.
     */
    public MyGameInfo getGame(String pkgName) {
        MyGameInfo game = null;
        Cursor cursor = null;
        if (pkgName != null && !pkgName.equals("")) {
            try {
                cursor = database.query("mygame",
                        null, "pkgname = ?",
                        new String[] { pkgName }, null, null, null);
                if (cursor.moveToFirst()) {
                    game = new MyGameInfo();
                    game.pkgName = pkgName;
                    game.appName = cursor
                            .getString(cursor
                                    .getColumnIndex("appname"));
                    game.icon_url = cursor
                            .getString(cursor
                                    .getColumnIndex("icon_url"));
                    game.url = cursor.getString(cursor
                            .getColumnIndex("url"));
                    game.versionCode = cursor
                            .getInt(cursor
                                    .getColumnIndex("version_code"));
                    game.docid = cursor.getString(cursor
                            .getColumnIndex("docid"));
                    game.lastTime = cursor
                            .getLong(cursor
                                    .getColumnIndex("lasttime"));
                    game.duration = cursor
                            .getInt(cursor
                                    .getColumnIndex("duration"));
                    game.hasDetail = cursor
                            .getInt(cursor
                                    .getColumnIndex("detail")) == 1;
                    game.hasBaodian = cursor
                            .getInt(cursor
                                    .getColumnIndex("baodian")) == 1;
                    game.isNew = cursor.getInt(cursor
                            .getColumnIndex("isnew")) == 1;

                    game.hasGift = cursor
                            .getInt(cursor
                                    .getColumnIndex("hasgift")) == 1;

                    game.isGiftOpened = cursor
                            .getInt(cursor
                                    .getColumnIndex("gift_is_opened")) == 1;

                    game.giftName = cursor
                            .getString(cursor
                                    .getColumnIndex("giftname"));
                    game.giftUseWay = cursor
                            .getString(cursor
                                    .getColumnIndex("giftuseway"));
                    game.giftCategory = cursor
                            .getString(cursor
                                    .getColumnIndex("giftcategory"));
                    game.giftDuihuanma = cursor
                            .getString(cursor
                                    .getColumnIndex("giftcode"));
                    game.coin = cursor.getString(cursor
                            .getColumnIndex("coin"));

                    game.addGold = cursor
                            .getInt(cursor
                                    .getColumnIndex("addgold"));

                    if (game.pkgName == null || game.pkgName.equals("")
                            || game.docid == null || game.docid.equals("")) {
                        game = null;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return game;
    }

    public void notifyListeners() {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onComplete();
		}
    }

    // An empty package name counts as already recorded
    public boolean hasInstallRecord(String pkgName) {
        boolean result = true;

        if (pkgName == null || pkgName.equals("")) {
            return result;
        }

        Cursor cursor = null;
        try {
            cursor = database.query("install_table",
                    null, "pkgname = ?",
                    new String[] { pkgName }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                result = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;

    }

    /**
     * No check for an existing row is made here; hasInstallRecord is the lookup for that.
     */
    public void addInstall(String pkgName) {
        if (pkgName == null || pkgName.equals("")) {
            return;
        }

        ContentValues cv = new ContentValues();

        cv.put("pkgname", pkgName);

        database.insert("install_table", null, cv);
        Logger.logError("GameDBMgr", "addInstall(String pkgname)");
        notifyListeners();
    }

    /**
     * Stores an empty string, not null, so readers get "" for the code afterwards.
     */
    public void resetGiftExchangeCode(String pkgName) {
        if (pkgName == null || pkgName.equals("")) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("giftcode", "");

        database.update("mygame", cv,
                "pkgname = ?",
                new String[] { pkgName });
        Logger.logError("GameDBMgr", "resetGiftExchangeCode(String pkgname)");

        notifyListeners();
    }

    /**
     * The presence check uses the name as given, but the stored key is lower-cased. For example,
     * after "Foo" is stored under "foo", a later call with "FOO" also passes the check and
     * replaces the value with "FOO".
     */
    public void cacheLowerCaseName(String name) {
        if (lowerCaseNames != null && !lowerCaseNames.containsKey(name)) {
            lowerCaseNames.put(name.toLowerCase(), name);
        }
    }

    /**
     * For example, "fOO" looks up "foo" and returns the cached spelling; a name that was never
     * cached comes back unchanged.
     */
    public String getOriginalName(String name) {
        if (lowerCaseNames != null && lowerCaseNames.containsKey(name.toLowerCase())) {
            return lowerCaseNames.get(name.toLowerCase());
        } else {
            return name;
        }
    }

}
