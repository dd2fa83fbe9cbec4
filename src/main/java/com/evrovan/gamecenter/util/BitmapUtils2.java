/*
 * Turns bitmaps and drawables into rounded, circular or resized bitmaps for app icons, and looks
 * up installed apps' icons. The static initializer sets the shared icon size from the display, and
 * roundBitmapWithSize uses it as a minimum output size. The rounding methods draw a mask and then
 * draw the source with SRC_IN. cropToSquare and the roundBitmap overloads recycle the source, so
 * callers must not reuse it.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.evrovan.gamecenter.app.GameCenterApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapUtils2 {
	public static int iconWidth=72;
	public static int iconHeight=72;
	static{
		Context context=GameCenterApplication.getInstance().getApplicationContext();
		DisplayMetrics metrics=new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		// Converts 60 dp to pixels and rounds to nearest: at density 1.5 this is 90.5, which
		// becomes 90. Both dimensions get the same value.
		iconWidth=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics)+0.5f);
		iconHeight=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics)+0.5f);
	}
	private final static HashMap<String,SoftReference<Bitmap>> bitmapCache=new HashMap<String,SoftReference<Bitmap>>();
	
	public static Bitmap roundBitmap(Bitmap source){
		return roundBitmap(source, 8, 8);
	}
	
	public static Bitmap roundBitmap(Bitmap source,int xRadius,int yRadius){
		boolean recycle=true;
		return roundBitmapWithSize(source, xRadius, yRadius, recycle);
	}
	public static Bitmap roundBitmapWithSize(Bitmap source,int xRadius,int yRadius, boolean recycle){
		int bw=source.getWidth();
		int bh=source.getHeight();
		// The output is enlarged to the icon size only when both sides are below it, and the
		// source is stretched to fill. A 40x40 source at icon size 90 gives 90x90, while 40x120
		// keeps its own size.
		if (bw<iconHeight&&bh<iconWidth) {
			bw=iconHeight;
			bh=iconWidth;
		}
		Bitmap output=Bitmap.createBitmap(bw, bh, Config.ARGB_8888);
		output.eraseColor(0x00000000);
		Canvas canvas=new Canvas(output);
		final Rect rect=new Rect(0, 0, bw, bh);
		final RectF rectF=new RectF(rect);
		final Paint paint=new Paint();
		paint.setAntiAlias(true);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps source pixels only
		// inside it, which leaves the corners transparent.
		canvas.drawRoundRect(rectF, xRadius, yRadius, paint);

		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(source, null, rect, paint);
		
		if (recycle) {
			source.recycle();
		}
		return output;
	}
	public static Bitmap drawableToBitmap(Drawable drawable) {
	Bitmap bitmap=null;
		try{
		int w=drawable.getIntrinsicWidth();
		int h=drawable.getIntrinsicHeight();
		// Opaque drawables get the cheaper RGB_565 format without alpha; all others need
		// ARGB_8888.
		Config config=drawable.getOpacity()!=PixelFormat.OPAQUE?Config.ARGB_8888:Config.RGB_565;
		// createBitmap throws for a non-positive intrinsic size, such as the -1 a plain colour
		// drawable reports. The catch swallows it and null is returned.
		bitmap=Bitmap.createBitmap(w, h, config);
		Canvas canvas=new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		}catch(Exception e){
		}
		return bitmap;
		}
	/**
	 * The drawable's own bitmap, or else the drawable drawn at its intrinsic size (at least 1 px
	 * each way, for drawables such as colours that have none), so any kind of drawable works.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable
				&& ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
    public static Drawable getAppIcon(String packageName,Context context){
    	
    	PackageManager packageManager=context.getPackageManager();
    	Drawable icon=null;
		try {
			// Returns null, after printing the stack trace, when no package by that name is
			// installed.
			icon = packageManager.getApplicationIcon(
					packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
    }
	public static Bitmap cropToSquare(Bitmap source){
		int min=Math.min(source.getHeight(),source.getWidth());
		
		Bitmap output=Bitmap.createBitmap(min,min,Config.ARGB_8888);
		output.eraseColor(0x00000000);
		Canvas canvas=new Canvas(output);

		final Rect rect=new Rect(0,0,min,min);
		final RectF rectF=new RectF(rect);
		final Paint paint=new Paint();
		paint.setAntiAlias(true);
		// The corner radius equals the side length, so the mask is round. The whole source is
		// stretched into the square rather than cut, so a 100x60 source is squeezed to 60x60.
		canvas.drawRoundRect(rectF, min, min, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(source, null, rect, paint);

		source.recycle();
		return output;
	}
	public static Bitmap scaleBitmap(Bitmap bitmap,int newWidth,int newHeight){
		Matrix matrix=new Matrix();
		// The factor comes from the width alone and is applied to both axes: 200x100 with newWidth
		// 72 gives 0.36 and a 72x36 result.
		float scale=(float)newWidth/bitmap.getWidth();
		matrix.postScale(scale,scale);
		Bitmap bitmapNew=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(), matrix,true);
		return bitmapNew;
	}
    
}
