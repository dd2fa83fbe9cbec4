/*
 * Turns a rating score into a bitmap strip of stars. toStarLevel maps the score to a StarLevel,
 * and getBitmap returns the cached strip for that level or draws it with drawStars, which stores
 * it in the cache. The single instance is created on the first getInstance call using that
 * context's star images; contexts passed later are ignored.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evrovan.gamecenter.R;

import java.util.HashMap;

public class StarBitmapCache {

    private static StarBitmapCache instance;

    private Bitmap starBitmap;
    private Bitmap halfStarBitmap;
    private Bitmap grayStarBitmap;

    /**
     * One bitmap per level, filled lazily by drawStars.
     */
    private HashMap<StarLevel, Bitmap> bitmapCache;

    private StarBitmapCache(Context context) {
        starBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);
        halfStarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.half_star);
        grayStarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gray_star);
        bitmapCache = new HashMap<StarLevel, Bitmap>();
    }

    /**
     * The bitmap is five star widths wide, one star high and transparent. It holds full stars from
     * the left, then an optional half star, then gray stars until drawn reaches five.
     */
    private Bitmap drawStars(int count, boolean halfStar, StarLevel level) {
        int paddingStars = 5;
        int paddingRight = 0;
        int paddingLeft = 0;
        // Both paddings are 0, so a 20-pixel star gives a strip 100 pixels wide.
        int width = starBitmap.getWidth() * paddingStars + paddingLeft + paddingRight;

        Bitmap targetBitmap = Bitmap.createBitmap(width, starBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        targetBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(targetBitmap);

        Paint paint = new Paint();

        int left = paddingLeft;
        int drawn = 0;
        while (drawn < count) {
            canvas.drawBitmap(starBitmap, left, 0, paint);
            left += starBitmap.getWidth() + paddingRight;
            drawn++;
        }

        if (halfStar) {
            canvas.drawBitmap(halfStarBitmap, left, 0, paint);
            left += starBitmap.getWidth() + paddingRight;
        }

        while (drawn < paddingStars) {
            canvas.drawBitmap(grayStarBitmap, left, 0, paint);
            left += starBitmap.getWidth() + paddingRight;
            drawn++;
        }
        // Cached before returning, so each level is drawn only once.
        bitmapCache.put(level, targetBitmap);
        return targetBitmap;
    }

    public static StarBitmapCache getInstance(Context context) {
        if (instance == null) {
            synchronized (StarBitmapCache.class) {
                if (instance == null) {
                    instance = new StarBitmapCache(context);
                }
            }
        }
        return instance;
    }

    public Bitmap getBitmapForScore(double score) {
        StarLevel level = toStarLevel(score);
        return getBitmap(level);
    }

    /**
     * A null level matches no branch and returns null.
     */
    public Bitmap getBitmap(StarLevel level) {
        Bitmap bitmap = null;
        if (bitmapCache.containsKey(level)) {
            bitmap = bitmapCache.get(level);
        } else {
            if (level == StarLevel.STAR_0) {
                bitmap = drawStars(0, false, level);
            } else if (level == StarLevel.STAR_1) {
                bitmap = drawStars(1, false, level);
            } else if (level == StarLevel.STAR_1_5) {
                bitmap = drawStars(1, true, level);
            } else if (level == StarLevel.STAR_2) {
                bitmap = drawStars(2, false, level);
            } else if (level == StarLevel.STAR_2_5) {
                bitmap = drawStars(2, true, level);
            } else if (level == StarLevel.STAR_3) {
                bitmap = drawStars(3, false, level);
            } else if (level == StarLevel.STAR_3_5) {
                bitmap = drawStars(3, true, level);
            } else if (level == StarLevel.STAR_4) {
                bitmap = drawStars(4, false, level);
            } else if (level == StarLevel.STAR_4_5) {
                bitmap = drawStars(4, true, level);
            } else if (level == StarLevel.STAR_5) {
                bitmap = drawStars(5, false, level);
            }
        }
        return bitmap;
    }

    /**
     * Relies on enum order: whole levels are at positions 0 to 5 and half levels at 6 to 9, so
     * adding 5 to the whole part gives the matching half level. Example: 2.5 gives tmpScore 25 and
     * index 2; the remainder 5 makes the index 7, which is STAR_2_5. 4.0 gives 40 and index 4,
     * which is STAR_4.
     */
    public StarLevel toStarLevel(double score) {
        StarLevel starLevel;
        if (score <= 0.0) {
            starLevel = StarLevel.STAR_0;
        } else if (score >= 5.0) {
            starLevel = StarLevel.STAR_5;
        } else {
            int tmpScore = (int) Math.floor(score * 10);
            int index = tmpScore / 10;
            if (tmpScore % 10 != 0) {
                index += 5;
            }
            // Whole-number results below 3 are raised to STAR_3; for example, 1.0 gives STAR_3.
            if (index < 3)
                index = 3;
            starLevel = StarLevel.values()[index];
        }
        return starLevel;
    }
}
