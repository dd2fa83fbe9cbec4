/*
 * Wraps android.util.Log so that each level method logs only while the debug flag is on. Calls
 * that carry a message get a timestamp suffix produced by one shared formatter. toDebugString is
 * separate: it uses reflection to list an object's declared fields as name=value pairs, and it
 * ignores the flag.
 */
package com.evrovan.gamecenter.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 控制日志输出
 */
public class Logger {
    /**
     * Copied once when the class initialises, so later changes to AppConfig.isDebug do not reach
     * it.
     */
    private static boolean debugEnabled = AppConfig.isDebug;

    /**
     * SimpleDateFormat keeps mutable state, so formatWithTime locks on this instance around each
     * use.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public static String toDebugString(Object obj) {

        // Covers only the fields declared on the runtime class itself; inherited fields are not
        // included.
        Field[] fields = obj.getClass().getDeclaredFields();

        StringBuilder builder = new StringBuilder();
        if (fields != null && fields.length > 0) {

            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                try {

                    // If field.get throws, the name and "=" have already been appended. That entry
                    // then reads "name=" with no value and no spacing, and the stack trace is
                    // printed.
                    builder.append(field.getName()).append("=").append(field.get(obj)).append("   ");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Appends the wall-clock time, so "msg" becomes "msg    at time " followed by the formatted
     * instant.
     */
    private static String formatWithTime(final String message) {
        long time = System.currentTimeMillis();
        // This is java.sql.Date, which is a java.util.Date subclass holding the full millisecond
        // value, so hours, minutes and seconds still print.
        Date date = new Date(time);
        String formatted;
        synchronized (dateFormat) {
            formatted = dateFormat.format(date);
        }
        return message + "    at time " + formatted;
    }

    public static void logVerbose(final String tag, final String message) {
        // When the flag is off, each level method returns before building the time string.
        if (debugEnabled) {
            Log.v(tag, formatWithTime(message));
        }
    }

    public static void logVerboseWithThrowable(final String tag, final String message, Throwable tr) {
        if (debugEnabled) {
            Log.v(tag, formatWithTime(message), tr);
        }
    }

    /**
     * Logs only the throwable and adds no timestamp suffix.
     */
    public static void logWarnException(final String tag, Throwable tr) {
        if (debugEnabled) {
            Log.w(tag, tr);
        }
    }

    public static void logDebug(final String tag, final String message) {
        if (debugEnabled) {
            Log.d(tag, formatWithTime(message));
        }
    }

    public static void logDebugWithThrowable(final String tag, final String message, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, formatWithTime(message), tr);
        }
    }

    public static void logInfo(final String tag, final String message) {
        if (debugEnabled) {
            Log.i(tag, formatWithTime(message));
        }
    }

    public static void logInfoWithThrowable(final String tag, final String message, Throwable tr) {
        if (debugEnabled) {
            Log.i(tag, formatWithTime(message), tr);
        }
    }

    public static void logWarn(final String tag, final String message) {

        if (debugEnabled) {
            Log.w(tag, formatWithTime(message));
        }
    }

    public static void logWarnWithThrowable(final String tag, final String message, Throwable tr) {
        if (debugEnabled) {
            Log.w(tag, formatWithTime(message), tr);
        }
    }

    public static void logError(final String tag, final String message) {
        if (debugEnabled) {
            Log.e(tag, formatWithTime(message));
        }
    }

    public static void logErrorWithThrowable(final String tag, final String message, Throwable tr) {
        if (debugEnabled) {
            Log.e(tag, formatWithTime(message), tr);
        }
    }

}
