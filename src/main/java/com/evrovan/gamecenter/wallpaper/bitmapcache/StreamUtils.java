package com.evrovan.gamecenter.wallpaper.bitmapcache;

import com.evrovan.gamecenter.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * {@link InputStream} and {@link OutputStream} utilities.
 */
class StreamUtils {

    /**
     * Copies all bytes from the {@link File} to the {@link OutputStream}.
     *
     * @param from the input file.
     * @param to   the output stream.
     * @return the number of bytes read from the input file.
     * @throws java.io.IOException if an I/O error occurs.
     */
    static long copyStream(File from, OutputStream to) throws IOException {
        // The helper closes both the file stream opened here and the caller's `to`, so `to` cannot
        // be written to after this returns or throws.
        return copyStream(new FileInputStream(from), to);
    }

    /**
     * Copies all bytes from the {@link java.io.InputStream} to the {@link java.io.File}.
     * The {@link java.io.InputStream} is closed.
     *
     * @param from the input stream.
     * @param to   the output file.
     * @return the number of bytes read from the input stream.
     * @throws java.io.IOException if an I/O error occurs.
     */
    static long copyStream(InputStream from, File to) throws IOException {
        // The file stream opened here is closed by the helper, and so is the caller's `from`.
        OutputStream out;
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            closeQuietly(from);
            throw e;
        }
        return copyStream(from, out);
    }

    /**
     * Both streams are closed in the finally block even when read, write or flush throws. Close
     * errors are only logged, but read, write and flush errors still propagate. The result counts
     * every byte written.
     */
    private static long copyStream(InputStream from, OutputStream to) throws IOException {
        try {
            byte[] buf = new byte[0x1000]; // 4K
            long total = 0;
            while (true) {
                // read may return fewer bytes than the buffer holds; only -1 ends the loop.
                int r = from.read(buf);
                if (r == -1) {
                    break;
                }
                to.write(buf, 0, r);
                total += r;
            }
            // Flushing inside the try lets a flush failure reach the caller; a failure inside the
            // later close would only be logged.
            to.flush();
            return total;
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    /**
     * Closes {@code closeable}, logging any I/O error instead of throwing it.
     * Does nothing if {@code closeable} is null.
     */
    static void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.logInfoWithThrowable(LogTags.TAG, "Failed to close InputStream", e);
            }
        }
    }

    /**
     * Closes {@code closeable}, logging any I/O error instead of throwing it.
     * Does nothing if {@code closeable} is null.
     */
    static void closeQuietly(OutputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.logInfoWithThrowable(LogTags.TAG, "Failed to close OutputStream", e);
            }
        }
    }
}
