/*
 * Replaces the process-wide uncaught-exception handler so that a crash shows a toast, is written
 * as a properties log, is uploaded, and then ends with the process being killed. install must run
 * first: it stores the context that the other methods use and keeps the previous default handler.
 * On a crash, collectPackageInfo and saveCrashLog fill the shared crashInfo properties.
 * uploadSavedLogs then sends each .log file from the internal files directory and the external
 * crashlog directory through a FeedbackThread and deletes it. uploadPendingLogs lets the app send
 * logs left behind by an earlier run, and buildFeedbackParams, getDeviceModel and getNetworkType
 * supply the form fields for each upload.
 */
package com.evrovan.gamecenter.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.evrovan.gamecenter.network.NetworkUtil;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.StorageUtil;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = null;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Reused across crashes and never cleared, so keys from an earlier write stay until they are
     * set again.
     */
    private Properties crashInfo = new Properties();
    private final String feedbackUrl = "http://games.example/gamecenter/dofeed.jsp";
    Context context;
    /**
     * Caches the operator name once a lookup gives a non-null value.
     */
    private String operatorName = null;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        // Created on the first call, and the same instance is returned afterwards.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private void uploadLogFile(File file) {
        // A missing file is skipped without any error.
        if (file.exists()) {
            StringBuilder mStringBuilder = new StringBuilder();
            try {
                FileInputStream mFileInputStream = new FileInputStream(file);
                BufferedInputStream mBufferedInputStream = new BufferedInputStream(mFileInputStream);
                byte[] buffer = new byte[1024];
                int len = 0;

                // Reads the whole file into memory in 1024-byte chunks, so the caller can delete
                // the file as soon as this returns. The network upload itself runs on a
                // FeedbackThread.
                while ((len = mBufferedInputStream.read(buffer)) != -1) {
                    mStringBuilder.append(new String(buffer, 0, len));
                }
                mBufferedInputStream.close();
                String fileString = mStringBuilder.toString();

                NameValuePair[] postValues = buildFeedbackParams();
                new FeedbackThread(this, postValues, fileString).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null throwable counts as handled, so uncaughtException still kills the process. Order
     * matters here: package and Build info must be in crashInfo before saveCrashLog stores it, and
     * the new log must exist before uploadSavedLogs lists the files.
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return true;
        }
        ex.printStackTrace();
        String msg = ex.getLocalizedMessage();
        // The toast gets its own Looper thread because Toast needs a Looper, and the crashing
        // thread can be any thread.
        new ToastErrorThread(this, msg).start();

        collectPackageInfo(context);
        saveCrashLog(ex);
        uploadSavedLogs(context);
        return true;
    }

    private String saveCrashLog(Throwable ex) {
        String fileName = null;
        FileOutputStream fos = null;
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        ex.printStackTrace(mPrintWriter);

        // Appends each cause in the chain after the main trace.
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(mPrintWriter);
        }
        String stackTrace = mStringWriter.toString();
        mPrintWriter.close();
        crashInfo.put("STACK_TRACE", stackTrace);
        try {
            long timestamp = System.currentTimeMillis();
            // The .log ending is what LogFileFilter matches when the logs are listed later.
            fileName = "crash-" + timestamp + ".log";
            // Uses external storage when it is mounted, otherwise the app's private files
            // directory. listCrashLogs searches both places.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "gamevendor" + File.separator + "gamecenter"
                        + File.separator + "crashlog");
                StorageUtil.ensureDir(dir);
                fos = new FileOutputStream(new File(dir, fileName));
            } else {
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            }
            // Properties.store writes a comment header with the given text, followed by each
            // key=value pair.
            crashInfo.store(fos, "no comment");
            fos.flush();
        } catch (Exception e) {
            // Returns null on any write failure, and the finally block still closes the stream.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        return fileName;
    }

    /**
     * 上传本地的log日志
     */
    private void uploadSavedLogs(final Context context) {
        // 如果是DEBUG模式，不上传crash文件
        if (AppConfig.debugMode)
            return;

        // 在子线程中上传本地文件，并删除文件
        CrashLogEntry[] crashLogEntries = listCrashLogs(context);
        // Each file is deleted right after its content has been read and handed to a
        // FeedbackThread, whether or not that upload later succeeds.
        if (crashLogEntries != null && crashLogEntries.length > 0) {
            for (CrashLogEntry item : crashLogEntries) {
                File file = new File(item.path);
                uploadLogFile(file);
                file.delete();
            }
        }
    }

    private CrashLogEntry[] listCrashLogs(Context context) {
        ArrayList<CrashLogEntry> results = new ArrayList<CrashLogEntry>();
        LogFileFilter logFileFilter = new LogFileFilter(this);
        File file = context.getFilesDir();
        for (String logFile : file.list(logFileFilter)) {
            // Internal logs are tagged 2 and external ones 1, following CrashLogEntry's type
            // comment.
            CrashLogEntry internalCrashLogEntry = new CrashLogEntry(2, file + File.separator + logFile);
            results.add(internalCrashLogEntry);
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdFile = new File(Environment.getExternalStorageDirectory() + File.separator + "gamevendor" + File.separator + "gamecenter"
                    + File.separator + "crashlog" + File.separator);
            // External logs are listed only when storage is mounted and the crashlog directory
            // exists.
            if (sdFile.exists()) {
                for (String logFile : sdFile.list(logFileFilter)) {
                    CrashLogEntry crashLogEntry = new CrashLogEntry(1, sdFile + File.separator + logFile);
                    results.add(crashLogEntry);
                }
            }
        }
        // Returns an empty array when no logs are found.
        return results.toArray(new CrashLogEntry[results.size()]);
    }

    private String getOperatorName() {
        try {
            // Looked up only while the cache is null. A SIM code outside the three mapped branches
            // can leave it null, so the next call looks it up again.
            if (operatorName == null) {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                operatorName = telManager.getNetworkOperatorName();
                // Falls back to the SIM operator code when the network name is null or empty. A
                // null SIM code stores an empty string.
                if (operatorName == null || "".equals(operatorName)) {
                    String operatorId = telManager.getSimOperator();
                    if (operatorId != null) {
                        if (operatorId.equals("46000") || operatorId.equals("46002") || operatorId.equals("46007")) {
                            operatorName = "中国移动";
                        } else if (operatorId.equals("46001")) {
                            operatorName = "中国联通";
                        } else if (operatorId.equals("46003")) {
                            operatorName = "中国电信";
                        }
                    } else {
                        operatorName = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operatorName;
    }

    public void install(Context context) {
        // Keeps the previous default handler before replacing it. Every later call needs context,
        // so install must run before uploadPendingLogs.
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uploadPendingLogs() {
        uploadSavedLogs(context);
    }

    /**
     * 手机相关的硬件信息和运行环境
     */
    public void collectPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as "not set".
                String versionName = pi.versionName == null ? "not set" : pi.versionName;
                String versionCode = Integer.toString(pi.versionCode);
                crashInfo.put("versionName", versionName);
                crashInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorWithThrowable("CrashHandler", "Error while collect package info", e);
        }
        // Reads each declared field of Build statically through reflection. A field that can't be
        // read, or whose value is null, throws; the catch logs it and moves on to the next field.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                crashInfo.put(field.getName(), field.get(null).toString());
                Logger.logDebug("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Logger.logErrorWithThrowable("CrashHandler", "Error while collect crash info", e);
            }
        }
    }

    public NameValuePair[] buildFeedbackParams() {
        // Ten form fields: contact and name are sent as null, and other is sent as an empty
        // string.
        NameValuePair[] postValues = new NameValuePair[] { new BasicNameValuePair("uid", GameUtils.getChannelId(context)),
                new BasicNameValuePair("contact", null), new BasicNameValuePair("name", null), new BasicNameValuePair("suggest", "android crash log"),
                new BasicNameValuePair("type", "CrashLog"), new BasicNameValuePair("version", GameUtils.getVersionCode(context)),
                new BasicNameValuePair("model", getDeviceModel()), new BasicNameValuePair("network", getNetworkType()),
                new BasicNameValuePair("eid", GameUtils.getEid(context)), new BasicNameValuePair("other", "") };
        return postValues;
    }

    /**
     * 设备信息
     */
    public String getDeviceModel() {
        String model = "";
        try {
            // Example: manufacturer acme, model X1 and release 9 give acme_X1_Android 9.
            model = Build.MANUFACTURER + "_" + Build.MODEL + "_" + "Android " + Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 网络信息
     */
    public String getNetworkType() {
        String network = "";
        try {
            int type = NetworkUtil.getNetworkType(context);
            // Maps NetworkUtil codes as follows: 6 to 3G, 7 to Wifi, 0 to empty, and any other
            // value to 2G.
            if (type == 6)
                network = "3G";
            else if (type == 7) {
                network = "Wifi";
            } else if (type == 0) {
                network = "";
            } else {
                network = "2G";
            }

            String opera = getOperatorName();
            // Prefixes the operator when it is known. Example: operator Op with code 7 gives
            // Op_Wifi, and with code 0 gives Op_.
            if (opera != null && !"".equals(opera)) {
                network = opera + "_" + network;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return network;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Clears the first-open flag that ConfirmClickListener sets when an update download
        // starts.
        AppSettings.setIsFirstOpenApp(false);
        boolean handled = handleCrash(e);
        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
            Logger.logErrorWithThrowable("CrashHandler", "Error : ", e);
        } else {
            try {
                // The 5-second pause gives the toast and upload threads started in handleCrash
                // time to run before the process is killed. System.exit(10) follows killProcess.
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
                Logger.logErrorWithThrowable("CrashHandler", "Error : ", e1);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
