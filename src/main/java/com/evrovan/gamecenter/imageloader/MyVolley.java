/*
 * Holds the app-wide Volley objects as static state: a main request queue, a secondary queue, an
 * ImageLoader on the main queue, and a BitmapCache with memory and disk layers. init must run
 * before any getter or cancel call, each of which throws IllegalStateException otherwise, while
 * clearMemoryCache does nothing before init. Calling init again replaces every object.
 */
package com.evrovan.gamecenter.imageloader;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.StorageUtil;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapCache;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapCacheBuilder;

import java.io.File;

public class MyVolley {
	private static RequestQueue requestQueue;
	private static RequestQueue secondaryQueue;
	private static ImageLoader imageLoader;
	private static BitmapCache bitmapCache;
	/**
	 * One eighth of the VM's maximum heap in bytes, used as the memory cache limit; with a 256 MB
	 * heap that is 32 MB.
	 */
	public static final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

	private static boolean initialized = false;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		secondaryQueue = Volley.newRequestQueue(context, null, 2);

		// The cache must exist before the ImageLoader is built, since it is passed to its
		// constructor.
		initBitmapCache();
		imageLoader = new ImageLoader(requestQueue, bitmapCache);

		initialized = true;
	}

	public static void cancelRequest(Object tag) {
		if (!initialized)
			throw new IllegalStateException("you must call init method before you can use MyVolley");
		// Only the main queue is searched; cancelSecondaryRequests or cancelAllRequests reach the
		// secondary one.
		requestQueue.cancelAll(tag);
		Logger.logDebug("MyVolley", "request with tag " + tag + " has canceled");
	}

	public static void cancelAllRequests(String tag) {
		if (!initialized)
			throw new IllegalStateException("you must call init method before you can use MyVolley");
		// Unlike cancelRequest, this cancels the tag on both queues.
		secondaryQueue.cancelAll(tag);
		requestQueue.cancelAll(tag);
	}

	public static RequestQueue getRequestQueue() {
		if (!initialized)
			throw new IllegalStateException("you must call init method before you can use MyVolley");

		return requestQueue;
	}

	public static RequestQueue getSecondaryQueue() {
		if (!initialized)
			throw new IllegalStateException("you must call init method before you can use MyVolley");

		return secondaryQueue;
	}

	public static void cancelSecondaryRequests(Object tag) {
		if (!initialized)
			throw new IllegalStateException("you must call init method before you can use MyVolley");

		secondaryQueue.cancelAll(tag);
	}

	public static ImageLoader getImageLoader() {
		if (!initialized)
			throw new IllegalStateException("you must call init method before you can use MyVolley");

		return imageLoader;
	}

	public static BitmapCache getBitmapCache() {
		if (!initialized)
			throw new IllegalStateException("you must call init method before you can use MyVolley");

		return bitmapCache;
	}

	public static void clearMemoryCache() {
		if (initialized && bitmapCache != null) {
			bitmapCache.clearMemory();
		}
	}

	private static void initBitmapCache() {
		File storageFile = StorageUtil.getStorageFile(StorageUtil.IMAGES_DIR);
		StorageUtil.ensureDir(storageFile);

		BitmapCacheBuilder bitmapCacheBuilder = new BitmapCacheBuilder();

		bitmapCacheBuilder.setMemoryCacheEnabled(true).setMemoryCacheMaxSize(maxCacheSize);

		bitmapCacheBuilder.setDiskCacheEnabled(true).setDiskCacheLocation(storageFile);

		bitmapCache = bitmapCacheBuilder.build();

		// The logged size is in whole megabytes, rounded down by integer division.
		Logger.logDebug("MyVolley", "Cache size = " + (maxCacheSize / 1024 / 1024) + "MB");
	}

}
