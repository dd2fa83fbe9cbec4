/*
 * Builds and posts the app's status-bar notifications for the help intro, system messages,
 * broadcasts, pushed games, game updates and game subjects. Each method takes the application
 * context from GameCenterApplication, creates a Notification with the small logo and the shared
 * "come from gamebox" ticker text, fills a custom RemoteViews layout, attaches a PendingIntent,
 * and posts under an ID. Every method except the push one cancels that ID before notifying, so a
 * new post replaces the old one. Update, subject and help use the fixed IDs 1000000001, 1000000002
 * and 1000000003; message-based notifications use the caller's msgid. Subject notifications take
 * two steps: requestSubjectNotification starts a SubjectIconLoader, and each icon callback calls
 * showSubjectNotification with a shared list until that list holds three entries.
 */
package com.evrovan.gamecenter.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.RemoteViews;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.BaseWebActivity;
import com.evrovan.gamecenter.activity.BroadcastWebActivity;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.MainActivity;
import com.evrovan.gamecenter.activity.SubjectApplistActivity;
import com.evrovan.gamecenter.activity.SystemFeedMessageActivity;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserMessage;
import com.evrovan.gamecenter.request.SubjectDetailRequest;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.HelpFlagSettings;
import com.evrovan.gamecenter.util.MiDeviceUtil;
import com.evrovan.gamecenter.util.StarBitmapCache;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
	/**
	 * Posts the help notification only when both settings checks pass; otherwise it does nothing.
	 */
	public static void showHelpNotification() {
		if (HelpFlagSettings.getHelpFlag() >= 0) {
			if (AppSettings.isFirstOpenApp()) {
				Context ctx = GameCenterApplication.getInstance()
						.getApplicationContext();
				String title = ctx.getResources().getString(
						R.string.notification_help_title);
				String contentText = ctx.getResources().getString(
						R.string.notification_help_text);
				long when = System.currentTimeMillis();
				Notification notification = new Notification(
						R.drawable.logo_little, contentText, when);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent help = new Intent(ctx, BaseWebActivity.class);
				help.putExtra("from", "notify");
				// 1000000003 is also the notification ID and the PendingIntent request code below,
				// so the opened page can tell which notification launched it.
				help.putExtra("fromid", 1000000003);
				help.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "帮助");
				help.putExtra("android.app.Activity.WebActivity.EXTRA_URL",
						"http://help.gamebox.example/app/game/introduction.jsp");
				notification.contentIntent = GameUtils
						.createPendingIntentWithIntent(notification,
								BaseWebActivity.class,
								1000000003, help);
				RemoteViews remoteViews = new RemoteViews(
						ctx.getPackageName(), R.layout.notify_sysmsg);
				// The help entry reuses the system-message layout but hides the rating and
				// description and shows the introduce corner mark in the badge slot.
				remoteViews.setViewVisibility(R.id.notify_msg_rateiv,
						View.GONE);
				remoteViews.setViewVisibility(R.id.notify_msg_desctv,
						View.GONE);
				remoteViews.setImageViewResource(R.id.notify_msg_iconhotiv,
						R.drawable.notification_cornermark_introduce);
				remoteViews.setTextViewText(R.id.notify_msg_titletv, title);
				notification.contentView = remoteViews;
				NotificationManager mNotificationManager = (NotificationManager) ctx
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(1000000003);
				mNotificationManager.notify(1000000003,
						notification);
			}
		}
	}

	/**
	 * msgid is both the notification ID and the PendingIntent request code, so each message keeps
	 * its own intent and reposting a msgid replaces its notification and updates its extras.
	 */
	public static void showSysMsgNotification(int msgid, String title) {
		Context ctx = GameCenterApplication.getInstance()
				.getApplicationContext();
		String contentText = ctx.getResources().getString(
				R.string.notification_come_from_gamebox);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.logo_little,
				contentText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(ctx);
		Intent sysMsg = new Intent(ctx, SystemFeedMessageActivity.class);
		sysMsg.putExtra("from", "notify");
		sysMsg.putExtra("fromid", msgid);
		taskStackBuilder.addParentStack(SystemFeedMessageActivity.class);
		taskStackBuilder.addNextIntent(sysMsg);
		// Index 0 is the root of the back stack (the topmost parent from addParentStack, or the
		// message intent if no parent is declared), so "tab" goes to the screen shown after
		// backing out.
		taskStackBuilder.editIntentAt(0).putExtra("tab", 1);
		notification.contentIntent = taskStackBuilder.getPendingIntent(msgid,
				PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews remoteViews = new RemoteViews(
				ctx.getPackageName(), R.layout.notify_sysmsg);
		remoteViews.setViewVisibility(R.id.notify_msg_iconhotiv, View.GONE);
		remoteViews.setViewVisibility(R.id.notify_msg_rateiv, View.GONE);
		remoteViews.setViewVisibility(R.id.notify_msg_desctv, View.GONE);
		remoteViews.setTextViewText(R.id.notify_msg_titletv, title);
		notification.contentView = remoteViews;
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(msgid);
		mNotificationManager.notify(msgid, notification);
	}

	public static void showBroadcastNotification(int msgid, String title,
			String url, Bitmap iconBitmap, String packagename) {
		Context ctx = GameCenterApplication.getInstance()
				.getApplicationContext();
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String contentText = ctx.getString(R.string.notification_come_from_gamebox);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.logo_little,
				contentText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(ctx);
		Intent sysMsg = new Intent(ctx, BroadcastWebActivity.class);
		UserMessage msg = new UserMessage();
		msg.setPackage_name(packagename);
		msg.setUrl(url);
		// Only the package name and URL are set on the UserMessage, so its bundle carries just
		// those values to BroadcastWebActivity as extras.
		Bundle bundle = msg.getBundle();
		sysMsg.putExtras(bundle);
		taskStackBuilder.addParentStack(BroadcastWebActivity.class);
		taskStackBuilder.addNextIntent(sysMsg);
		taskStackBuilder.editIntentAt(0).putExtra("tab", 1);
		notification.contentIntent = taskStackBuilder.getPendingIntent(msgid,
				PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews remoteViews = new RemoteViews(
				ctx.getPackageName(), R.layout.notify_sysmsg);
		remoteViews.setViewVisibility(R.id.notify_msg_iconhotiv, View.GONE);
		remoteViews.setViewVisibility(R.id.notify_msg_rateiv, View.GONE);
		remoteViews.setViewVisibility(R.id.notify_msg_desctv, View.GONE);
		// A null icon falls back to the bundled game center logo rather than leaving the image
		// empty.
		if (iconBitmap != null) {
			remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv, iconBitmap);
		} else {
			remoteViews.setImageViewResource(R.id.notify_msg_iconiv,
					R.drawable.game_center_logo);
		}
		remoteViews.setTextViewText(R.id.notify_msg_titletv, title);
		notification.contentView = remoteViews;
		mNotificationManager.cancel(msgid);
		mNotificationManager.notify(msgid, notification);
	}

	/**
	 * Posts a pushed-game notification; isHot decides whether the rating, hot badge and
	 * description are shown.
	 */
	public static void showPushNotification(int msgid, String title,
			String pkgname, String desc, Bitmap iconBitmap, double score,
			boolean isHot) {
		Context ctx = GameCenterApplication.getInstance()
				.getApplicationContext();
		String contentText = ctx.getResources().getString(
				R.string.notification_come_from_gamebox);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.logo_little,
				contentText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// Devices not matched by isMi3 go through MainActivity with the game details as extras;
		// matched devices open GameDetailActivity directly in a new task.
		if (!MiDeviceUtil.isMi3(Build.MODEL)) {
			Intent gameDetail = new Intent(ctx, MainActivity.class);
			gameDetail.putExtra("from", "from_push_game");
			gameDetail.putExtra("msgid", msgid);
			gameDetail.putExtra("pkgname", pkgname);
			gameDetail.putExtra("content", desc);
			gameDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notification.contentIntent = PendingIntent.getActivity(ctx, msgid,
					gameDetail, PendingIntent.FLAG_UPDATE_CURRENT);
		} else { // 小米3
			Intent gameDetail = new Intent(ctx, GameDetailActivity.class);
			gameDetail.putExtra("from", "from_push_game");
			gameDetail.putExtra("msgid", msgid);
			gameDetail.putExtra("pkgname", pkgname);
			// The package name is sent under both "pkgname" and "package_name".
			gameDetail.putExtra("package_name", pkgname);
			gameDetail.putExtra("content", desc);
			gameDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notification.contentIntent = GameUtils
					.createPendingIntentWithIntent(notification,
							GameDetailActivity.class, msgid, gameDetail);
		}

		RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.notify_sysmsg);
		remoteViews.setTextViewText(R.id.notify_msg_titletv, title);
		remoteViews.setTextViewText(R.id.notify_msg_desctv, desc);
		// The star bitmap for the score is always set, but it only becomes visible in the hot
		// branch below.
		remoteViews.setImageViewBitmap(
				R.id.notify_msg_rateiv,
				StarBitmapCache.getInstance(ctx).getBitmapForScore(score));

		if (isHot) {
			remoteViews.setViewVisibility(R.id.notify_msg_rateiv, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.notify_msg_iconhotiv, View.VISIBLE);
		} else {
			// Not hot leaves only the title and icon: the description is hidden as well.
			remoteViews.setViewVisibility(R.id.notify_msg_rateiv, View.GONE);
			remoteViews.setViewVisibility(R.id.notify_msg_iconhotiv, View.GONE);
			remoteViews.setViewVisibility(R.id.notify_msg_desctv, View.GONE);
		}

		if (iconBitmap != null) {
			remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv, iconBitmap);
		} else {
			remoteViews.setImageViewResource(R.id.notify_msg_iconiv,
					R.drawable.game_center_logo);
		}

		notification.contentView = remoteViews;
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unlike the other methods there is no cancel first; notify with an existing msgid updates
		// that notification in place.
		mNotificationManager.notify(msgid, notification);
	}

	/**
	 * Sets a rounded copy of the bitmap, made by roundBitmapWithSize(bitmap, 8, 8, false), or the
	 * default icon when the bitmap is null, as it is for failed subject icon downloads.
	 */
	private static void setIconView(RemoteViews views, int resId, Bitmap bitmap) {
		if (bitmap != null) {
			views.setImageViewBitmap(
					resId,
					BitmapUtils2.roundBitmapWithSize(bitmap, 8, 8,
							false));
		} else {
			views.setImageViewResource(resId, R.drawable.default_icon);
		}
	}

	/**
	 * Shows the game-update summary when upgradable games exist and removes it when none are left.
	 */
	public static void showGameUpdateNotification() {
		Context ctx = GameCenterApplication.getInstance()
				.getApplicationContext();
		List<MyGameInfo> upgrades = GameUtils.getUpgradableGames();
		NotificationManager nm = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (upgrades != null && upgrades.size() > 0) {
			String title = "";
			// Up to three games use the one-update string, more use the more-update string, and
			// both get the count; for example 5 upgrades gives the more-update text formatted with
			// 5.
			if (upgrades.size() <= 3) {
				title = ctx.getResources().getString(
						R.string.notification_one_gameupdate, upgrades.size());
			} else {
				title = ctx.getResources().getString(
						R.string.notification_more_gameupdate, upgrades.size());
			}
			int len = upgrades.size();
			List<Bitmap> bmps = new ArrayList<Bitmap>(3); // 最多三个
			// Collects at most three rounded icons in list order and skips games without a bitmap;
			// with 4 games where the 2nd lacks one, the icons come from games 1, 3 and 4.
			for (int i = 0; i < len && bmps.size() != 3; i++) {
				// Adaptive and vector icons (API 26+) have no bitmap and are skipped like a missing one.
				if (!(upgrades.get(i).iconDrawable instanceof BitmapDrawable)) {
					continue;
				}
				BitmapDrawable bd = (BitmapDrawable) upgrades.get(i).iconDrawable;
				if (bd.getBitmap() == null) {
					continue;
				}

				bmps.add(BitmapUtils2.roundBitmapWithSize(bd.getBitmap(), 8, 8, false));
			}

			RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(),
					R.layout.notification_update_game);
			remoteViews.setTextViewText(R.id.notify_msg_titletv, title);
			// The layout has three icon slots; unused trailing frames are hidden. If no icon was
			// collected, none of these branches runs and the layout keeps its defaults.
			if (bmps.size() == 3) {
				remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv3, bmps.get(2));
				remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv2, bmps.get(1));
				remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv1, bmps.get(0));
			}

			if (bmps.size() == 2) {
				remoteViews.setViewVisibility(R.id.notify_msg_fl3, View.GONE);
				remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv2, bmps.get(1));
				remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv1, bmps.get(0));
			}

			if (bmps.size() == 1) {
				remoteViews.setViewVisibility(R.id.notify_msg_fl3, View.GONE);
				remoteViews.setViewVisibility(R.id.notify_msg_fl2, View.GONE);
				remoteViews.setImageViewBitmap(R.id.notify_msg_iconiv1, bmps.get(0));
			}

			String contentText = ctx.getResources().getString(
					R.string.notification_come_from_gamebox);
			Notification notification = new Notification(
					R.drawable.logo_little, contentText,
					System.currentTimeMillis());
			notification.contentView = remoteViews;
			notification.when = System.currentTimeMillis();
			TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(ctx);
			Intent progressList = new Intent(ctx, MainActivity.class);
			taskStackBuilder.addParentStack(MainActivity.class);
			taskStackBuilder.addNextIntent(progressList);
			// The root intent gets tab 4 and the fromPush flag, so backing out of the stack lands
			// on that tab.
			taskStackBuilder.editIntentAt(0).putExtra("tab", 4);
			taskStackBuilder.editIntentAt(0).putExtra("fromPush", true);
			notification.contentIntent = taskStackBuilder.getPendingIntent(
					1000000001,
					PendingIntent.FLAG_UPDATE_CURRENT);
			nm.cancel(1000000001);
			nm.notify(1000000001, notification);
		} else {
			// With no upgradable games, any earlier update notification is cancelled.
			nm.cancel(1000000001);
		}
	}

	/**
	 * Starts the asynchronous subject detail request; the notification is posted later from the
	 * icon callbacks, not here.
	 */
	public static void requestSubjectNotification(GameSubject subject) {
		Context ctx = GameCenterApplication.getInstance()
				.getApplicationContext();
		// This list is shared with the loader and its listeners, which append one entry per icon
		// response in arrival order.
		List<Bitmap> bitmaps = new ArrayList<Bitmap>(3);
		SubjectDetailRequest request = new SubjectIconLoader(ctx, bitmaps,
				subject);
		request.setSubjectId(subject.getSid());
		request.execute();
	}

	/**
	 * Called once per icon response; size is the subject's total game count, used in the
	 * description text.
	 */
	static void showSubjectNotification(GameSubject subject,
			List<Bitmap> bitmaps, int size) {
		// Renders only once at least three entries have arrived, so earlier calls do nothing; null
		// entries get the default icon from setIconView.
		if (bitmaps.size() >= 3) {
			Context ctx = GameCenterApplication.getInstance()
					.getApplicationContext();
			RemoteViews views = new RemoteViews(ctx.getPackageName(),
					R.layout.notification_game_subject);
			setIconView(views, R.id.notify_msg_iconiv1, bitmaps.get(0));
			setIconView(views, R.id.notify_msg_iconiv2, bitmaps.get(1));
			setIconView(views, R.id.notify_msg_iconiv3, bitmaps.get(2));
			views.setTextViewText(R.id.notify_msg_titletv, subject.getName());
			views.setTextViewText(R.id.notify_msg_desctv,
					ctx.getString(R.string.notification_subject, size));
			String contentText = ctx.getResources().getString(
					R.string.notification_come_from_gamebox);
			Notification notification = new Notification(
					R.drawable.logo_little, contentText,
					System.currentTimeMillis());
			notification.contentView = views;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			Intent subjectAppList = new Intent(ctx, SubjectApplistActivity.class);
			// Tags the caller's subject object as coming from a push before it is put into the
			// intent extras.
			subject.setFromTag("push,");
			subjectAppList.putExtra(GameSubject.class.getCanonicalName(),
					subject);
			notification.contentIntent = GameUtils
					.createPendingIntentWithIntent(notification,
							SubjectApplistActivity.class,
							1000000002,
							subjectAppList);
			NotificationManager nm = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(1000000002);
			nm.notify(1000000002, notification);
		}
	}
}
