package com.evrovan.gamecenter.download.interfaces;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters for DownloadManager.query. Statuses are the public ones (1 pending, 2 running, 4 paused,
 * 8 successful, 16 failed, or-ed). Soft-deleted rows are never returned, hidden ones only on
 * request.
 */
public class DownloadQuery {
    private long[] ids;
    private String[] packages;
    private String detail;
    private int statusFlags;
    private boolean includeHidden;
    private String orderColumn = "_id";
    private String orderDirection = "ASC";

    public DownloadQuery setFilterById(long... ids) {
        this.ids = ids;
        return this;
    }

    public DownloadQuery setFilterByKeys(String[] keys) {
        packages = keys;
        return this;
    }

    public DownloadQuery filterByPackages(String[] packageNames) {
        packages = packageNames;
        return this;
    }

    public DownloadQuery setPackageFilter(String[] packageNames) {
        packages = packageNames;
        return this;
    }

    public DownloadQuery setPackageNames(String[] packageNames) {
        packages = packageNames;
        return this;
    }

    public DownloadQuery setFilterByDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public DownloadQuery setFilterByStatus(int flags) {
        statusFlags = flags;
        return this;
    }

    /** Only rows shown in the download lists (not the app's own update). */
    public DownloadQuery setVisibleOnly(boolean visibleOnly) {
        includeHidden = !visibleOnly;
        return this;
    }

    /** Rows of every status. */
    public DownloadQuery setIncludeAll(boolean includeAll) {
        if (includeAll) {
            statusFlags = 0;
        }
        return this;
    }

    /** Also the hidden rows (the app's own update). */
    public DownloadQuery setIncludeHidden(boolean includeHidden) {
        this.includeHidden = includeHidden;
        return this;
    }

    /**
     * direction 1 ascending, 2 descending. Public column names are mapped to the table's.
     */
    public DownloadQuery orderBy(String column, int direction) {
        if ("last_modified_timestamp".equals(column)) {
            column = "lastmod";
        } else if ("total_size".equals(column)) {
            column = "total_bytes";
        }
        orderColumn = column;
        orderDirection = direction == 2 ? "DESC" : "ASC";
        return this;
    }

    Cursor runQuery(ContentResolver resolver, String[] projection, Uri baseUri) {
        List<String> clauses = new ArrayList<String>();
        List<String> args = new ArrayList<String>();
        clauses.add("deleted != 1");
        if (!includeHidden) {
            clauses.add("visibility != 0");
        }
        if (ids != null) {
            clauses.add(DownloadManager.buildIdSelection(ids));
            for (String id : DownloadManager.idsToStrings(ids)) {
                args.add(id);
            }
        }
        if (packages != null) {
            clauses.add(DownloadManager.buildPackageSelection(packages));
            for (String pkg : packages) {
                args.add(pkg);
            }
        }
        if (detail != null) {
            clauses.add("version = ?");
            args.add(detail);
        }
        if (statusFlags != 0) {
            List<String> parts = new ArrayList<String>();
            if ((statusFlags & 1) != 0) {
                parts.add("status = 190");
            }
            if ((statusFlags & 2) != 0) {
                parts.add("status = 192");
            }
            if ((statusFlags & 4) != 0) {
                parts.add("(status >= 193 AND status <= 196)");
            }
            if ((statusFlags & 8) != 0) {
                parts.add("status = 200");
            }
            if ((statusFlags & 16) != 0) {
                parts.add("(status >= 400 AND status < 600)");
            }
            clauses.add("(" + join(parts, " OR ") + ")");
        }
        return resolver.query(baseUri, projection, join(clauses, " AND "),
                args.toArray(new String[args.size()]), orderColumn + " " + orderDirection);
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
