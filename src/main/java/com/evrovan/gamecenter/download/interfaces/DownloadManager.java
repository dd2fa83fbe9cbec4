/*
 * Front end to the downloads content provider, working entirely through a ContentResolver. Every
 * query, update and delete targets baseUri, which setUseMyDownloads switches between the two
 * provider URIs; enqueue always inserts into myDownloadsUri. The static builders produce
 * parenthesised selection strings with one placeholder per value, and the matching argument arrays
 * come from idsToStrings, copyPackageNames or toStringArray. enqueue first calls findDownloadId,
 * which goes through query, so an existing row with the same lookup key and detail is reused.
 * Removal and marking also broadcast the package names through the application context.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.util.Logger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DownloadManager {
    // 给外部使用访问下载进度的需要查询的列
    static final String[] ALL_COLUMNS = {"_id", "title",
            "description", "uri", "thumbnail", "package",
            "docid", "media_type", "total_size",
            "local_uri", "status",
            "reason", "bytes_so_far",
            "last_modified_timestamp", "begin_bytes",
            "begin_modified_timestamp", "update_modified_timestamp", "version"};

    /**
     * Projection passed to every provider query; query wraps the resulting cursor in a
     * DownloadCursor.
     */
    private static final String[] LEGACY_COLUMNS = {"_id", "title",
            "description", "uri", "thumbnail", "package",
            "docid", "mimetype", "total_bytes",
            "status", "current_bytes", "lastmod",
            "destination", "destination", "hint",
            "_data", "begin_bytes", "begin_modified_timestamp",
            "update_modified_timestamp", "version"};

    /**
     * Holds the column names used by external callers to read download progress, per the comment
     * above ALL_COLUMNS.
     */
    static final Set<String> DOWNLOAD_COLUMNS_SET = new HashSet<String>(
            Arrays.asList("_id", "total_size",
                    "status", "reason", "bytes_so_far",
                    "last_modified_timestamp",
                    "begin_bytes", "begin_modified_timestamp",
                    "update_modified_timestamp"));

    private ContentResolver resolver;
    /**
     * Shared by query, getUriForId, the pause/resume updates and both package removals; only
     * setUseMyDownloads changes it.
     */
    private Uri baseUri = DownloadContract.myDownloadsUri;
    private String ownerPackage;

    /**
     * Joins one "package != ?" per set element with AND, e.g. two names give "(package != ? AND
     * package != ? )"; an empty set yields "()". The placeholders are identical, so pairing with
     * toStringArray does not depend on the set's iteration order.
     */
    static String buildNotPackageSelection(HashSet<String> notPackageNames) {
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        for (int i = 0; i < notPackageNames.size(); i++) {
            if (i > 0) {
                selection.append("AND ");
            }
            selection.append("package");
            selection.append(" != ? ");
        }
        selection.append(")");
        return selection.toString();
    }

    /**
     * Returns the _id of the first row matching the request's lookup key and detail, or -1 when
     * nothing matches or any exception is thrown. The cursor is closed in every case.
     */
    private long findDownloadId(DownloadRequest request) {
        Cursor downloadCursor = null;
        long id = -1;
        try {
            DownloadQuery query = new DownloadQuery();
            query.setFilterByKeys(new String[]{request.lookupKey.toString()});
            query.setFilterByDetail(request.lookupDetail.toString());

            downloadCursor = query(query);
            if (downloadCursor != null && downloadCursor.getCount() >= 1) {
                downloadCursor.moveToFirst();
                id = downloadCursor.getLong(downloadCursor.getColumnIndexOrThrow("_id"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (downloadCursor != null) {
                downloadCursor.close();
            }
        }
        return id;
    }

    /**
     * Copies the set into a String array in the set's iteration order.
     */
    static String[] toStringArray(HashSet<String> packageNames) {
        String[] result = new String[packageNames.size()];
        Object[] names = packageNames.toArray();
        for (int i = 0; i < names.length; i++) {
            result[i] = (String) names[i];
        }
        return result;
    }

    /**
     * Joins one "_id = ?" per id with OR, e.g. {5, 9} gives "(_id = ? OR _id = ? )", paired with
     * idsToStrings giving {"5", "9"}; an empty array yields "()".
     */
    static String buildIdSelection(long[] ids) {
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                selection.append("OR ");
            }
            selection.append("_id");
            selection.append(" = ? ");
        }
        selection.append(")");
        return selection.toString();
    }

    /**
     * Same OR pattern as buildIdSelection, over the package column; paired with copyPackageNames.
     */
    static String buildPackageSelection(String[] packages) {
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        for (int i = 0; i < packages.length; i++) {
            if (i > 0) {
                selection.append("OR ");
            }
            selection.append("package");
            selection.append(" = ? ");
        }
        selection.append(")");
        return selection.toString();
    }

    /**
     * Same OR pattern over the docid column, with one placeholder per docid.
     */
    static String buildDocidSelection(String[] docids) {
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        for (int i = 0; i < docids.length; i++) {
            if (i > 0) {
                selection.append("OR ");
            }
            selection.append("docid");
            selection.append(" = ? ");
        }
        selection.append(")");
        return selection.toString();
    }

    static String[] idsToStrings(long[] ids) {
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            strings[i] = Long.toString(ids[i]);
        }
        return strings;
    }

    /**
     * Returns a new array holding the same String references, used as selection args for
     * buildPackageSelection.
     */
    static String[] copyPackageNames(String[] sel) {
        String[] args = new String[sel.length];
        for (int i = 0; i < sel.length; i++) {
            args[i] = sel[i];
        }
        return args;
    }

    static String[] copyOfArgs(String[] sel) {
        String[] args = new String[sel.length];
        for (int i = 0; i < sel.length; i++) {
            args[i] = sel[i];
        }
        return args;
    }

    public DownloadManager(ContentResolver r, String packageName) {
        resolver = r;
        ownerPackage = packageName;
    }

    /**
     * Deletes every row whose package matches any of the given names, then broadcasts the names
     * even when no rows were removed. Returns the provider's delete count. A null or empty
     * argument throws IllegalArgumentException before anything is touched.
     */
    public int removeByPackages(String... packages) {
        Logger.logInfo("DownloadManager", "removeByPackages");
        if (packages == null || packages.length == 0) {
            throw new IllegalArgumentException(
                    "input param 'packages' can't be null");
        }
        int ret = resolver.delete(baseUri, buildPackageSelection(packages),
                copyPackageNames(packages));
        Intent intent = new Intent(
                "com.evrovan.gamecenter.download.ACTION_DOWNLOADITEM_DELETED");
        intent.putExtra("com.evrovan.gamecenter.download.EXTRA_PACKAGENAMES",
                packages);
        GameCenterApplication.getInstance().getApplicationContext()
                .sendBroadcast(intent);
        return ret;
    }

    /**
     * Sets deleted to 1 on matching rows instead of removing them. The broadcast is sent before
     * the update runs. The same null or empty check throws IllegalArgumentException.
     */
    public int markPackagesDeleted(String... packages) {
        Logger.logInfo("DownloadManager", "removeByPackages");
        if (packages == null || packages.length == 0) {
            throw new IllegalArgumentException(
                    "input param 'packages' can't be null");
        }
        Intent intent = new Intent(
                "com.evrovan.gamecenter.download.ACTION_DOWNLOADITEM_DELETED");
        intent.putExtra("com.evrovan.gamecenter.download.EXTRA_PACKAGENAMES",
                packages);
        GameCenterApplication.getInstance().getApplicationContext()
                .sendBroadcast(intent);
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        int ret = resolver.update(baseUri, values,
                buildPackageSelection(packages), copyPackageNames(packages));
        return ret;
    }

    /**
     * Inserts only when findDownloadId finds no existing row, so a repeated request returns the id
     * from the first insert. The new id is parsed from the last path segment of the inserted URI.
     * Any exception, including a null or non-numeric URI segment, is swallowed and -1 returned.
     */
    public long enqueue(DownloadRequest request) {
        long id = -1;
        try {
            id = findDownloadId(request);
            // 如果已经下载过，就不再重复加入DownloadProvider下载。只会返回第一次去下载的时的id。
            if (id == -1) {
                ContentValues values = request.toContentValues(ownerPackage);
                Uri downloadUri = resolver.insert(
                        DownloadContract.myDownloadsUri, values);
                id = Long.parseLong(downloadUri.getLastPathSegment());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Runs the query with LEGACY_COLUMNS against baseUri. A null cursor from the provider is
     * passed through as null, not wrapped.
     */
    public Cursor query(DownloadQuery query) {
        Cursor underlyingCursor = query.runQuery(resolver, LEGACY_COLUMNS, baseUri);

        return underlyingCursor == null ? null : new DownloadCursor(underlyingCursor, baseUri);
    }

    /**
     * Appends the id as a path segment, e.g. id 7 gives baseUri followed by "/7", so the result
     * follows the current setUseMyDownloads choice.
     */
    public Uri getUriForId(long id) {
        return ContentUris.withAppendedId(baseUri, id);
    }

    /**
     * true selects allDownloadsUri and false selects myDownloadsUri.
     */
    public void setUseMyDownloads(boolean useMyDownloads) {
        if (useMyDownloads) {
            baseUri = DownloadContract.allDownloadsUri;
        } else {
            baseUri = DownloadContract.myDownloadsUri;
        }
    }

    /**
     * The loop only logs rows whose status is neither 1 nor 2. The update below still sets
     * control=1 and no_integrity=1 on every given id. Exceptions while reading the cursor are
     * printed and do not stop the update.
     */
    public void pauseDownloads(long... ids) {
        Cursor selection = this.query(new DownloadQuery().setFilterById(ids));
        try {
            for (selection.moveToFirst(); !selection.isAfterLast(); selection
                    .moveToNext()) {
                int status = selection.getInt(selection
                        .getColumnIndex("status"));
                if (status != 2 && status != 1) {
                    Logger.logDebug(
                            "DownloadManager",
                            "Can only pause a running download: "
                                    + selection.getLong(selection
                                    .getColumnIndex("_id")));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (selection != null) {
                selection.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put("control", 1);
        values.put("no_integrity", 1);
        resolver.update(baseUri, values, buildIdSelection(ids),
                idsToStrings(ids));
    }

    /**
     * Logs rows whose status is not 4, then sets status to 190 and control to 0 on all given ids.
     * Unlike pauseDownloads, exceptions while reading the cursor are not caught here, and one
     * thrown there skips the update.
     */
    public void resumeDownloads(long... ids) {
        Cursor selection = this.query(new DownloadQuery().setFilterById(ids));
        try {
            for (selection.moveToFirst(); !selection.isAfterLast(); selection
                    .moveToNext()) {
                int status = selection.getInt(selection
                        .getColumnIndex("status"));
                if (status != 4) {
                    Logger.logDebug(
                            "DownloadManager",
                            "Cann only resume a paused download: "
                                    + selection.getLong(selection
                                    .getColumnIndex("_id")));
                }
            }
        } finally {
            if (selection != null) {
                selection.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put("status", 190);
        values.put("control", 0);
        resolver.update(baseUri, values, buildIdSelection(ids),
                idsToStrings(ids));
    }
}
