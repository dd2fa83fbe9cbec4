package com.evrovan.gamecenter.wallpaper.bitmapcache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Buffered line reader that throws EOFException at end of input instead of returning null.
 */
class LineReader implements Closeable {

    private final InputStream in;
    final Charset charset;

    private byte[] buffer;
    private int pos;
    private int end;

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only Charsets.ENCODING is accepted; any other charset is rejected here.
        if (!(charset.equals(Charsets.ENCODING))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Throws EOFException when the stream is exhausted. Because of this, a final line with no
     * terminating '\n' is never returned.
     */
    private void fillBuffer() throws IOException {
        int result;
        result = in.read(buffer, 0, buffer.length);

        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws java.io.IOException for underlying {@code InputStream} errors.
     */
    public String readLine() throws IOException {
        // Locking on the stream makes readLine and close on the same reader run one at a time.
        synchronized (in) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            if (pos >= end) {
                fillBuffer();
            }

            // Look for \n in the buffered bytes
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    // Moves past the '\n', so the next call starts at the following line.
                    pos = i + 1;
                    return res;
                }
            }

            // \n was not found before, so the string is longer than the buffer.
            ByteArrayOutputStream out
                    = new LineBuffer(this, (end - pos) + 80); // Extra capacity beyond the pending bytes
            for (; ; ) {
                out.write(buffer, pos, end - pos);
                // Mark unfilled
                end = -1;
                fillBuffer();
                // Try again, but reading only the new part of the buffer
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // When '\n' is the first new byte, there is nothing more to append.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (in) {
            // A second close does nothing. Any readLine after close throws IOException.
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }
}
