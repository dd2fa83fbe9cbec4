/*
 * Encodes a Bitmap as lossless PNG bytes in memory and can recycle the source bitmap once it has
 * been compressed.
 */
package com.evrovan.gamecenter.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                baos);
        // Recycling comes after compress, so a caller passing true must not touch the bitmap
        // afterwards.
        if (recycle){
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
           e.printStackTrace();
        }
        
        return result;
    }
}
