package com.evrovan.gamecenter.download.interfaces;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import java.io.File;

/**
 * Shows the provider's rows under the public column names (total_size, bytes_so_far, local_uri,
 * last_modified_timestamp, media_type, reason) and with the public statuses 1 pending,
 * 2 running, 4 paused, 8 successful and 16 failed.
 */
class DownloadCursor extends CursorWrapper {
    private static final String[][] ALIASES = {{"total_size", "total_bytes"},
            {"bytes_so_far", "current_bytes"}, {"local_uri", "_data"},
            {"last_modified_timestamp", "lastmod"}, {"media_type", "mimetype"},
            {"reason", "status"}};

    private final Uri baseUri;
    private final String[] names;
    private final int[] sources;

    DownloadCursor(Cursor cursor, Uri baseUri) {
        super(cursor);
        this.baseUri = baseUri;
        String[] own = cursor.getColumnNames();
        names = new String[own.length + ALIASES.length];
        sources = new int[names.length];
        for (int i = 0; i < own.length; i++) {
            names[i] = own[i];
            sources[i] = i;
        }
        for (int i = 0; i < ALIASES.length; i++) {
            names[own.length + i] = ALIASES[i][0];
            sources[own.length + i] = cursor.getColumnIndex(ALIASES[i][1]);
        }
    }

    /** Maps a provider status to the public one. */
    static int translateStatus(int status) {
        if (status == 190 || status == 191) {
            return 1;
        }
        if (status == 192) {
            return 2;
        }
        if (status >= 193 && status <= 196) {
            return 4;
        }
        if (status >= 200 && status < 300) {
            return 8;
        }
        return 16;
    }

    private static int reason(int status) {
        if (DownloadContract.isStatusError(status)) {
            return status;
        }
        switch (status) {
            case 194:
                return 1;
            case 195:
                return 2;
            case 196:
                return 3;
            case 193:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return names.length;
    }

    @Override
    public String[] getColumnNames() {
        return names.clone();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return names[columnIndex];
    }

    @Override
    public int getColumnIndex(String columnName) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(columnName)) {
                return sources[i] < 0 ? -1 : i;
            }
        }
        return -1;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        int index = getColumnIndex(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("No such column: " + columnName);
        }
        return index;
    }

    @Override
    public long getLong(int columnIndex) {
        String name = names[columnIndex];
        if ("status".equals(name)) {
            return translateStatus(super.getInt(sources[columnIndex]));
        }
        if ("reason".equals(name)) {
            return reason(super.getInt(sources[columnIndex]));
        }
        return super.getLong(sources[columnIndex]);
    }

    @Override
    public int getInt(int columnIndex) {
        return (int) getLong(columnIndex);
    }

    @Override
    public short getShort(int columnIndex) {
        return (short) getLong(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        String name = names[columnIndex];
        if ("status".equals(name) || "reason".equals(name)) {
            return Long.toString(getLong(columnIndex));
        }
        String value = super.getString(sources[columnIndex]);
        if ("local_uri".equals(name) && value != null) {
            return Uri.fromFile(new File(value)).toString();
        }
        return value;
    }

    @Override
    public boolean isNull(int columnIndex) {
        return super.isNull(sources[columnIndex]);
    }

    @Override
    public int getType(int columnIndex) {
        return super.getType(sources[columnIndex]);
    }
}
