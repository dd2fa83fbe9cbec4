/*
 * Storage helpers: directory paths relative to the external storage root, a free-space check, and
 * a file lookup that falls back to the app cache when external storage is not mounted. It also
 * creates the app directories and zips a single file. Each path constant starts and ends with a
 * separator, so it can be appended straight onto a root path.
 */
package com.evrovan.gamecenter.util;

import android.os.Environment;
import android.os.StatFs;

import com.evrovan.gamecenter.app.GameCenterApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StorageUtil {

    public static final String BASE_DIR = File.separator + "sogou" + File.separator + "gamecenter"
            + File.separator;

    public static final String CAMERA_DIR = BASE_DIR + "camera" + File.separator;

    public static final String IMAGES_DIR = BASE_DIR + "images" + File.separator;

    public static final String CRASHLOG_DIR = BASE_DIR + "crashlog" + File.separator;

    public static final String PORTRAIT_DIR = BASE_DIR + "potraits" + File.separator;

    public static final String LOG_DIR = BASE_DIR + "log" + File.separator;

    /**
     * Returns -1 when no space is available, 0 when there is less than totalSize, and 1 otherwise.
     * The long casts before multiplying avoid int overflow: 1,000,000 blocks of 4,096 bytes is
     * 4,096,000,000 bytes, beyond the int range.
     */
    public static int getAvailableSpaceState(long totalSize) {
        File root = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(root.getAbsolutePath());
        long availSize = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        int result = -1;
        if (availSize == 0) {
            result = -1;
        } else {
            if (availSize < totalSize) {
                result = 0;
            } else {
                result = 1;
            }
        }
        return result;
    }

    /**
     * relativePath is appended as plain text, so it needs a leading separator, as the constants
     * here have.
     */
    public static File getStorageFile(String relativePath) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new File(Environment.getExternalStorageDirectory() + relativePath);
        }
        return new File(GameCenterApplication.getInstance().getCacheDir() + relativePath);
    }

    /**
     * Only four directories are created here; LOG_DIR is not among them.
     */
    public static void createAppDirs() {
        ensureDir(new File(Environment.getExternalStorageDirectory() + CAMERA_DIR));
        ensureDir(new File(Environment.getExternalStorageDirectory() + IMAGES_DIR));
        ensureDir(new File(Environment.getExternalStorageDirectory() + CRASHLOG_DIR));
        ensureDir(new File(Environment.getExternalStorageDirectory() + PORTRAIT_DIR));
    }

    /**
     * mkdirs also creates missing parent directories; its result is not checked.
     */
    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Writes a single zip entry named after the input file. A missing input returns before any
     * output exists. If an exception happens after the output stream is opened, the finally block
     * deletes the partial output file.
     */
    public static void zipFile(String outFilePath, String inFilePath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        boolean done = false;
        try {
            File file = new File(inFilePath);
            if (file.exists() == false) {
                return;
            } else {
                fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis);
                // The data is copied in 1 KB chunks.
                byte[] buf = new byte[1024];
                fos = new FileOutputStream(outFilePath);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                zos = new ZipOutputStream(bos);
                ZipEntry ze = new ZipEntry(file.getName());
                zos.putNextEntry(ze);
                int count;
                while ((count = bis.read(buf)) != -1) {
                    zos.write(buf, 0, count);
                    zos.flush();
                }
                // Closed here on success; the finally block closes the streams again to cover the
                // exception path.
                bis.close();
                fis.close();
                zos.close();
                bos.close();
                fos.close();
                done = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(fis);
            closeQuietly(zos);
            closeQuietly(fos);
            if (!done && fos != null) {
                new File(outFilePath).delete();
            }
        }
    }

    /**
     * Close errors are printed and swallowed, so one failed close does not stop the others.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
