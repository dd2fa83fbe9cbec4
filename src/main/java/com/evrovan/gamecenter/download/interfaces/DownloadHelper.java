/*
 * Static helpers turn numeric download statuses into icons, strings, colours and visibilities, and
 * drive starting and opening downloads. A start request goes through showMobileDataWarning, which
 * either shows a confirm dialog or calls the callback at once. The callback then calls
 * startDownload, which builds a DownloadRequest and enqueues it with the DownloadManager2
 * singleton. openCompletedDownload reads a finished row from the content resolver, records its
 * package in GameUtils.pkgGameMap and sends a view intent for the file. The lookup tables and
 * error messages are static maps filled once by static blocks when the class loads.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.BroadcastActivity;
import com.evrovan.gamecenter.activity.MainActivity;
import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.ui.DownloadNotifyCallback;
import com.evrovan.gamecenter.download.ui.DownloadNotifyDialog;
import com.evrovan.gamecenter.network.NetworkUtil;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.AsyncDrawable;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.ImageLoadTask;
import com.evrovan.gamecenter.util.Logger;

import java.io.File;
import java.util.Collection;

/*
 * 处理下载管理器相关逻辑
 */
public class DownloadHelper {

	/**
	 * Package-private so ErrorToastThread can read the message for its code; entries are put in by
	 * the later static block.
	 */
	static SparseArray<String> errorMessages = new SparseArray<String>();
	
	/**
	 * Keys are status codes; SparseIntArray.get returns 0 for any key not put here, such as 8 or
	 * 1024, so getIconRes yields 0 for them.
	 */
	private static SparseIntArray statusIconMap = new SparseIntArray();
	static{
		statusIconMap.put(16, R.drawable.download); //下载失败      
		statusIconMap.put(1, R.drawable.download); //等待下载
		statusIconMap.put(2, R.drawable.download_pause); //正在下载
		statusIconMap.put(4, R.drawable.download_continue); //下载暂停
		statusIconMap.put(512, R.drawable.download);
	    statusIconMap.put(32, R.drawable.installation); //下载成功
	    statusIconMap.put(64, R.drawable.updates);	//已安装(升级)
	    statusIconMap.put(128, R.drawable.open);	//已安装(打开)
	}
	
	/**
	 * Read only by requireStatusTextRes, and its mapping differs from the switch in
	 * getStatusTextRes: 64 maps to R.string.update here but to R.string.download_update there.
	 */
	private static SparseIntArray statusTextMap = new SparseIntArray();
	static {
		statusTextMap.put(16, R.string.download_error); //下载失败
		statusTextMap.put(4, R.string.resume_download); //下载暂停
		statusTextMap.put(1, R.string.download_pendding); //等待下载
		statusTextMap.put(2, R.string.download_paused); //正在下载
	    statusTextMap.put(32, R.string.download_install); //下载成功
	    statusTextMap.put(64, R.string.update); //下载成功
	    statusTextMap.put(128, R.string.download_open); //下载成功
	    statusTextMap.put(512, R.string.download);
	}
	
	/*
     * 根据状态值获取对应的文本资源ID
     */
    public static int getStatusTextRes(int status) {
    	int statusId;
	        // Unlisted statuses fall to download_unknow rather than throwing; requireStatusTextRes
	        // is the variant that throws for unmapped codes.
	        switch (status) {
	            case 8:
	            	statusId = R.string.download_success;
	                break;
	            case 64:
	            	statusId = R.string.download_update;
	                break;
	            case 128:
	            	statusId = R.string.download_open;
	                break;
	            case 1:
	                statusId = R.string.download_paused;
	                break;
	            case 2:
	            	statusId = R.string.download_paused;
	                break;
	            case 4:
	            	statusId = R.string.resume_download;
	                break;
	            case 16:
	            	statusId = R.string.download_error;
	                break;
	            case 512:
	            	statusId = R.string.download;
	                break;
	            case 1024:
	            	statusId = R.string.download;
	            	break;
	            case 32:
	            	statusId = R.string.download_install;
	                break;
	            default:
	            	statusId = R.string.download_unknow;
	        }
	        return statusId;
    }
    
    /*
     * 获取当前状态对应的文本标签
     */
    public static String getStatusLabel(int downloadStatus) {
		// Statuses not listed in the switch, such as 512 or 1024, return this empty string.
		String statusText = "";
    	switch (downloadStatus) {
		case 2:
		case 1:
			statusText = "暂停";
			break;
		case 4:
			statusText = "已暂停";
			break;
		case 8:
		case 64:
		case 128:
		case 32:
			statusText = "下载成功";
			break;
		case 16:
			statusText = "下载失败";
			break;
		default:
			break;
		}	
		return statusText;
	}
    
    /*
     * 获取列表中对应状态显示的图标的资源id
     */
    public static int getListIconRes(int status) {
		// List rows swap in list-specific drawables for statuses 4 and 2; every other status goes
		// through the shared icon table.
		if(status == 4) {
			return R.drawable.downloadlist_continue;
		}
		if(status == 2) {
			return R.drawable.downloadlist_pause;
		}
		return getIconRes(status);
	}
    
    /*
     * 获取状态对应的图标的资源ID
     */
    public static int getIconRes(int status) {
		return statusIconMap.get(status);
	}
    
    /**
     * True for every status except 1.
     */
    public static boolean isNotPending(int status) {
		return status != 1;
	}
    
    /**
     * Returns 4 for statuses 1, 8, 16, 32, 64, 128, 512 and 1024, and 0 for every other status,
     * including 2 and 4.
     */
    public static int getStatusAction(int status) {
    	int action;
	        switch (status) {
	        	case 1:
	        	case 8:
	        	case 16:
	        	case 32:
	            case 64:
	            case 128:
	            case 512:
	            case 1024:
	            	action = 4;
	                break;
	            default:
	            	action = 0;
	        }
	        return action;
    }
    
    /*
     * 根据状态值获取可见性
     */
    public static int getStatusVisibility(int status) {
    	int visibility;
	        // Only statuses outside the listed set, for example 2, leave the view visible.
	        switch (status) {
	            case 1:
	            case 4:
	            case 8:
	            case 16:
	            case 32:
	            case 64:
	            case 128:
	            case 512:
	            case 1024:
	                visibility = View.GONE;
	                break;
	            default:
	            	visibility = View.VISIBLE;
	        }
	        return visibility;
    }
    
    /*
     * 根据状态值获取可见性
     */
    public static int getInstallVisibility(int status) {
    	int visibility;
	        // Uses INVISIBLE rather than GONE for 32 and 128, so the view keeps its layout space
	        // while hidden.
	        switch (status) {
	            case 32:
	            	visibility = View.INVISIBLE;
	            	break;
	            case 128:
	            	visibility = View.INVISIBLE;
	            	break;
	            default:
	            	visibility = View.VISIBLE;
	        }
	        return visibility;
    }
    
    /*
     * 根据状态值获取对应的颜色值
     */
    public static int getStatusColor(int status) {
		int colorId;
		switch (status) {
		    case 1:
		        colorId = R.color.textcolor_downloading;
		        break;		    
		    default:
		    	colorId = R.color.white;
		}
		// Resolves the colour through the application singleton, so the method needs no Context
		// argument; only status 1 gets the downloading colour.
		return GameCenterApplication.getInstance().getApplicationContext().getResources().getColor(colorId);
	}
    
    /*
     * download percent
     */
    public static int getProgressPercent(long totalBytes, long currentBytes) {
        // A zero or negative total yields 0 instead of dividing by zero; otherwise the product is
        // computed in long before truncating, so 512 of 2048 bytes gives 51200 / 2048 = 25.
        return totalBytes <= 0 ? 0 : (int) ((100 * currentBytes) / totalBytes);
    }
    
    /*
     * compute download speed in KB/s
     */
    public static float computeSpeedKbps(long currentBytes, long lastBytes, long lastTime, long currentTime) {
    	// Byte delta in KB divided by time delta in seconds: 204800 bytes over 2000 ms gives 200 /
    	// 2 = 100. Equal timestamps divide by 0.0, giving infinity, or NaN when no bytes arrived.
    	float speed = (float) ((float) ((currentBytes - lastBytes) / 1024.0) / ((currentTime - lastTime) / 1000.0));
        return speed;
    }
    
    public static Float roundToDecimals(float num, int digit){
    	int multiple = (int)Math.pow(10, digit);
    	
    	// Scales, rounds to the nearest integer and divides back in float: 3.14159 with digit 2
    	// becomes round(314.159) = 314, then 3.14.
    	return (float)Math.round(num*multiple)/multiple;
    }
    
    static {    	
		 // Codes without an entry here make showErrorToast do nothing.
		 errorMessages.put(493, "服务器开小差啦，暂时不能下载哦~");
		 errorMessages.put(494, "服务器开小差啦，暂时不能下载哦~");
		 errorMessages.put(495, "服务器开小差啦，暂时不能下载哦~");
		 errorMessages.put(496, "服务器开小差啦，暂时不能下载哦~");
		 errorMessages.put(497, "服务器开小差啦，暂时不能下载哦~");
		 errorMessages.put(489, "服务器开小差啦，暂时不能下载哦~");
		 
		 // The storage state is read once at class load, so the message for 498 does not follow
		 // later mount changes.
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) // SD卡空间不足
		 errorMessages.put(498, "亲，手机SD卡满啦，清理一下再试。"); 
		    else // 内部存储空间不足
			errorMessages.put(498, "亲，手机内存满啦，清理一下再试。");	 
			// The else covers only the put above; this put and the next one run on every path.
			errorMessages.put(492, "亲，文件创建出错，清理一下再试。");
    		errorMessages.put(499, "亲，无法加载SD卡，检查一下吧。");

    }  
    
    /*
     * 错误码弹出错误提示
     */
    public static void showErrorToast(int errorCode, Context context) {
    	  // Only codes with a message show anything; the toast runs on a fresh ErrorToastThread
    	  // with its own Looper, so callers may be on any thread.
    	  if (errorMessages.get(errorCode) != null)
    	  {
    		  new ErrorToastThread(context, errorCode).start();
    	  }
    }
    
    /*
     * 下载管理器入口
     */
	public static void openDownloadTab(Context context) {
		Intent i = new Intent(context, MainActivity.class);
		i.putExtra("tab", 4);
		// NEW_TASK lets a non-Activity context, such as the application, start MainActivity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	/*
     * Load icon
     */
    public static void loadIconInto(Context context, ImageView iconView, String iconPath, int dftIcon) {
		Resources res = context.getResources();
		Drawable drawable = BitmapUtils2.getAppIcon(iconPath, context);
		Bitmap bm = null;
		// Adaptive and vector icons (API 26+) have no bitmap and get the default icon.
		if(drawable instanceof BitmapDrawable) {
			bm = ((BitmapDrawable) drawable).getBitmap();
		}
		// When needsLoad returns false the view is left as it is.
		if (ImageLoadTask.needsLoad(iconPath, iconView)) {
			final ImageLoadTask task = new ImageLoadTask(iconView, iconPath);
			// Until the task finishes, the view shows the decoded default icon inside an
			// AsyncDrawable that holds the task.
			AsyncDrawable mAsyncDrawable = new AsyncDrawable(res, BitmapFactory.decodeResource(res, dftIcon), task);
			iconView.setImageDrawable(mAsyncDrawable);
			if(bm != null) {
				// The task gets a copy with the same config and mutability, not the bitmap owned
				// by the drawable.
				Bitmap mBitmap = bm.copy(bm.getConfig(), bm.isMutable());	
				task.execute(mBitmap);
			}else{
				// Without a bitmap the task is never executed, and the default icon is also set as
				// the view's background.
				iconView.setBackgroundResource(dftIcon);
			}
		}
	}

    /**
     * isUpdate travels as the callback's forceStart and comes back as startDownload's isUpdate,
     * where it picks enqueueUpdate over enqueue.
     */
    public static void startDownloadFromInfo(final Context context, final DownloadManager rawDownloadManager, final DownloadInfo info, final DownloadListener listener, final boolean isUpdate) {
		
		// Any exception is logged, and a failure here starts no download.
		try {
			// The flag is set on the caller's manager before any dialog appears.
			rawDownloadManager.setUseMyDownloads(true);
			showMobileDataWarning(context, new DownloadStartCallback(info, context, listener, isUpdate));
		} catch (Exception e) {
			Logger.logDebugWithThrowable("SoGou_GameCenter_DownloadManager", "download not started", e);
		}
	}
	
    public static void startDownloadFromFields(Context context, DownloadManager rawDownloadManager, String docid, String downloadTitle, String name, String iconurl, String url, String versionCode, boolean isUpdate, DownloadListener listener){
        DownloadManager rawDM = DownloadManager2.getInstance(context).getDownloadManager();
        // The two trailing fields are empty strings; the item is later passed to startDownload
        // where a DownloadInfo is expected.
        DownloadTaskInfo item = new DownloadTaskInfo(name, downloadTitle, docid, url, iconurl, "", "");
			try {
				rawDM.setUseMyDownloads(true);
				showMobileDataWarning(context, new DownloadItemCallback(item, context, listener, isUpdate));
			} catch (Exception e) {
				Logger.logDebugWithThrowable("SoGou_GameCenter_DownloadManager", "download not started", e);
			}
	}
    
    /**
     * Called from the two callbacks' onDismiss and onConfirm, so it runs after the mobile-data
     * check has passed or been confirmed.
     */
    static void startDownload(DownloadInfo item, Context context, DownloadListener listener, boolean isUpdate) {

		Uri uri = Uri.parse(item.getDownloadUrl());
		DownloadRequest request = new DownloadRequest(uri);
		request.setDocid((CharSequence) item.getDocid());
		request.setPackageName(item.getPackage_name());
		request.setTitle((CharSequence) item.getName());
		request.setIconUrl((CharSequence) item.getIconUrl());
		request.setVersionCode(item.getVersioncode());
		// Both paths key the enqueue by package name and pass the listener through unchanged.
		if(isUpdate) {
			DownloadManager2.getInstance(context).enqueueUpdate(request, item.getPackage_name(), listener);
		}else{
			DownloadManager2.getInstance(context).enqueue(request, item.getPackage_name(), listener);
		}		
	}

	public static void showMobileDataWarning(Context context, DownloadNotifyCallback callback) {
		// 7: WIFI
		if(AppSettings.isNotWifiEnvironmentRemind() && NetworkUtil.getNetworkType(context) != 7){
			DownloadNotifyDialog dialog = new DownloadNotifyDialog(context, "未连接到WIFI，下载将消耗一些流量。确定要下载吗？", "确定", "取消", callback);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();		
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			// The cast requires context to be an Activity; the width is 90% of the display width,
			// for example 1080 px gives 972.
			params.width = (int)(((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.9);
			dialog.getWindow().setAttributes(params);
			dialog.show();
		}else{
			callback.onDismiss();
		}
	}
	
	public static void launchPackage(Context context, String pkg) {		
		try {
			// Any failure, including an unknown package, is printed and swallowed, so callers get
			// no signal.
			AppLauncher.getInstance().launch(pkg);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void openCompletedDownload(DownloadManager manager, Long id, Context context) {
		Uri uri = manager.getUriForId(id.longValue());
		Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
		// If there is an app to open this download, try to do so
		if (cursor != null) {
			// getColumnIndexOrThrow throws if a column is missing; the exception propagates, but
			// the finally still closes the cursor.
			try {
				if (cursor.moveToFirst()) {
						String fileName = cursor.getString(cursor.getColumnIndexOrThrow(
                               "_data"));
						String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(
                               "mimetype"));
						// This early return still passes through the finally, which closes the
						// cursor.
						if(!checkFileExists(context, fileName)){
							//没有可以打开的文件
							return;
						}
						File file = new File(fileName);

						String pkgname = cursor.getString(cursor.getColumnIndexOrThrow(
                                "package"));
                        String docid = cursor.getString(cursor.getColumnIndexOrThrow(
                                "docid"));

                        MyGameInfo gameInfo = new MyGameInfo();
                        gameInfo.pkgName = pkgname;
                        gameInfo.docid = docid;
                        Logger.logDebug("install", pkgname);
                        GameUtils.pkgGameMap.put(pkgname, gameInfo);  // put the downloaded apk's info into the map
                        StatsReporter.reportClick("install", "auto_install", "install ", pkgname);

						Uri path = Uri.parse(fileName);
						// If there is no scheme, then it must be a file
						if (path.getScheme() == null) {
							path = Uri.fromFile(file);
						}

						// Opens the file with an activity that handles the row's stored MIME type;
						// when none exists the failure is logged, not thrown.
						Intent activityIntent = new Intent(Intent.ACTION_VIEW);
						activityIntent.setDataAndType(path, mimetype);
						activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							context.startActivity(activityIntent);
						} catch (ActivityNotFoundException ex) {
							Logger.logDebugWithThrowable("SoGou_GameCenter_DownloadManager", "no activity for " + mimetype, ex);
						}
				}
			} finally {
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
	}
	
	/*
	 * 判断文件是否已删除，如果没有有效的文件，提示并返回false;
	 */
	private static boolean checkFileExists(Context context, String fileName){
		// Both failure toasts are posted to the main looper, so this check works from a background
		// thread; an empty path and a missing file show the same text through two separate
		// Runnables.
		if(TextUtils.isEmpty(fileName)){
			new Handler(Looper.getMainLooper()).post(new DeletedFileToast(context));
			return false;
		}
		
		File file = new File(fileName);

		if(!file.exists()){
			new Handler(Looper.getMainLooper()).post(new DeletedFileNotifier(context));
			return false;
			
		}
		return true;
	}
	
	public static boolean isPackageInstalled(String pkg, Context context) {
		try {
			// The installed check uses the name stored in GameDatabaseManager, while the
			// self-check below compares the name passed in.
			String originalName = GameDatabaseManager.getInstance(context).getOriginalName(pkg);
			PackageInfo info = context.getPackageManager().getPackageInfo(originalName, 0);
			// Returns false for this app's own package even when it is installed.
			return info != null && !pkg.equalsIgnoreCase(context.getPackageName());

		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/*
	 * 判断两个String的内容是否一致(忽略大小写比较)
	 */
	public static boolean isSameText(String str1, String str2) {
		// A null str1 throws NullPointerException, while a null str2 gives false.
		return str1.equalsIgnoreCase(str2);
	}

	public static boolean containsIgnoreCase(Collection<String> collection,
			String str2) {
		// Linear scan; an empty collection gives false, and a null element throws through
		// isSameText.
		for (String str1 : collection) {
			if (isSameText(str1, str2)) {
				return true;
			}
		}

		return false;
	}
	
	public static int requireStatusTextRes(int status)
			throws ResourceNotFoundException {
		// indexOfKey is negative for unmapped codes such as 8 or 1024, which throw the checked
		// exception instead of yielding 0.
		int relevantStrings = statusTextMap.indexOfKey(status);
		if (relevantStrings < 0) {
			throw new ResourceNotFoundException("找不到" + status + "状态对应的文本资源");
		} else {
			return statusTextMap.get(status);
		}
	}
	
	public static void openBroadcastPage(Context context) {
		
		context.startActivity(new Intent(context, BroadcastActivity.class));
		// The cast requires context to be an Activity; the transition is applied right after
		// startActivity, on the parent when this activity has one.
		if(((Activity) context).getParent()!=null){
			((Activity) context).getParent().overridePendingTransition(
					R.anim.trans_next_in, R.anim.trans_next_out);
		}else{
			((Activity) context).overridePendingTransition(
					R.anim.trans_next_in, R.anim.trans_next_out);
		}
	}	
}
