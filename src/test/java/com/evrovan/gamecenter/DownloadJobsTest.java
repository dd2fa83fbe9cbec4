package com.evrovan.gamecenter;

import static com.evrovan.gamecenter.StartApp.idleUntil;
import static com.evrovan.gamecenter.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.MainActivity;
import com.evrovan.gamecenter.activity.SearchActivity;
import com.evrovan.gamecenter.app.BindedApkScanner;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.activity.DownloadManageActivity;
import com.evrovan.gamecenter.download.fragment.DownloadCallbackManager;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadReceiver;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;
import com.evrovan.gamecenter.view.PushGameDetailDialog;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The download jobs: download, pause, resume, retry, install and open games, and their lists. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
	private Application app;
	private HttpServer server;
	private File dir;
	private final List<Intent> started = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = backend.Backend.start();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(Environment.getExternalStorageDirectory(), "sogou/gamecenter/download");
		ShadowStatFs.registerStats(dir, 1000000, 1000000, 1000000);
	}

	/** Each test has a new Application: the process-wide state starts again, as in a new process. */
	@After
	public void newProcess() {
		ReflectionHelpers.setStaticField(GameCenterInitializer.class, "initialized", false);
		BindedApkScanner.getInstance(app).resetScanning();
		for (Class<?> c : new Class<?>[] {DownloadManager2.class, DownloadReceiver.class, LocalAppReceiver.class,
				GameDatabaseManager.class, DownloadCallbackManager.class}) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
	}

	/** The detail page as the lists open it, once the stand-in's detail is shown. */
	private Activity detail(String pkg, String docid) throws Exception {
		Intent intent = new Intent(app, GameDetailActivity.class).putExtra("from", "test")
				.putExtra("package_name", pkg).putExtra("docid", docid);
		Activity a = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		TextView status = a.findViewById(R.id.tv_status);
		assertTrue(idleUntil(() -> status.getText().length() > 0 && texts(a.getWindow().getDecorView()).contains("更新时间"), 10000));
		return a;
	}

	/** Clicks the detail page's download bar (confirming the no-WiFi warning) and waits for the text. */
	private static boolean clickUntil(Activity a, String text) throws Exception {
		click(a);
		return idleUntil(() -> text.equals(status(a)), 10000);
	}

	private static void click(Activity a) {
		a.findViewById(R.id.layout_download).performClick();
		confirm();
	}

	/** Confirms the no-WiFi warning when it shows. */
	private static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			d.findViewById(R.id.certain_btn).performClick();
		}
	}

	private static String status(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_status)).getText().toString();
	}

	@Test
	public void downloadInstallAndOpenFromTheDetailPage() throws Exception {
		String pkg = "com.example.game.fruit";
		Activity a = detail(pkg, "1001");
		assertEquals("下载", status(a));
		assertTrue(status(a), clickUntil(a, "安装"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(dir, apk.getParentFile());
		assertTrue(apk.getPath(), apk.length() > 0);

		// The installer installs it and the system tells the app.
		ComponentName main = install(pkg, 12);
		assertTrue(status(a), idleUntil(() -> "打开".equals(status(a)), 5000));
		assertTrue(idleUntil(() -> GameDatabaseManager.getInstance(app).hasInstallRecord(pkg), 5000));

		a.findViewById(R.id.layout_download).performClick();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(main, launch.getComponent());
	}

	@Test
	public void failedDownloadsShowRetryAndToastAndRetryDownloads() throws Exception {
		String pkg = "com.example.game.runner";
		String path = "/apk/" + pkg + "_30.apk";
		List<String> asked = new CopyOnWriteArrayList<>();
		// The stand-in has lost the file: it answers 404.
		server.createContext(path, ex -> {
			asked.add(ex.getRequestURI().getPath());
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		Activity a;
		try {
			a = detail(pkg, "1002");
			assertTrue(status(a), clickUntil(a, "重试"));
			assertEquals(List.of(path), asked);
			assertTrue(idleUntil(() -> "服务器开小差啦，暂时不能下载哦~".equals(ShadowToast.getTextOfLatestToast()), 3000));
		} finally {
			server.removeContext(path);
		}
		// No SD card: the same retry state, with the storage message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(a);
		assertTrue(idleUntil(() -> "亲，无法加载SD卡，检查一下吧。".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("重试", status(a));
		// once their toasts have had their time, the threads that showed them end
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertTrue(idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("ErrorToastThread")), 3000));
		// The card is back and the stand-in has the file: retry downloads it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(status(a), clickUntil(a, "安装"));
	}

	@Test
	public void pauseAndResumeFromTheDetailPage() throws Exception {
		String pkg = "com.example.game.legend";
		String path = "/apk/" + pkg + "_105.apk";
		int size = 60000;
		List<String> ranges = new CopyOnWriteArrayList<>();
		// A slow network: the stand-in's answer comes 2000 bytes every 50 ms, honouring a Range.
		HttpHandler slow = ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			if (range != null) {
				ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
			}
			ex.sendResponseHeaders(range == null ? 200 : 206, size - from);
			try (OutputStream out = ex.getResponseBody()) {
				for (int i = from; i < size; i += 2000) {
					out.write(new byte[Math.min(2000, size - i)]);
					out.flush();
					Thread.sleep(50);
				}
			} catch (Exception e) {
				// the app closed the connection
			}
		};
		server.createContext(path, slow);
		try {
			// The main screen's badge counts the running downloads.
			Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			TextView badge = main.findViewById(R.id.msgcounttv);
			Activity a = detail(pkg, "1003");
			assertTrue(status(a), clickUntil(a, "暂停"));
			assertTrue(status(a), idleUntil(() -> ((ProgressBar) a.findViewById(R.id.pb_progress)).getProgress() > 0, 5000));
			assertTrue(idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()), 2000));
			assertTrue(status(a), clickUntil(a, "继续"));
			assertTrue(idleUntil(() -> badge.getVisibility() == View.GONE, 2000));
			Thread.sleep(300);
			File[] part = dir.listFiles((d, n) -> n.startsWith(pkg));
			long have = part[0].length();
			assertTrue(have + "", have > 0 && have < size);
			assertTrue(status(a), clickUntil(a, "安装"));
			assertEquals(List.of("null", "bytes=" + have + "-"), ranges);
			assertEquals(size, part[0].length());
		} finally {
			server.removeContext(path);
		}
	}

	@Test
	public void downloadListShowsTheDownloadAndDeletesTheSelectedOne() throws Exception {
		String pkg = "com.example.game.tower";
		Activity a = detail(pkg, "1005");
		assertTrue(status(a), clickUntil(a, "安装"));
		File apk = new File(shadowOf(app).getNextStartedActivity().getData().getPath());
		assertTrue(apk.exists());

		Activity list = Robolectric.buildActivity(DownloadManageActivity.class,
				new Intent(app, DownloadManageActivity.class)).setup().get();
		View root = list.getWindow().getDecorView();
		ListView rows = list.findViewById(R.id.download_list_lv);
		assertTrue(idleUntil(() -> rows.getChildCount() == 1, 3000));
		View row = rows.getChildAt(0);
		String text = texts(row);
		assertTrue(text, text.contains("塔防三国") && text.contains("安装"));
		// Its button installs the finished file again.
		row.findViewById(R.id.download_item_right_ll).performClick();
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());

		// A finger held on the row selects it: its checkbox and name show, clear of its icon; 删除 removes it with its file.
		touch(list, row, 1000);
		assertTrue(texts(root), texts(root).contains("已选择1项"));
		View box = rows.getChildAt(0).findViewById(R.id.download_item_cb);
		assertTrue(box.isShown() && ((CheckBox) box).isChecked());
		assertTrue(rows.getChildAt(0).findViewById(R.id.download_item_title_tv).isShown());
		assertFalse(Rect.intersects(bounds(box), bounds(rows.getChildAt(0).findViewById(R.id.download_item_icon_iv))));
		View delete = list.findViewById(R.id.download_select_deleterl);
		assertTrue(delete.isShown() && texts(delete).contains("删除"));
		touch(list, delete, 0);
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 0, 3000));
		assertEquals(View.VISIBLE, list.findViewById(R.id.download_list_nodata).getVisibility());
		assertFalse(apk.exists());
		assertTrue(idleUntil(() -> "下载".equals(status(a)), 3000));
	}

	/** A finger on the view's centre, through the window, held for the given time. */
	private static void touch(Activity a, View v, long hold) {
		Rect r = bounds(v);
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		ShadowLooper.idleMainLooper(hold, TimeUnit.MILLISECONDS);
		a.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
		ShadowLooper.idleMainLooper();
	}

	private static Rect bounds(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
	}

	@Test
	public void afterTheListWasOpenedBeforeDeleteRemovesOnlyTheCheckedDownloads() throws Exception {
		Activity tower = detail("com.example.game.tower", "1005");
		assertTrue(status(tower), clickUntil(tower, "安装"));
		Activity bubble = detail("com.example.game.bubble", "1006");
		assertTrue(status(bubble), clickUntil(bubble, "安装"));
		Robolectric.buildActivity(DownloadManageActivity.class, new Intent(app, DownloadManageActivity.class)).setup()
				.pause().stop().destroy();
		// the closed list leaves none of its screens with the callback manager
		for (String listeners : new String[] {"selectionListeners", "pageListeners", "stateListeners"}) {
			assertEquals(listeners, 0, ((List<?>) ReflectionHelpers.getField(DownloadCallbackManager.getInstance(), listeners)).size());
		}

		Activity list = Robolectric.buildActivity(DownloadManageActivity.class,
				new Intent(app, DownloadManageActivity.class)).setup().get();
		View root = list.getWindow().getDecorView();
		ListView rows = list.findViewById(R.id.download_list_lv);
		assertTrue(idleUntil(() -> rows.getChildCount() == 2, 3000));
		// select one, then all from the menu, then uncheck the second again
		rows.getChildAt(0).findViewById(R.id.expandable_toggle_button).performLongClick();
		list.findViewById(R.id.download_select_selectedll).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().performClick();
		assertTrue(texts(root), texts(root).contains("已选择2项"));
		String kept = texts(rows.getChildAt(1));
		rows.getChildAt(1).findViewById(R.id.download_item_cbrl).performClick();
		assertTrue(texts(root), texts(root).contains("已选择1项"));
		list.findViewById(R.id.download_select_deleterl).performClick();
		idleUntil(() -> rows.getAdapter().getCount() < 2, 3000);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(kept, texts(rows.getChildAt(0)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void updatesTabUpdatesOneAndAllAndInstalledTabUninstalls() throws Exception {
		// Older versions of two of the stand-in's games are installed one after the other, and the system says so.
		for (String[] game : new String[][] {{"com.example.game.bubble", "20"}, {"com.example.game.sword", "39"}}) {
			Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
			red.eraseColor(Color.RED);
			shadowOf(app.getPackageManager()).setApplicationIcon(game[0], new BitmapDrawable(app.getResources(), red));
			install(game[0], Integer.parseInt(game[1]));
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			assertTrue(idleUntil(() -> GameDatabaseManager.getInstance(app).getGame(game[0]) != null, 10000));
		}
		Activity list = Robolectric.buildActivity(DownloadManageActivity.class, new Intent(app, DownloadManageActivity.class)
				.putExtra("com.evrovan.gamecenter.download.ui.DownloadManageActivity.EXTRA_PAGE", 1)).setup().get();
		ListView updates = list.findViewById(R.id.download_update_lv);
		assertTrue(idleUntil(() -> updates.getChildCount() == 2, 10000));
		String text = texts(updates);
		assertTrue(text, text.contains("20.0更新至2.1") && text.contains("39.0更新至4.0"));
		// Each row shows its game's (red) icon, rounded, not the default icon.
		assertTrue("a row shows the default icon",
				idleUntil(() -> showsRedIcon(updates.getChildAt(0)) && showsRedIcon(updates.getChildAt(1)), 3000));
		assertEquals(View.VISIBLE, list.findViewById(R.id.download_update_all_button_ll).getVisibility());

		// One row: its update is downloaded and handed to the installer.
		View bubble = updates.getChildAt(texts(updates.getChildAt(0)).contains("20.0") ? 0 : 1);
		bubble.findViewById(R.id.download_layout_root).performClick();
		confirm();
		assertTrue(idleUntil(() -> installed("com.example.game.bubble"), 10000));
		assertFalse(installed("com.example.game.sword"));
		// All: the other one too.
		list.findViewById(R.id.download_update_all_button_ll).performClick();
		confirm();
		assertTrue(idleUntil(() -> installed("com.example.game.sword"), 10000));

		// The installed tab: uninstall hands the package to the system's uninstaller; once it is
		// gone the row leaves the installed and update lists and the game the database.
		ListView installedList = list.findViewById(R.id.download_installed_lv);
		assertTrue(idleUntil(() -> installedList.getChildCount() == 2, 3000));
		View row = installedList.getChildAt(texts(installedList.getChildAt(0)).contains("bubble") ? 0 : 1);
		row.findViewById(R.id.download_item_right_ll).performClick();
		Intent delete = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.game.bubble", delete.getDataString());
		shadowOf(app.getPackageManager()).deletePackage("com.example.game.bubble");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, delete.getData()));
		assertTrue(idleUntil(() -> installedList.getChildCount() == 1 && updates.getChildCount() == 1, 3000));
		assertTrue(texts(installedList), texts(installedList).contains("com.example.game.sword"));
		assertEquals(null, GameDatabaseManager.getInstance(app).getGame("com.example.game.bubble"));
	}

	/** Whether the row's icon view shows a red bitmap with rounded (clear) corners. */
	private static boolean showsRedIcon(View row) {
		Drawable d = ((ImageView) row.findViewById(R.id.download_item_icon_iv)).getDrawable();
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == Color.RED && Color.alpha(b.getPixel(0, 0)) == 0;
	}

	/** Whether the app has handed the installer the package's apk (read from the host's started activities). */
	private boolean installed(String pkg) {
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
			started.add(i);
		}
		return started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
				&& new File(i.getData().getPath()).getName().startsWith(pkg + "_"));
	}

	/** Installs a package as the system does, with a launcher activity, and tells the app. */
	private ComponentName install(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = versionCode + ".0";
		shadowOf(app.getPackageManager()).installPackage(info);
		ApplicationInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo;
		installed.publicSourceDir = "/data/app/" + pkg + "/base.apk";
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		return main;
	}

	@Test
	public void pushDialogDownloadsAndTheInstallEarnsItsCoins() throws Exception {
		String pkg = "com.example.game.landlord";
		Intent push = new Intent(app, MainActivity.class).putExtra("from", "from_push_game")
				.putExtra("msgid", 7).putExtra("pkgname", pkg).putExtra("content", "新游戏上线");
		Robolectric.buildActivity(MainActivity.class, push).setup();
		Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PushGameDetailDialog)
				.findFirst().get();
		assertTrue(idleUntil(() -> texts(dialog.getWindow().getDecorView()).contains("欢乐斗地主"), 10000));
		dialog.findViewById(R.id.pushgamedetail_downloadBtn).performClick();
		confirm();
		assertTrue(idleUntil(() -> installed(pkg), 10000));
		install(pkg, 8);
		assertTrue(idleUntil(() -> GameDatabaseManager.getInstance(app).getGame(pkg) != null, 5000));
		assertEquals("O", GameDatabaseManager.getInstance(app).getGame(pkg).coin);
	}

	@Test
	public void firstRunDownloadsTheGameBoundToTheInstallerAndOpensTheDownloadTab() throws Exception {
		// The app's installer left "GameCenter_<package>_.apk" on the card; the first start's scan finds it.
		File bound = new File(Environment.getExternalStorageDirectory(), "GameCenter_com.example.game.bubble_.apk");
		bound.getParentFile().mkdirs();
		assertTrue(bound.createNewFile());
		BindedApkScanner.getInstance(app).startScanThread(app);
		// Without WiFi the download asks first.
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
		confirm();
		assertTrue(idleUntil(() -> installed("com.example.game.bubble"), 10000));
		assertFalse(bound.exists());
		assertTrue(started.stream().anyMatch(i -> MainActivity.class.getName().equals(i.getComponent() == null ? null
				: i.getComponent().getClassName()) && i.getIntExtra("tab", 0) == 4));
	}

	@Test
	public void selfUpdateOfferedAtStartIsDownloadedAndHandedToTheInstaller() throws Exception {
		StartApp.startToMain();
		assertTrue(idleUntil(() -> ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d.isShowing() && "UpdateDialog".equals(d.getClass().getSimpleName())), 10000));
		ShadowDialog.getShownDialogs().stream().filter(d -> "UpdateDialog".equals(d.getClass().getSimpleName()))
				.findFirst().get().findViewById(R.id.certain_btn).performClick();
		assertTrue(idleUntil(() -> installed("com.evrovan.gamecenter"), 10000));
	}

	@Test
	public void searchResultRowDownloadsAndInstalls() throws Exception {
		Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
		((EditText) search.findViewById(R.id.search_tab_searchedt)).setText("剑侠");
		search.findViewById(R.id.start_search).performClick();
		assertTrue(idleUntil(() -> {
			ListView l = search.findViewById(R.id.search_result_lv);
			return l != null && l.getChildCount() > 0 && texts(l).contains("剑侠情缘");
		}, 10000));
		ListView rows = search.findViewById(R.id.search_result_lv);
		java.util.function.Supplier<View> row = () -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (rows.getChildAt(i).findViewById(R.id.textview_status) != null && texts(rows.getChildAt(i)).contains("剑侠情缘")) {
					return rows.getChildAt(i);
				}
			}
			return null;
		};
		java.util.function.Supplier<String> status = () -> ((TextView) row.get().findViewById(R.id.textview_status)).getText().toString();
		assertEquals(texts(rows), "下载", status.get());
		// The row's button (it also opens the row's related games) downloads.
		row.get().findViewById(R.id.expandable_toggle_button).performClick();
		confirm();
		assertTrue(idleUntil(() -> installed("com.example.game.sword"), 10000));
		assertTrue(idleUntil(() -> "安装".equals(status.get()), 3000));
	}
}
