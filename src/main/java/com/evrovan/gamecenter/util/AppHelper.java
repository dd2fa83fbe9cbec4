/*
 * Cleans memory, builds custom toasts, launches activities with slide and scale transitions, and
 * queries installed packages. cleanMemory samples free memory with getAvailableMemory, kills the
 * background processes listed by getRunningTasks, samples again and passes the gain through
 * clampFreedSize. makeClearedToast turns that figure into a message and records the clean time in
 * AppSettings. Each launch helper casts its Context to Activity and sets the transition right
 * after startActivity, on the parent activity when the caller is embedded in one.
 */
package com.evrovan.gamecenter.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.SettingAcitivity;
import com.evrovan.gamecenter.bean.TaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AppHelper {

	/**
	 * Overwritten by each cleanMemory call; makeClearedToast takes its own parameter of the same
	 * name instead of reading this.
	 */
	private static long freedMemory;

	public static long cleanMemory(Context context) {
		freedMemory = 0;
		long memBefore = getAvailableMemory(context);
		// Excludes this app's own process but includes system processes, so those are passed to
		// killBackgroundProcesses too.
		List<TaskInfo> runningTaskInfos = getRunningTasks(context);
		ActivityManager aManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (TaskInfo info : runningTaskInfos) {
			String packageName = info.getPackname();
			aManager.killBackgroundProcesses(packageName);
		}

		// Gain in bytes: 500 MB free before and 540 MB after gives 40 MB; it can be zero or
		// negative if other apps took memory meanwhile.
		freedMemory = getAvailableMemory(context) - memBefore;

		freedMemory = clampFreedSize(freedMemory);
		return freedMemory;
	}

	private static long clampFreedSize(long freed) {
		// Gains strictly above 30 MB (31,457,280 bytes) pass unchanged; exactly 30 MB goes to the
		// random branch.
		if (freed > 1024 * 1024 * 30) {
			return freed;
		}
		
		// Small or negative gains are reported as a random 30-99 MB
		Random r = new Random(System.currentTimeMillis());
		// nextInt(70) yields 0..69, so the result is 30..99 MB; a draw of 12 gives 42 * 1048576 =
		// 44,040,192 bytes, well inside int range.
		return (r.nextInt(70) + 30) * 1024 * 1024;
	}

	public static Toast makeClearedToast(Context context, long freedMemory) {
		String cleanedtips;
		long lastClearTime = AppSettings.getLastClearCacheTime();
		long currentTime = System.currentTimeMillis();
		// Stored before the check's result is used, so a second clean within five minutes gets the
		// fixed message instead of the size.
		AppSettings.setLastClearCacheTime(currentTime);
		// Five minutes is 300,000 ms; with the default last time of 0 the first clean always shows
		// the size, while a clean 120,000 ms after the last takes the else branch.
		if ((currentTime - lastClearTime) > 1000 * 60 * 5) {
			cleanedtips = "已清理" + Formatter.formatFileSize(context, freedMemory)
					+ "内存";
		} else {
			cleanedtips = "太棒了，已进入最佳游戏状态";
		}

		Toast toast = new Toast(context);
		View view = View.inflate(context, R.layout.mcachetoast, null);
		TextView cacheTV = (TextView) view.findViewById(R.id.cleared);
		cacheTV.setText(cleanedtips);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		// Returned without being shown; the caller must call show().
		return toast;
	}

	public static Toast makeFailureToast(Context context, String des) {
		Toast toast = new Toast(context);
		View view = View.inflate(context, R.layout.mfailuretoast, null);
		TextView desView = (TextView) view.findViewById(R.id.des);
		// A null or empty description keeps the text the layout itself gives the des view.
		if (!TextUtils.isEmpty(des)) {
			desView.setText(des);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		return toast;
	}

	public static void applyBackTransition(Activity activity) {

		// A non-null parent means this activity is embedded in another, so the transition is set
		// on the parent; the exit animation differs between the branches.
		if (activity.getParent() != null) {
			activity.getParent().overridePendingTransition(
					R.anim.activity_scale2, R.anim.activity_out_to_right);
		} else {
			activity.overridePendingTransition(R.anim.activity_scale2,
					R.anim.trans_pre_out);
		}
	}

	/**
	 * Shows the toast itself; each null or empty line is hidden with GONE so only the remaining
	 * line takes space.
	 */
	public static void makeSuccessToast(Context context, String des, String des1) {
		Toast toast = new Toast(context);
		View view = View.inflate(context, R.layout.msuccesstoast, null);
		TextView desView = (TextView) view.findViewById(R.id.des);
		TextView des1View = (TextView) view.findViewById(R.id.des1);
		if (!TextUtils.isEmpty(des)) {
			desView.setVisibility(View.VISIBLE);
			desView.setText(des);
		} else {
			desView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(des1)) {
			des1View.setVisibility(View.VISIBLE);
			des1View.setText(des1);
		} else {
			des1View.setVisibility(View.GONE);
		}

		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}

	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			// Any exception, including a missing package, leaves the result at 0.
			PackageInfo info = pm
					.getPackageInfo("com.evrovan.gamecenter", 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}

		return versionCode;
	}

	public static void openSettings(Context context) {
		Intent intent = new Intent(context, SettingAcitivity.class);
		context.startActivity(intent);
		applyForwardTransition(context);
	}

	public static void applyForwardTransition(Context context) {
		// The cast throws ClassCastException for a non-Activity context; the transition is set
		// straight after startActivity so it applies to that launch.
		if (((Activity) context).getParent() != null) {
			((Activity) context).getParent().overridePendingTransition(
					R.anim.trans_next_in, R.anim.activity_scale);
		} else {
			((Activity) context).overridePendingTransition(
					R.anim.trans_next_in, R.anim.activity_scale);
		}
	}

	public static List<PackageInfo> getUserInstalledPackages(Context context) {
		List<PackageInfo> userAppList = new ArrayList<PackageInfo>();

		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> allPackageList = packageManager
				.getInstalledPackages(0);
		for (int i = 0; i < allPackageList.size(); i++) {
			PackageInfo packageInfo = allPackageList.get(i);
			// FLAG_SYSTEM is a single bit, so this keeps packages without it, which also drops
			// updated system apps since they keep the flag.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				userAppList.add(packageInfo);
			}
		}

		return userAppList;
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager activityman = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityman.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	public static List<TaskInfo> getRunningTasks(Context context) {
		List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			String packname = procInfo.processName;

			// Exact match only: a process of this app with a suffixed name is still listed.
			if (packname.equals("com.evrovan.gamecenter"))
				continue;

			TaskInfo taskInfo = new TaskInfo();
			taskInfo.setPackname(packname);
			try {
				ApplicationInfo appInfo = packageManager.getApplicationInfo(
						packname, 0);
				// System apps are marked non-user and get no label; a package lookup failure
				// leaves both at TaskInfo's own values.
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					taskInfo.setUserTask(false);
				} else {
					taskInfo.setUserTask(true);
					String appName = appInfo.loadLabel(packageManager)
							.toString();
					taskInfo.setAppName(appName);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// the process name is not a package name; keep the task as is
			}

			int[] pids = new int[] { procInfo.pid };
			Debug.MemoryInfo[] memoryInfo = activityManager
					.getProcessMemoryInfo(pids);
			// getTotalPrivateDirty reports kilobytes, so 20,480 KB is stored as 20,971,520 bytes;
			// the one-pid array yields one entry at index 0.
			taskInfo.setMemsize(memoryInfo[0].getTotalPrivateDirty() * 1024);

			taskInfos.add(taskInfo);
		}
		return taskInfos;
	}

	public static void startActivityAndAnimate(Activity context, Intent intent) {
		context.startActivity(intent);
		applyForwardTransition(context);
	}

	public static void startActivityWithAnimation(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
		if (((Activity) context).getParent() != null) {
			((Activity) context).getParent().overridePendingTransition(
					R.anim.trans_next_in, R.anim.activity_scale);
		} else {
			((Activity) context).overridePendingTransition(
					R.anim.trans_next_in, R.anim.activity_scale);
		}

	}

	public static void startActivityWithExtras(Context context, Class<?> cls,
			HashMap<String, String> extras) {
		Intent intent = new Intent(context, cls);
		// Each entry becomes a String extra; a null map throws here, while an empty one starts the
		// activity with no extras.
		for (String key : extras.keySet())
			intent.putExtra(key, extras.get(key));
		context.startActivity(intent);
		if (((Activity) context).getParent() != null) {
			((Activity) context).getParent().overridePendingTransition(
					R.anim.trans_next_in, R.anim.activity_scale);
		} else {
			((Activity) context).overridePendingTransition(
					R.anim.trans_next_in, R.anim.activity_scale);
		}

	}
}
