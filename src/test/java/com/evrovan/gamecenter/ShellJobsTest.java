package com.evrovan.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.LaunchActivity;
import com.evrovan.gamecenter.activity.MainActivity;
import com.evrovan.gamecenter.service.PushService;
import com.evrovan.gamecenter.util.GuideController;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs of the start, main shell and background parts. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

	/** The stand-in's data with an eighth game, as the launch recommendation needs eight. */
	@BeforeClass
	public static void eightGames() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8));
		JSONArray games = data.getJSONArray("games");
		JSONObject extra = new JSONObject(games.getJSONObject(0).toString());
		games.put(extra.put("docid", "1099").put("package_name", "com.example.game.extra").put("name", "星际卡丁车").put("totaldowns", 1));
		File file = new File("target/shell-data.json");
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("backend.data", file.getPath());
	}

	/**
	 * A fresh process has no download manager yet; the one of an earlier test would keep that
	 * test's application and its downloads.
	 */
	@Before
	public void freshDownloadManager() throws Exception {
		java.lang.reflect.Field instance = com.evrovan.gamecenter.download.interfaces.DownloadManager2.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The class names of the activities started by the activity, oldest first. */
	private static List<String> started(Activity activity) {
		List<String> names = new ArrayList<>();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
			names.add(i.getComponent().getShortClassName());
		}
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
			names.add(i.getComponent().getShortClassName());
		}
		return names;
	}

	/** The packages of the downloads in the app's download provider. */
	private static List<String> downloads() {
		List<String> list = new ArrayList<>();
		try (android.database.Cursor c = app().getContentResolver().query(android.net.Uri.parse("content://com.evrovan.gamecenter.downloads/my_downloads"),
				new String[] {"package"}, null, null, null)) {
			while (c != null && c.moveToNext()) {
				list.add(c.getString(0));
			}
		}
		return list;
	}

	/** The running-download count as DownloadManager2 broadcasts it, delivered to its receiver. */
	private static void count(int n) {
		com.evrovan.gamecenter.download.DownloadCountCenter.getInstance().onReceive(app(),
				new Intent("com.evrovan.gamecenter.download.DownloadCountCenter.action_download_count").putExtra("download_count", n));
	}

	private static String texts(Dialog dialog) {
		return StartApp.texts(dialog.getWindow().getDecorView());
	}

	private static Dialog shown(String type) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.getClass().getSimpleName().equals(type) && d.isShowing()) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void badgeTitleMenuEntriesSearchAndBackKeyWithTheGuide() throws Exception {
		Activity main = StartApp.startToMain();
		started(main);
		TextView badge = (TextView) main.findViewById(R.id.msgcounttv);
		count(5);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("5", badge.getText().toString());
		count(150);
		assertEquals("99+", badge.getText().toString());
		main.findViewById(R.id.title_iv).performClick();
		PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView list = (ListView) menu.getContentView().findViewById(R.id.title_menu_lv);
		assertEquals(5, list.getAdapter().getCount());
		assertTrue(StartApp.texts(list.getAdapter().getView(0, null, list)).contains("99+"));
		assertFalse(StartApp.texts(list.getAdapter().getView(1, null, list)).contains("99+"));
		String[] opens = {".activity.BroadcastActivity", ".activity.RecommendAppActivity", ".activity.UserFeedBackActivity", ".activity.SettingAcitivity"};
		for (int i = 0; i < 4; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(List.of(opens[i]), started(main));
		}
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertTrue(texts(exit), texts(exit).contains("退出"));
		exit.findViewById(R.id.cancle_btn).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		menu.dismiss();
		count(0);
		assertEquals(View.GONE, badge.getVisibility());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());

		main.findViewById(R.id.title_search).performClick();
		assertEquals(List.of(".activity.SearchActivity"), started(main));

		boolean[] closed = {false};
		GuideController.getInstance().addListener(() -> closed[0] = true);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(closed[0]);
		assertFalse(shadowOf(main).isTaskMovedToBack());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());
	}

	@Test
	public void newVersionShowsTheLaunchRecommendationThatDownloadsTheSelectedApps() throws Exception {
		Activity main = StartApp.startToMain();
		StartApp.idleUntil(() -> shown("AppListDialog") != null, 10000);
		Dialog recom = shown("AppListDialog");
		assertNotNull(recom);
		android.widget.GridView grid = (android.widget.GridView) recom.findViewById(R.id.app_list_gv);
		assertEquals(8, grid.getAdapter().getCount());
		recom.findViewById(R.id.app_list_download_btn).performClick();
		assertFalse(recom.isShowing());
		// Without WiFi each download asks first.
		for (Dialog d; (d = shown("DownloadNotifyDialog")) != null; ) {
			d.findViewById(R.id.certain_btn).performClick();
		}
		StartApp.idleUntil(() -> downloads().size() >= 8, 5000);
		assertTrue(downloads().toString(), downloads().contains("com.example.game.landlord"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void configOffersTheUpdateSplashShowsItsImageAndLotteryShowsOnce() throws Exception {
		// As after the main screen was closed before (MainActivity.onDestroy), the config is fetched again.
		com.evrovan.gamecenter.app.BindedApkScanner.getInstance(app()).resetScanning();
		Activity main = StartApp.startToMain();
		StartApp.idleUntil(() -> shown("UpdateDialog") != null, 10000);
		Dialog update = shown("UpdateDialog");
		assertTrue(texts(update), texts(update).contains("检测到新版本1.1"));
		update.findViewById(R.id.certain_btn).performClick();
		assertFalse(update.isShowing());
		assertEquals(List.of("com.evrovan.gamecenter"), downloads());

		File image = new File(com.evrovan.gamecenter.app.ConfigLoader.launchImageDir + "launch.jpg");
		StartApp.idleUntil(image::exists, 5000);
		Activity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ImageView launch = (ImageView) splash.findViewById(R.id.launch);
		// The stand-in's launch image is 240x400.
		assertEquals(240, ((BitmapDrawable) launch.getDrawable()).getBitmap().getWidth());
		assertEquals(400, ((BitmapDrawable) launch.getDrawable()).getBitmap().getHeight());

		Activity again = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("tab", 1)).setup().get();
		ShadowLooper.idleMainLooper();
		Dialog lottery = ShadowDialog.getLatestDialog();
		assertTrue(texts(lottery), texts(lottery).contains("抽奖"));
		started(again);
		lottery.findViewById(R.id.btn_lottery).performClick();
		assertFalse(lottery.isShowing());
		assertEquals(List.of(".activity.GiftPackListActivity"), started(again));
		Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("tab", 1)).setup();
		ShadowLooper.idleMainLooper();
		assertEquals(lottery, ShadowDialog.getLatestDialog());
	}

	@Test
	public void pushedGameOpensItsDialogThatDownloadsAndShowsTheCoinPopup() throws Exception {
		Activity main = StartApp.startToMain();
		Intent push = new Intent(main, MainActivity.class).putExtra("from", "from_push_game").putExtra("msgid", 7)
				.putExtra("pkgname", "com.example.game.bubble").putExtra("content", "经典泡泡龙，快来试试。");
		Activity shell = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		StartApp.idleUntil(() -> shown("PushGameDetailDialog") != null
				&& texts(shown("PushGameDetailDialog")).contains("泡泡龙"), 10000);
		Dialog dialog = shown("PushGameDetailDialog");
		assertTrue(texts(dialog), texts(dialog).contains("经典泡泡龙，快来试试。"));
		dialog.findViewById(R.id.pushgamedetail_downloadBtn).performClick();
		shown("DownloadNotifyDialog").findViewById(R.id.certain_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(StartApp.texts(popup.getContentView()), StartApp.texts(popup.getContentView()).matches("(?s)送您\\d+个金币\n下载完成后到“玩游戏”里领取\n"));
		StartApp.idleUntil(() -> downloads().contains("com.example.game.bubble"), 5000);
		assertTrue(downloads().toString(), downloads().contains("com.example.game.bubble"));

		shadowOf(app().getPackageManager()).installPackage(installed("com.example.game.runner"));
		Robolectric.buildActivity(MainActivity.class, new Intent(push).putExtra("pkgname", "com.example.game.runner")).setup();
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(".activity.GameDetailActivity", detail.getComponent().getShortClassName());
		assertEquals("com.example.game.runner", detail.getStringExtra("package_name"));
	}

	@Test
	public void firstStartUploadsAPendingCrashLogAndPutsTheShortcutOnTheHomeScreen() throws Exception {
		// A fresh process, with a crash log left by the last run.
		java.lang.reflect.Field initialized = com.evrovan.gamecenter.app.GameCenterInitializer.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		File crash = new File(app().getFilesDir(), "crash-1.log");
		Files.write(crash.toPath(), "STACK_TRACE=java.lang.IllegalStateException".getBytes(StandardCharsets.UTF_8));
		backend.Backend.start();
		Robolectric.buildActivity(LaunchActivity.class).setup();
		assertFalse(crash.exists());
		Intent shortcut = null;
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				shortcut = i;
			}
		}
		assertEquals("游戏中心", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LaunchActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void backOnTheSplashBeforeItsDelayDoesNotOpenTheMainScreen() throws Exception {
		backend.Backend.start();
		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
		Activity splash = launch.get();
		started(splash);
		// A second into the 3 s splash the user presses back; the system then destroys the finished splash.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
		launch.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(List.of(), started(splash));
	}

	private static android.content.pm.PackageInfo installed(String pkg) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		return info;
	}

	@Test
	public void pushServiceNotifiesTheMessagesAndItsLocalEndpointStartsADownload() throws Exception {
		Activity main = StartApp.startToMain();
		Intent push = null;
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
			if (i.getComponent().getClassName().equals(PushService.class.getName())) {
				push = i;
			}
		}
		// The app's endpoint has a fixed port: another JVM running a PushService at the same time would answer instead.
		new java.net.ServerSocket(12588, 1, java.net.InetAddress.getByName(null)).close();
		PushService service = Robolectric.buildService(PushService.class, push).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		StartApp.idleUntil(() -> shadowOf(nm).getAllNotifications().size() >= 3, 10000);
		List<String> posted = new ArrayList<>();
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			posted.add(StartApp.texts(n.contentView.apply(app(), null)).split("\n")[0] + " -> "
					+ shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
		}
		assertTrue(posted.toString(), posted.containsAll(List.of("欢迎来到游戏中心 -> .activity.SystemFeedMessageActivity",
				"推荐游戏：泡泡龙 -> .activity.BroadcastWebActivity", "休闲时光 -> .activity.SubjectApplistActivity")));
		String q = "callback=cb&packagename=com.example.game.bubble&appname=" + URLEncoder.encode("泡泡龙", "UTF-8")
				+ "&icon_url=" + URLEncoder.encode("http://files.example/img/icon/1006.png", "UTF-8") + "&appid=1006&download_url1="
				+ URLEncoder.encode("http://files.example/apk/com.example.game.bubble_21.apk", "UTF-8") + "&docid=1006";
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:12588/?" + q).openConnection();
		c.setConnectTimeout(3000);
		c.setReadTimeout(3000);
		StartApp.idleUntil(() -> false, 300);
		assertEquals("cb(success);", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		started(main);
		// Without WiFi the download asks first.
		StartApp.idleUntil(() -> shown("DownloadNotifyDialog") != null, 5000);
		shown("DownloadNotifyDialog").findViewById(R.id.certain_btn).performClick();
		StartApp.idleUntil(() -> downloads().contains("com.example.game.bubble"), 5000);
		assertEquals(List.of(".download.activity.DownloadManageActivity"), started(main));
		assertEquals(List.of("com.example.game.bubble"), downloads());

		// A message the push client hands over, then one it garbled: only the first is shown.
		int before = shadowOf(nm).getAllNotifications().size();
		String payload = "{\"sys_msg_size\":1,\"sys_msg\":[{\"msgid\":\"10\",\"msg_type\":\"1\",\"title\":\"今晚双倍金币\",\"content\":\"快来\","
				+ "\"s_time\":\"2014-03-01 00:00:00\",\"e_time\":\"2030-12-31 23:59:59\"}]}";
		for (String json : new String[] {payload, "{not json"}) {
			app().sendBroadcast(new Intent("com.evrovan.pushservice.action.message.RECEIVE").putExtra("payload", json));
			ShadowLooper.idleMainLooper();
			Intent handed = shadowOf(app()).getNextStartedService();
			assertEquals("from_sogou_push", handed.getStringExtra("from"));
			service.onStartCommand(handed, 0, 2);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(before + 1, shadowOf(nm).getAllNotifications().size());
		assertTrue(StartApp.texts(shadowOf(nm).getNotification(12).contentView.apply(app(), null)).contains("今晚双倍金币"));
	}

	@Test
	public void installedGamesAreSyncedIntoMyGamesWithAnUpdateNotice() throws Exception {
		com.evrovan.gamecenter.config.GameDatabaseManager db = com.evrovan.gamecenter.config.GameDatabaseManager.getInstance(app());
		for (String pkg : new String[] {"com.example.game.runner", "com.example.game.bubble", "com.example.notes", "com.example.game.gone"}) {
			shadowOf(app().getPackageManager()).installPackage(installed(pkg));
		}
		// A game of an earlier sync that the server no longer lists.
		com.evrovan.gamecenter.bean.MyGameInfo gone = new com.evrovan.gamecenter.bean.MyGameInfo();
		gone.pkgName = "com.example.game.gone";
		gone.docid = "999";
		db.insertGame(gone);
		StartApp.startToMain();
		java.util.Set<String> games = java.util.Set.of("com.example.game.runner", "com.example.game.bubble");
		StartApp.idleUntil(() -> db.getInstalledGamePackages().equals(games), 10000);
		assertEquals(games, db.getInstalledGamePackages());
		com.evrovan.gamecenter.bean.MyGameInfo runner = db.getGame("com.example.game.runner");
		assertEquals("城市跑酷", runner.appName);
		assertTrue(runner.hasGift);
		assertFalse(db.getGame("com.example.game.bubble").hasGift);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		StartApp.idleUntil(() -> shadowOf(nm).getNotification(1000000001) != null, 3000);
		assertTrue(StartApp.texts(shadowOf(nm).getNotification(1000000001).contentView.apply(app(), null)).contains("2个游戏可以更新"));
	}

	@Test
	public void statsLogIsUploadedAtStartKeptWhenTheUploadFailsAndNoDebugLogWindowOpens() throws Exception {
		// A fresh process on a device with its storage mounted; the stats server is down at first, so
		// the start line stays in the log with its zip; at the next start both are sent and deleted.
		java.lang.reflect.Field initialized = com.evrovan.gamecenter.app.GameCenterInitializer.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		backend.Backend.stop();
		File log = new File(com.evrovan.gamecenter.util.GameUtils.getLogFilePath() + ".log");
		File zip = new File(com.evrovan.gamecenter.util.GameUtils.getLogFilePath() + ".zip");
		try {
			Robolectric.buildActivity(LaunchActivity.class).setup();
			StartApp.idleUntil(() -> zip.exists() && text(log).contains("page;"), 10000);
			assertTrue(text(log), text(log).contains("start;extra:"));
			assertTrue(zip.exists());
			// On a Mi 3 a pushed game's notification opens the detail page; its push dialog's click carries the message id.
			Robolectric.buildActivity(GameDetailActivity.class, new Intent(app(), GameDetailActivity.class).putExtra("from", "from_push_game").putExtra("msgid", 7)
					.putExtra("pkgname", "com.example.game.bubble").putExtra("package_name", "com.example.game.bubble").putExtra("content", "经典泡泡龙")).setup();
			assertNotNull(shown("PushGameDetailDialog"));
			StartApp.idleUntil(() -> text(log).contains("fromA:push,"), 5000);
			assertTrue(text(log), text(log).contains("extra:pushid:7;fromA:push,GameDetailActivity;"));
		} finally {
			backend.Backend.start();
		}
		Robolectric.buildActivity(LaunchActivity.class).setup();
		StartApp.idleUntil(() -> !zip.exists() && !text(log).contains("start;extra:"), 10000);
		assertFalse(zip.exists());
		assertFalse(text(log), text(log).contains("start;extra:"));

		List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
				app().getSystemService(Context.WINDOW_SERVICE))).getViews();
		assertFalse(windows.isEmpty());
		for (View w : windows) {
			assertEquals(null, w.findViewById(R.id.log_content));
		}
	}

	private static String text(File file) {
		try {
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (java.io.IOException e) {
			return "";
		}
	}
}
