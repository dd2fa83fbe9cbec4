/*
 * Creates and migrates a local SQLite file named game.db at schema version 10 with three tables.
 * mygame holds package, version and gift columns, install_table holds package names, and user
 * holds account fields such as id, name, token and gold. SQLiteOpenHelper calls onCreate on a
 * fresh file and onUpgrade when the stored version is lower. onUpgrade chains the private ALTER
 * TABLE helpers according to how old the stored schema is, while a downgrade leaves the file as it
 * is.
 */
package com.evrovan.gamecenter.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.evrovan.gamecenter.util.Logger;

public class GameDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing files, so each increase
     * needs a matching branch there; with 10 as current, a stored 9 still gets its own branch.
     */
    private static final int VERSION = 10;

    public GameDatabaseHelper(Context context) {
        super(context, "game.db", null, VERSION);
    }

    /**
     * Adds both columns in one go, so it only succeeds on a user table that has neither. SQLite
     * rejects ADD for a column that already exists.
     */
    private void addUserColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE" + " " + "user" + " ADD " + "phone" + " " + "text" + ";");
        db.execSQL("ALTER TABLE" + " " + "user" + " ADD " + "qq" + " " + "text" + ";");
    }

    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private void addMygameGoldColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE" + " " + "mygame" + " ADD " + "addgold" + " " + "integer" + ";");

    }

    private void addGiftColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE" + " " + "mygame" + " ADD " + "hasgift" + " " + "integer" + ";");
        db.execSQL("ALTER TABLE" + " " + "mygame" + " ADD " + "giftname" + " " + "text" + ";");
        db.execSQL("ALTER TABLE" + " " + "mygame" + " ADD " + "giftuseway" + " " + "text" + ";");
        db.execSQL("ALTER TABLE" + " " + "mygame" + " ADD " + "gift_is_opened" + " " + "integer"
                + ";");
        db.execSQL("ALTER TABLE" + " " + "mygame" + " ADD " + "giftcategory" + " " + "text" + ";");
        db.execSQL("ALTER TABLE" + " " + "mygame" + " ADD " + "giftcode" + " " + "text" + ";");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On these platforms the android_metadata table is dropped and rebuilt with a single zh_CN
        // locale row before the app tables are created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // ICE_CREAM_SANDWICH
            Logger.logVerbose("GameOpenHelper", "below 2.3  fix error");
            String drop = "DROP TABLE" + " " + "android_metadata";
            db.execSQL(drop);
            StringBuilder createAndroidMetadaTable = new StringBuilder();
            createAndroidMetadaTable.append("CREATE TABLE" + " " + "android_metadata" + " "
                    + "(locale TEXT DEFAULT 'zh_CN') ");
            db.execSQL(createAndroidMetadaTable.toString());
            String insert = "INSERT INTO" + " " + "android_metadata" + " " + "VALUES ('zh_CN')";
            db.execSQL(insert);
        }

        StringBuilder createApkTab = new StringBuilder();
        // "if not exists" lets onUpgrade call this method after dropping only mygame, leaving any
        // existing user and install_table in place.
        createApkTab.append("create" + " " + "table" + " " + "if not exists" + " " + "mygame");
        createApkTab.append("(");
        createApkTab.append("_id".toString()).append(" " + "integer" + " " + "primary key"
                + " " + "autoincrement, ");
        createApkTab.append("pkgname".toString()).append(" " + "text" + ", ");
        createApkTab.append("docid".toString()).append(" " + "text" + ", ");
        createApkTab.append("appname".toString()).append(" " + "text" + ", ");
        createApkTab.append("lasttime".toString()).append(" " + "integer" + ", ");
        createApkTab.append("duration".toString()).append(" " + "integer" + ", ");
        createApkTab.append("baodian".toString()).append(" " + "integer" + ", ");
        createApkTab.append("detail".toString()).append(" " + "integer" + ", ");
        createApkTab.append("url".toString()).append(" " + "text" + ", ");
        createApkTab.append("icon_url".toString()).append(" " + "text" + ", ");
        createApkTab.append("version_code".toString()).append(" " + "integer" + ", ");
        createApkTab.append("version_name".toString()).append(" " + "text" + ", ");
        createApkTab.append("version_size".toString()).append(" " + "integer" + ", ");
        createApkTab.append("isnew".toString()).append(" " + "integer" + ", ");
        createApkTab.append("hasgift".toString()).append(" " + "integer" + ", ");
        createApkTab.append("gift_is_opened".toString()).append(" " + "integer" + ", ");
        createApkTab.append("giftname".toString()).append(" " + "text" + ", ");
        createApkTab.append("giftuseway".toString()).append(" " + "text" + ", ");
        createApkTab.append("giftcategory".toString()).append(" " + "text" + ", ");
        createApkTab.append("giftcode".toString()).append(" " + "text" + ", ");
        createApkTab.append("addgold".toString()).append(" " + "integer" + ", ");
        createApkTab.append("coin".toString()).append(" " + "text" + ")");
        db.execSQL(createApkTab.toString());

        StringBuilder createIntallTab = new StringBuilder();
        createIntallTab.append("create" + " " + "table" + " " + "if not exists" + " "
                + "install_table");
        createIntallTab.append("(");
        createIntallTab.append("_id".toString()).append(" " + "integer" + " " + "primary key"
                + " " + "autoincrement, ");
        createIntallTab.append("pkgname".toString()).append(" " + "text" + ")");
        db.execSQL(createIntallTab.toString());

        StringBuilder userTab = new StringBuilder();
        userTab.append("create" + " " + "table" + " " + "if not exists" + " " + "user");
        userTab.append("(");
        userTab.append("_id".toString()).append(" " + "integer" + " " + "primary key"
                + " autoincrement, ");
        userTab.append("user_id".toString()).append(" " + "text" + ", ");
        userTab.append("user_name".toString()).append(" " + "text" + ", ");
        userTab.append("phone".toString()).append(" " + "text" + ", ");
        userTab.append("qq".toString()).append(" " + "text" + ", ");
        userTab.append("nickname".toString()).append(" " + "text" + ", ");
        userTab.append("token".toString()).append(" " + "text" + ", ");
        userTab.append("password".toString()).append(" " + "text" + ", ");
        userTab.append("first_login".toString()).append(" " + "boolean" + ", ");
        userTab.append("update_potrait".toString()).append(" " + "boolean" + ", ");
        userTab.append("gender".toString()).append(" " + "integer" + ", ");
        userTab.append("avatarurl".toString()).append(" " + "text" + ", ");
        userTab.append("gold".toString()).append(" " + "integer" + ", ");
        userTab.append("pre_push_messageid".toString()).append(" " + "integer" + ", ");
        userTab.append("pre_system_messageid".toString()).append(" " + "integer" + ", ");
        userTab.append("pre_user_messageid".toString()).append(" " + "integer" + ")");
        db.execSQL(userTab.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches are cumulative, so the older the stored version, the more steps run. From 6,
        // gift, gold and user columns are added; from 7 or 8, gold and user columns; from 9, only
        // the user columns.
        if (oldVersion <= 5) {
            String table = "mygame";
            // Dropping mygame discards its rows, and onCreate rebuilds it with the current
            // columns. The user table already exists and is skipped by "if not exists", hence the
            // phone check before adding phone and qq.
            db.execSQL("drop table " + table);
            onCreate(db);
            if (!hasColumn(db, "user", "phone")) {
                addUserColumns(db);
            }
        } else if (oldVersion <= 6) {
            addGiftColumns(db);
            addMygameGoldColumn(db);
            addUserColumns(db);
        } else if (oldVersion <= 8) {
            addMygameGoldColumn(db);
            addUserColumns(db);
        } else if (oldVersion <= 9) {
            addUserColumns(db);
        }
    }

    /**
     * Empty override replaces SQLiteOpenHelper's default, which throws on a downgrade. Here the
     * tables stay unchanged and the helper then records the lower version.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
