/*
 * Builds a 256-entry lookup table at class load and offers a null check that throws
 * NullPointerException on null and otherwise returns its argument unchanged.
 */
package com.evrovan.gamecenter.media.video;

import android.os.Build;

public class ChecksumUtils {
    private static long[] crcTable = new long[256];
    private static final boolean isDebuggable = (Build.TYPE.equals("eng") || Build.TYPE.equals("userdebug"));

    // 生成CRC64查找表
    static {
        for (int i = 0; i < 256; ++i) {
            long chk = i;
            for (int j = 8; j > 0; --j) {
                // Eight rounds per byte value; the constant is XORed in only when the low bit
                // about to be shifted out is 1.
                chk = ((chk & 1) != 0 ? -7661587058870466123L : 0L) ^ (chk >> 1);
            }
            crcTable[i] = chk;
        }
    }

    /**
     * 要求对象非空，为空时抛出空指针异常
     */
    public static <T> T requireNonNull(T o) {
        if (o == null) {
            throw new NullPointerException();
        }

        return o;
    }
}
