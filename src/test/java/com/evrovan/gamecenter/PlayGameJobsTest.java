package com.evrovan.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.gamecenter.activity.CropImageActivity;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.activity.GiftPackListActivity;
import com.evrovan.gamecenter.activity.PlayGameActivity;
import com.evrovan.gamecenter.activity.UserCenterActivity;
import com.evrovan.gamecenter.app.ApplicationChangedReceiver;
import com.evrovan.gamecenter.app.GameCache;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.interfaces.AppLauncher;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.view.LoginDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The play-game tab (my games, launch, detail, gifts, coins) and the float window PlayGameService
 * shows over a running game. Installed games are seeded in Robolectric's package manager, the game
 * on top in its activity manager; the backend stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameJobsTest {
	private static final String FRUIT = "com.example.game.fruit";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Each test is a new app process: the singletons that hold the old Application start anew.
		Object[][] fresh = {{UserManager.class, "instance", null}, {UserManager.class, "applicationContext", app},
				{GameCenterInitializer.class, "initialized", false}, {LocalAppReceiver.class, "instance", null},
				{GameDatabaseManager.class, "instance", null}, {AppLauncher.class, "instance", null},
				{GameCache.class, "context", null}, {GameCache.class, "instance", null},
				{ApplicationChangedReceiver.class, "listeners", new ArrayList<>()}, {DownloadManager2.class, "instance", null}};
		Constructor<GameCache> cache = GameCache.class.getDeclaredConstructor();
		cache.setAccessible(true);
		fresh[7][2] = cache.newInstance();
		for (Object[] f : fresh) {
			Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, f[2]);
		}
		install(FRUIT, "水果消消乐");
		install("com.example.game.runner", "城市跑酷");
		install("com.example.notes", "记事本");
	}

	@Test
	public void myGamesListsTheInstalledGamesAndOpensGameDetailAndGift() throws Exception {
		Activity play = playTab(null);
		String texts = StartApp.texts(play.getWindow().getDecorView());
		assertTrue(texts, texts.contains("水果消消乐") && texts.contains("城市跑酷") && texts.contains("还没玩过"));
		assertFalse(texts, texts.contains("记事本"));
		// the bundled game-name list, refreshed by the crc check: the stand-in's whole catalogue
		File names = new File(app.getFilesDir(), "games.txt");
		assertTrue(idle(() -> names.exists() && read(names).contains("com.example.game.sword"), 5000));
		assertEquals(new JSONObject(read(names)).getString("crc"), Prefs.getString("crc", ""));

		drain();
		row(play, "水果消消乐").findViewById(R.id.local_game_openll).performClick();
		Intent launched = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(FRUIT, FRUIT + ".Main"), launched.getComponent());
		assertEquals(FRUIT, startedPlayService(1247).getStringExtra("pkgname"));

		row(play, "水果消消乐").findViewById(R.id.play_local_item1_layout).performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("docid"));

		// a new gift (logged out): the gift page for the game, and the hint is gone
		row(play, "水果消消乐").findViewById(R.id.local_game_hint).performClick();
		Intent gift = shadowOf(app).getNextStartedActivity();
		assertEquals(GiftPackInfoActivity.class.getName(), gift.getComponent().getClassName());
		assertEquals(FRUIT, gift.getStringExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME"));
		idle(() -> !StartApp.texts(row(play, "水果消消乐")).contains("新手礼包"), 2000);
		assertFalse(StartApp.texts(row(play, "水果消消乐")).contains("新手礼包"));
		assertTrue(StartApp.texts(row(play, "城市跑酷")).contains("跑酷礼包"));

		// the coins tab: exchange and my gifts want a login, the store opens as is
		play.findViewById(R.id.playgame_anchor_goldenrl).performClick();
		ListView coins = play.findViewById(R.id.loacl_gift_list);
		idle(() -> coins.getChildCount() == 3, 2000);
		texts = StartApp.texts(play.findViewById(R.id.local_giftrl));
		assertTrue(texts, texts.contains("搜豆兑换") && texts.contains("我的礼包") && texts.contains("礼包商城"));
		assertEquals(View.GONE, play.findViewById(R.id.local_gamefl).getVisibility());
		coins.performItemClick(coins.getChildAt(2), 2, 2);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(GiftPackListActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("store", store.getStringExtra("tab_key"));
		coins.performItemClick(coins.getChildAt(0), 0, 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		assertNull(shadowOf(app).getNextStartedActivity());
		play.findViewById(R.id.local_giftrl_whatistv).performClick();
		assertEquals("http://wap.gamecenter.example/app/game/help.jsp",
				shadowOf(app).getNextStartedActivity().getStringExtra("android.app.Activity.WebActivity.EXTRA_URL"));
	}

	@Test
	public void loggedInTheTabPaysTheDailyLaunchCoinsAndTheHeaderOpensTheUserCentre() throws Exception {
		ActivityGroup main = (ActivityGroup) StartApp.startToMain();
		register("13912340018");
		login("13912340018");
		Activity play = playTab(main);
		idle(() -> "每天启动一次，就送10个金币!".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("每天启动一次，就送10个金币!", ShadowToast.getTextOfLatestToast());
		idle(() -> StartApp.texts(play.getWindow().getDecorView()).contains("金币：10"), 3000);
		String texts = StartApp.texts(play.getWindow().getDecorView());
		assertTrue(texts, texts.contains("玩家0018♀") && texts.contains("金币：10"));
		drain();
		play.findViewById(R.id.personal_login_layout).performClick();
		assertEquals(UserCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// the coin server down: the next resume says so, and the stored gold stays
		backend.Backend.stop();
		try {
			ShadowInstrumentation.getInstrumentation().callActivityOnResume(play);
			assertTrue(idle(() -> "网络不太好，连不上金库了".equals(ShadowToast.getTextOfLatestToast()), 8000));
			assertEquals(10, UserManager.getInstance(app).getUserInfo().getGold());
		} finally {
			backend.Backend.start();
		}

		// the header background: no storage for the camera; a picture from the gallery, cropped to the
		// background file by CropImageActivity (its output written here)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		play.findViewById(R.id.personal_bg_iv).performClick();
		assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("更改背景图"));
		ShadowDialog.getLatestDialog().findViewById(R.id.textview_take_picture).performClick();
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		play.findViewById(R.id.personal_bg_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textview_select).performClick();
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(play).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(app).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(picked, crop.getData());
		assertEquals(640, crop.getIntExtra("aspectX", 0));
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(64, 38, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		assertFalse(showsBackground(play, 64));
		shadowOf(play).receiveResult(crop, Activity.RESULT_OK, null);
		assertTrue(idle(() -> showsBackground(play, 64), 3000));

		// logged out: the header asks to log in and opens the login dialog
		UserManager.getInstance(app).logout();
		idle(() -> StartApp.texts(play.getWindow().getDecorView()).contains("点击登录赚金币"), 3000);
		play.findViewById(R.id.personal_login_layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void floatWindowOverARunningGameOpensRaidersAndGiftsAndCloses() throws Exception {
		StartApp.startToMain();
		PlayGameService service = Robolectric.buildService(PlayGameService.class).create().get();
		onTop(service, FRUIT);
		assertTrue(idle(() -> window(R.id.iv_drawer_handle) != null, 10000));
		View handle = window(R.id.iv_drawer_handle);
		handle.findViewById(R.id.iv_drawer_handle).performClick();
		View drawer = window(R.id.drawer_login_status);
		assertNotNull(drawer);
		String texts = StartApp.texts(drawer);
		assertTrue(texts, texts.contains("未登录") && texts.contains("攻略") && texts.contains("礼包"));
		drawer.findViewById(R.id.drawer_login_status).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

		handle.findViewById(R.id.iv_drawer_handle).performClick();
		window(R.id.drawer_login_status).findViewById(R.id.tv_raiders).performClick();
		idle(() -> window(R.id.lv_raiders) != null && webUrl(window(R.id.lv_raiders)) != null, 5000);
		assertEquals("http://wap.gamecenter.example/app/game/raiders.jsp?pack_name=" + FRUIT, webUrl(window(R.id.lv_raiders)));

		handle.findViewById(R.id.iv_drawer_handle).performClick();
		window(R.id.drawer_login_status).findViewById(R.id.tv_giftpack).performClick();
		idle(() -> windowTexts().contains("新手礼包"), 5000);
		assertTrue(windowTexts(), windowTexts().contains("新手礼包"));

		// the update button (12 offered over the installed 1), on a slow network: while the update
		// downloads it stays disabled, also when the drawer is opened again
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(new File(Environment.getExternalStorageDirectory(), "sogou/gamecenter/download"), 1000000, 1000000, 1000000);
		String apk = "/apk/" + FRUIT + "_12.apk";
		CountDownLatch slow = new CountDownLatch(1);
		HttpServer server = backend.Backend.start();
		server.createContext(apk, ex -> {
			ex.sendResponseHeaders(200, 20000);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(new byte[2000]);
				out.flush();
				slow.await(20, TimeUnit.SECONDS);
				out.write(new byte[18000]);
			} catch (Exception e) {
				// the app closed the connection
			}
		});
		try {
			handle.findViewById(R.id.iv_drawer_handle).performClick();
			View update = window(R.id.drawer_login_status).findViewById(R.id.fdb);
			assertTrue(update.isEnabled());
			update.performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.certain_btn).performClick();
			assertTrue(idle(() -> !update.isEnabled(), 5000));
			window(R.id.drawer_login_status).findViewById(R.id.iv_back).performClick();
			assertTrue(idle(() -> window(R.id.drawer_login_status) == null, 3000));
			handle.findViewById(R.id.iv_drawer_handle).performClick();
			assertEquals("正在更新", StartApp.texts(update).trim());
			assertFalse("the update button is enabled while the update downloads", update.isEnabled());
		} finally {
			slow.countDown();
			server.removeContext(apk);
		}

		// the game leaves the top: the handle hides; the close icon removes it
		onTop(service, "com.android.launcher");
		idle(() -> handle.getVisibility() == View.GONE, 5000);
		assertEquals(View.GONE, handle.getVisibility());
		handle.findViewById(R.id.iv_close).performClick();
		assertFalse(windows().contains(handle));
		service.onDestroy();
	}

	@Test
	public void playingTenMinutesEarnsACoinThatTheRowCollects() throws Exception {
		ActivityGroup main = (ActivityGroup) StartApp.startToMain();
		login("13800000000");
		// played 9 min 58 s earlier today (the service times play in wall-clock time)
		GameDatabaseManager.getInstance(app).updateTimeAndCoin(FRUIT, System.currentTimeMillis() - 600000, 598000, "");
		Activity play = playTab(main);
		assertTrue(StartApp.texts(row(play, "水果消消乐")).contains("上次玩了9分钟"));
		drain();
		row(play, "水果消消乐").findViewById(R.id.local_game_openll).performClick();
		PlayGameService service = Robolectric.buildService(PlayGameService.class, startedPlayService(1247)).create()
				.startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
		// the user leaves the game: the service's next poll of the top app ends the session
		onTop(service, "com.android.launcher");
		idle(() -> row(play, "水果消消乐").findViewById(R.id.local_game1_coin).getVisibility() == View.VISIBLE, 12000);
		String texts = StartApp.texts(row(play, "水果消消乐"));
		assertTrue(texts, texts.contains("上次玩了10分钟"));
		assertEquals(View.VISIBLE, row(play, "水果消消乐").findViewById(R.id.local_game1_coin).getVisibility());
		assertEquals(View.GONE, row(play, "城市跑酷").findViewById(R.id.local_game1_coin).getVisibility());

		long gold = UserManager.getInstance(app).getUserInfo().getGold();
		row(play, "水果消消乐").findViewById(R.id.local_game1_coin).performClick();
		idle(() -> UserManager.getInstance(app).getUserInfo().getGold() == gold + 10, 5000);
		assertEquals(gold + 10, UserManager.getInstance(app).getUserInfo().getGold());
		assertEquals("+10", ((TextView) row(play, "水果消消乐").findViewById(R.id.local_game1_coin_tv)).getText().toString());
		idle(() -> row(play, "水果消消乐").findViewById(R.id.local_game1_coin).getVisibility() == View.GONE, 8000);
		assertEquals(View.GONE, row(play, "水果消消乐").findViewById(R.id.local_game1_coin).getVisibility());
		service.onDestroy();
	}

	/** Whether the header background shows a bitmap of this width. */
	private static boolean showsBackground(Activity play, int width) {
		ViewGroup back = play.findViewById(R.id.personal_bg_iv);
		for (int i = 0; i < back.getChildCount(); i++) {
			Drawable d = ((ImageView) back.getChildAt(i)).getDrawable();
			if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width) {
				return true;
			}
		}
		return false;
	}

	/** The window (a view added to the window manager) that holds a view with this id. */
	private View window(int id) {
		for (View v : windows()) {
			if (v.findViewById(id) != null) {
				return v;
			}
		}
		return null;
	}

	private List<View> windows() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	private String windowTexts() {
		StringBuilder sb = new StringBuilder();
		for (View v : windows()) {
			sb.append(StartApp.texts(v));
		}
		return sb.toString();
	}

	private static String webUrl(View root) {
		if (root instanceof WebView) {
			return shadowOf((WebView) root).getLastLoadedUrl();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			String url = webUrl(((ViewGroup) root).getChildAt(i));
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	private void login(String phone) throws Exception {
		UserManager.getInstance(app).loginMobile(phone, "123456");
		idle(() -> UserManager.getInstance(app).getUserInfo() != null, 10000);
	}

	/** Registers a new account at the stand-in, as the app's sign-up does. */
	private static void register(String phone) throws Exception {
		post("user/send_reg_sms.jsp", "messageinfo", new JSONObject().put("username", phone));
		post("user/app_mobile_register.jsp", "reginfo", new JSONObject().put("username", phone).put("passwd", "123456")
				.put("captcha", backend.Backend.smsCode(phone)));
	}

	private static String read(File file) {
		try {
			return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return "";
		}
	}

	private static void post(String path, String key, JSONObject value) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.Backend.API + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(new JSONObject().put(key, value.toString()).toString().getBytes(StandardCharsets.UTF_8));
		c.getInputStream().readAllBytes();
	}

	/** The game (or launcher) the user has on top, as the activity manager reports it. */
	private void onTop(Context context, String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		tasks.add(task);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/** The last start of PlayGameService with this type that the app handed to the host. */
	private Intent startedPlayService(int type) {
		Intent found = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getIntExtra("type", 0) == type) {
				found = i;
			}
		}
		assertNotNull("no PlayGameService start of type " + type, found);
		return found;
	}

	private void drain() {
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/** The list row that shows a game's name. */
	private static View row(Activity play, String name) {
		ListView list = play.findViewById(R.id.loacl_game_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (StartApp.texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name + " in " + StartApp.texts(list));
	}

	/** Opens the play tab from the main screen (started here when null); waits for its two games. */
	private static Activity playTab(ActivityGroup main) throws Exception {
		ActivityGroup group = main != null ? main : (ActivityGroup) StartApp.startToMain();
		// The header's Ken Burns pan never ends: frames then run only as the clock moves (idle()).
		ShadowChoreographer.setPaused(true);
		group.findViewById(R.id.rb3).performClick();
		idle(() -> group.getLocalActivityManager().getCurrentActivity() instanceof PlayGameActivity, 5000);
		Activity play = group.getLocalActivityManager().getCurrentActivity();
		ListView list = play.findViewById(R.id.loacl_game_list);
		idle(() -> list.getChildCount() == 2, 10000);
		return play;
	}

	/** StartApp.idleUntil, with the clock moving 50 ms a step so that frames and delayed posts run. */
	private static boolean idle(BooleanSupplier condition, long millis) throws InterruptedException {
		return StartApp.idleUntil(() -> {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		}, millis);
	}

	/** An installed app with its own launcher activity and PNG icon. */
	private void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.icon = 0x7f7f0001;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addDrawableResolution(pkg, 0x7f7f0001,
				new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
		pm.installPackage(info);
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);
	}
}
