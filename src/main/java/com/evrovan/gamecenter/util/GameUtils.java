/*
 * Gathers static helpers for the game center app. They build notification back stacks and track
 * open activities so exitApp can finish them all and notify one ExitListener. Others create and
 * remove launcher shortcuts for web games and the app itself, and collect device and client
 * details into a one-line log header. The rest are small system queries: network state, package
 * presence, process name and phone identifiers. Shared static state, chiefly the activity list and
 * the exit listener, ties addActivity, removeActivity, setExitListener and exitApp together.
 */
package com.evrovan.gamecenter.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.FolderActivity;
import com.evrovan.gamecenter.activity.LaunchActivity;
import com.evrovan.gamecenter.activity.WebGameActivity;
import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.bean.WebGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.RoundBitmapPolicy;
import com.evrovan.gamecenter.stats.DeviceUuid;
import com.evrovan.gamecenter.stats.LogStream;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GameUtils {
	public static final String logTag=GameUtils.class.getSimpleName();
	public static HashMap<String,MyGameInfo> pkgGameMap=new HashMap<String,MyGameInfo>();
	public static HashMap<String,Integer> pkgVersionMap=new HashMap<String,Integer>();
	/**
	 * Holds the activities registered by addActivity, in order, until removeActivity or exitApp
	 * drops them.
	 */
	private static ArrayList<Activity> activityStack=new ArrayList<Activity>();
	private static ExitListener exitListener;
	public static HashMap<String,MyGameInfo> gameInfoCache;

	public static PendingIntent createPendingIntent(Notification notification, Class<? extends Activity> cls, int notiId){
		TaskStackBuilder stackBuilder=TaskStackBuilder.create(GameCenterApplication.getInstance().getApplicationContext());
		Intent intent=new Intent(GameCenterApplication.getInstance().getApplicationContext(),cls);
		stackBuilder.addParentStack(cls);

		stackBuilder.addNextIntent(intent);
		// editIntentAt(0) is the root of the stack: the first parent of cls, or the intent for cls
		// itself when it declares no parent. That root gets tab=1.
		stackBuilder.editIntentAt(0).putExtra("tab", 1);
		// FLAG_UPDATE_CURRENT makes a later call with the same notiId reuse the existing
		// PendingIntent and replace its extras.
		PendingIntent resultPendingIntent=stackBuilder.getPendingIntent(notiId, PendingIntent.FLAG_UPDATE_CURRENT);
		return resultPendingIntent;
	}
	public static PendingIntent createPendingIntentWithIntent(Notification notification, Class<? extends Activity> cls, int notiId,Intent launchIntent){
		TaskStackBuilder stackBuilder=TaskStackBuilder.create(GameCenterApplication.getInstance().getApplicationContext());
		stackBuilder.addParentStack(cls);
		stackBuilder.addNextIntent(launchIntent);
		// When cls has no parents the root is launchIntent itself, so the caller's intent gains
		// the tab extra too.
		stackBuilder.editIntentAt(0).putExtra("tab", 1);
		PendingIntent resultPendingIntent=stackBuilder.getPendingIntent(notiId, PendingIntent.FLAG_UPDATE_CURRENT);
		return resultPendingIntent;
	}

	public static String getExternalStoragePath(){
		String sDCString = android.os.Environment.getExternalStorageState();

		// Returns null unless storage is mounted read-write; a read-only mount also gives null.
		if (sDCString.equals(android.os.Environment.MEDIA_MOUNTED)){
			File pathFile = android.os.Environment.getExternalStorageDirectory();
			return pathFile.toString();
		}
		return null;
	}
	public static String getChannelId(Context context){
		return DeviceUuid.getUuid(context);
	}

	public static void exitApp(int exitMode){
		// Every tracked activity that is not already finishing is finished, then the list is
		// cleared. The listener is called once and dropped, so a second exitApp with no new
		// setExitListener notifies no one.
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
		if (exitListener!=null) {
			exitListener.onExit(exitMode);
			exitListener=null;
		}
	}

	public static void addActivity(Activity activity){
		activityStack.add(activity);
	}

	/**
	 * Activities must be removed here when destroyed, or the list keeps holding them and exitApp
	 * later calls finish on them.
	 */
	public static void removeActivity(Activity activity){
		activityStack.remove(activity);
	}

	public static void setExitListener(ExitListener listener){
		exitListener=listener;
	}

	public static void addDesktopShortcut(Context context,Bitmap icon,String title,String url){
		int iconSize=context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
		// scaleBitmap sizes from the width only, so a non-square icon keeps its aspect ratio
		// rather than becoming iconSize square.
		icon=BitmapUtils2.scaleBitmap(icon, iconSize, iconSize);
		Intent shortcutIntent=new Intent(context.getApplicationContext(),WebGameActivity.class);
		shortcutIntent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", url);
		shortcutIntent.putExtra("from", "from_launcher");
		shortcutIntent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE",title);
		shortcutIntent.putExtra("android.app.Activity.WebActivity.EXTRA_FORCERELOAD", true);
		shortcutIntent.setAction("android.intent.action.MAIN");
		shortcutIntent.addCategory("android.intent.category.LAUNCHER");
		Intent addIntent=new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate=false asks the launcher not to add a second shortcut with the same name.
		addIntent.putExtra("duplicate", false);
		addIntent.putExtra("android.intent.extra.shortcut.NAME", title);
		addIntent.putExtra("android.intent.extra.shortcut.ICON", icon);
		addIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent );
		context.sendBroadcast(addIntent);
	}
	public static void openWebGame(Context context,WebGameInfo gameInfo){
		Intent intent=new Intent(context,WebGameActivity.class);
		intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", gameInfo.getPlayUrl());
		intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", gameInfo.getName());
		intent.putExtra("android.app.Activity.WebActivity.EXTRA_FORCERELOAD", true);
		context.startActivity(intent);
		// The game opens first. Its icon is then fetched asynchronously at launcher icon size and
		// rounded, and WebGameShortcutListener adds the desktop shortcut when a bitmap arrives, so
		// every open asks for a shortcut.
		AppHelper.applyForwardTransition(context);
		ImageViewLoadListener loadListener=new WebGameShortcutListener(gameInfo.getIconUrl(),null,R.drawable.default_icon,R.drawable.default_icon,context,gameInfo);

		int iconSize=context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
		MyVolley.getImageLoader().get(gameInfo.getIconUrl(), loadListener,iconSize,iconSize,new RoundBitmapPolicy());
	}

	@SuppressLint("NewApi")
	public static void copyToClipboard(Context context,String content){
		Logger.logDebug(logTag, "setClipBoardText content is "+content);
		// ClipboardManager in android.content exists from API 11; older systems only have the
		// text-only android.text class.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboardManager=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData=ClipData.newPlainText("label", content);
			clipboardManager.setPrimaryClip(clipData);
		} else {
			android.text.ClipboardManager clipboardManager=(android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(content);
		}

	}

	public static void closeCursor(Cursor cursor){
		if (cursor!=null) {
			cursor.close();
		}
	}
	
	public static void dismissPopup(PopupWindow win){
		if (win!=null && win.isShowing()) {
			win.dismiss();
		}
	}

	public static boolean isPackageInstalled(String packageName){
		boolean isInstalled=false; 

		try{
			try{
				// getApplicationInfo throws NameNotFoundException for a package that is not
				// installed, which leaves the result false.
				GameCenterApplication.getInstance().getApplicationContext().getPackageManager().getApplicationInfo(packageName,0);
				isInstalled=true;
			}catch(NameNotFoundException e){
				e.printStackTrace();
			}
		}finally{
				
		}
		return isInstalled;
	}

	public static int getStatusBarHeight(Activity activity){
		Rect frame=new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible display frame excludes the status bar, so its top edge is the bar's height
		// in pixels while the bar is shown.
		return frame.top;
	}

	public static String getOnlineChannelKey(){
		String workChannel= GameUtils.getChannelId(GameCenterApplication.getInstance().getApplicationContext());
		// The device id with an _online suffix names the log file.
		String latestChannel=workChannel+"_online";
		return latestChannel;
	}

	
	public static String getImei(Context context){
		String imeiString=null;
		try {
			TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns null when the device reports no id or the call throws, for example a
			// SecurityException without the phone-state permission.
			imeiString=tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imeiString;
	}
	public static String getLogFilePath(){
		// No extension is added here. createLogDir appends .log, giving a path ending in
		// log/ID_online.log.
		return getLogDir()+getOnlineChannelKey();
	}
	public static String getImsi(Context context){
		String imsiString=null;
		try {
			TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsiString=tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsiString;
	}
	public static String getLogDir(){
		// Appends a fixed subfolder with a trailing slash, so a file name can be joined on
		// directly.
		return getExternalStoragePath()+"/sogou/gamecenter/log/";
	}
	public static String getVersionCode(Context context){
		String versionCodeString=null;
		try {
			// Returns the installed versionCode as a decimal string, or null if the lookup fails.
			versionCodeString=Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCodeString;
	}
	public static String getEid(Context context){
		// The first non-empty value is stored in Prefs, and later calls return the stored value
		// instead of reading the manifest again.
		String eid = Prefs.getStringOrEmpty("eid");
		if(eid ==null || eid.length()<1){
			eid = GameUtils.getUmengChannel(context);
			Prefs.putString("eid", eid);
		}
		return eid;
	}

	public static void createLogDir(){
		// A log file is set up only when external storage is mounted; otherwise LogStream is not
		// initialised here.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(GameUtils.getLogDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			LogStream.init(getLogFilePath()+".log");
		}
	}
	/**
	 * Builds one line of semicolon-terminated key:value pairs that starts with logstart; and ends
	 * with CRLF, for example logstart;brand:X;...;userid:-1; followed by CRLF. userid is -1 when
	 * no user is logged in, and networktype is empty when there is no TelephonyManager.
	 */
	public static  String buildDeviceInfo(){
		TelephonyManager tm=(TelephonyManager) GameCenterApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String tmStr="";
		if (tm!=null) {
			tmStr=String.valueOf(tm.getNetworkType());
		}
		StringBuilder builder=new StringBuilder();
		builder.append("logstart;");
		builder.append("brand:").append(Build.BRAND).append(";");
		builder.append("model:").append(Build.MODEL).append(";");
		builder.append("device:").append(Build.DEVICE).append(";");
		builder.append("product:").append(Build.PRODUCT).append(";");
		builder.append("sdkversion:").append(Build.VERSION.SDK).append(";");
		builder.append("networktype:").append(tmStr).append(";");

		String ceid=GameUtils.getUmengChannel(GameCenterApplication.getInstance().getApplicationContext());
		builder.append("ceid:").append(ceid).append(";");
		String version=GameUtils.getVersionCode(GameCenterApplication.getInstance().getApplicationContext());
		builder.append("clientversion:").append(version).append(";");
		String eid=GameUtils.getEid(GameCenterApplication.getInstance().getApplicationContext());
		builder.append("eid:").append(eid).append(";");
		builder.append("imei:").append(GameUtils.getImei(GameCenterApplication.getInstance().getApplicationContext())).append(";");
		builder.append("imsi:").append(GameUtils.getImsi(GameCenterApplication.getInstance().getApplicationContext())).append(";");
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date=df.format(new Date(System.currentTimeMillis()));
		builder.append("timestamp:").append(date).append(";");
		UserInfo user=UserManager.getInstance(GameCenterApplication.getInstance().getApplicationContext()).getUserInfo();
		builder.append("userid:");
		if (user==null) {
			builder.append("-1");
		}else{
			builder.append(user.getUserId());
		}
		builder.append(";");
		builder.append("\r\n");
		return builder.toString();
	}
	public static String getUmengChannel(Context context) {
		String umengChannel="";
		try {
		// getInt returns 0 for a missing key, so a manifest without the entry yields "0". The
		// fallback "1500" is returned only when the package lookup fails and the string stays
		// empty.
		umengChannel=umengChannel+context.getPackageManager()
		.getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData
				.getInt("UMENG_CHANNEL");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (umengChannel!=null&&umengChannel.length()>0) {
			return umengChannel;
		}else{
			return "1500";
		}
		
	}

	public static List<MyGameInfo> getUpgradableGames(){
		ArrayList<MyGameInfo> upgradeList=new ArrayList<MyGameInfo>();
		Context context = GameCenterApplication.getInstance().getApplicationContext();
		PackageManager pkgManager = context.getPackageManager();
		List<MyGameInfo> gameList = GameDatabaseManager.getInstance(context).getMyGames(pkgManager);
		for (MyGameInfo gameInfo : gameList) {
			String pkgName = gameInfo.pkgName;
			try {
				PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
				// A game counts as upgradable when its stored versionCode is higher than the
				// installed one. Games no longer installed throw NameNotFoundException and are
				// skipped.
				if (pkgInfo.versionCode < gameInfo.versionCode) {
					upgradeList.add(gameInfo);
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return upgradeList;
	}
	public static void refreshGameShortcuts(Context context){
		Logger.logVerbose(logTag, "removeAndAddFolderShortcut");
		String appTitle=context.getResources().getString(R.string.game_folder);
		int iconId=R.drawable.folder;
		Parcelable iconResource=ShortcutIconResource.fromContext(context, iconId);
		Intent shortcutIntent=new Intent(context.getApplicationContext(),LaunchActivity.class);
		shortcutIntent.setAction("android.intent.action.MAIN");
		shortcutIntent.addCategory("android.intent.category.LAUNCHER");
		Intent removeIntent=new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		removeIntent.putExtra("duplicate", false);
		removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,appTitle);
		removeIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		removeIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// The removal is sent before the install, so the folder shortcut gives way to one titled
		// with the app name and showing the game center logo. Both shortcuts open LaunchActivity.
		context.sendBroadcast(removeIntent);
		
		int gameCenterIconId=R.drawable.game_center_logo;
		Parcelable binderIcon=ShortcutIconResource.fromContext(context, gameCenterIconId);
		Intent gameShortcutIntent=new Intent(context.getApplicationContext(),LaunchActivity.class);
		gameShortcutIntent.setAction("android.intent.action.MAIN");
		gameShortcutIntent.addCategory("android.intent.category.LAUNCHER");
		Intent addIntent=new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addIntent.putExtra("duplicate", false);
		addIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(R.string.app_name));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, binderIcon);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, gameShortcutIntent);
		context.sendBroadcast(addIntent);
	}
	public static void removeFolderShortcut(Context context){
		String appTitle=context.getResources().getString(R.string.game_folder);
		int iconId=R.drawable.folder;
		Parcelable iconResource=ShortcutIconResource.fromContext(context, iconId);
		// This removal intent targets FolderActivity, while the removal in refreshGameShortcuts
		// targets LaunchActivity, so the two requests describe different shortcuts.
		Intent shortcutIntent=new Intent(context.getApplicationContext(),FolderActivity.class);
		shortcutIntent.setAction("android.intent.action.MAIN");
		shortcutIntent.addCategory("android.intent.category.LAUNCHER");
		Intent removeIntent=new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		removeIntent.putExtra("duplicate", false);
		removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,appTitle);
		removeIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		removeIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		context.sendBroadcast(removeIntent);
	}
	
	public static boolean isNetworkConnected(Context context){
		ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=cm.getActiveNetworkInfo();
		// No active network gives null and so false. Otherwise the result is whether that network
		// is connected, not merely connecting.
		if (info==null) {
			return false;
		}else{
			return info.isConnected();
		}
	}
	
	public static String getProcessName(Context context){
		int pid = android.os.Process.myPid();     
		String processName = null;     
		ActivityManager am = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);     
		// Scans the running processes for this pid and returns that process's name, or null when
		// none matches.
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {         
			if (info.pid == pid) {                  
				processName = info.processName;                
				break;          
			}     
		}
		return processName;
	}
	public static boolean isMainProcess(Context context){
		String processName = getProcessName(context);
		if(TextUtils.isEmpty(processName)){
			return true;
		}
		// Secondary processes declared with a colon prefix run under names like package:name, so a
		// colon marks a non-main process. An unknown name counts as main.
		return !processName.contains(":");
	}
}
