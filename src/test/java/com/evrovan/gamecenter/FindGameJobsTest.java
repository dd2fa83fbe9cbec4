package com.evrovan.gamecenter;

import static com.evrovan.gamecenter.StartApp.idleUntil;
import static com.evrovan.gamecenter.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.gamecenter.activity.CategoryAppListActivity;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.activity.FindGameActivity;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.GiftPackListActivity;
import com.evrovan.gamecenter.activity.GuessListActivity;
import com.evrovan.gamecenter.activity.HighScoreApplistActivity;
import com.evrovan.gamecenter.activity.NecessaryApplistActivity;
import com.evrovan.gamecenter.activity.RecommendAppActivity;
import com.evrovan.gamecenter.activity.SubjectApplistActivity;
import com.evrovan.gamecenter.activity.WebGameActivity;
import com.evrovan.gamecenter.activity.WebGameListActivity;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadReceiver;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;
import com.evrovan.gamecenter.network.ApkDownloadService;
import com.evrovan.gamecenter.util.GuideController;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The find-game tab's jobs: its pages, the recommend header and rows, and the lists they open. */
@RunWith(RobolectricTestRunner.class)
public class FindGameJobsTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
	}

	/** Each test has a new Application: the process-wide state starts again, as in a new process. */
	@After
	public void newProcess() {
		ReflectionHelpers.setStaticField(GameCenterInitializer.class, "initialized", false);
		for (Class<?> c : new Class<?>[] {DownloadManager2.class, DownloadReceiver.class, LocalAppReceiver.class}) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
	}

	/** The find-game tab of a freshly started app, its hot list and header loaded. */
	private static FindGameActivity findGame() throws Exception {
		Activity main = StartApp.startToMain();
		FindGameActivity fg = (FindGameActivity) ((ActivityGroup) main).getLocalActivityManager().getActivity("tab1");
		assertTrue(idleUntil(() -> texts(fg.pager).contains("欢乐斗地主") && fg.findViewById(R.id.imgView) != null, 10000));
		return fg;
	}

	private static Intent started(Activity a, Class<?> type) {
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), in == null ? null : in.getComponent().getClassName());
		return in;
	}

	/** The first shown view of the type under v. */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** The row of a list that shows the text, after scrolling the list to its position. */
	private static View row(ListView list, String text) throws Exception {
		for (int pos = list.getHeaderViewsCount(); pos < list.getCount(); pos++) {
			list.setSelection(pos);
			idleUntil(() -> false, 100);
			View v = list.getChildAt(pos - list.getFirstVisiblePosition());
			if (v != null && texts(v).contains(text)) {
				return v;
			}
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	/** The page a ViewPager shows. */
	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return pager;
	}

	private static <T extends Activity> T open(Class<T> type, Intent in) {
		return Robolectric.buildActivity(type, in).setup().get();
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	/** A finger's slow drag up from the middle of the list's first row, through its window. */
	private static void drag(ListView list) {
		View view = list.getChildAt(0);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.getViewRootImpl().dispatchInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.getViewRootImpl().dispatchInputEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - 10 * i, 0));
		}
		view.getViewRootImpl().dispatchInputEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 100, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The picture that the code loads as the view's background shows, with no placeholder drawn over it. */
	private static boolean loaded(View view) {
		return ((ImageView) view).getDrawable() == null && view.getBackground() instanceof BitmapDrawable
				&& shadowOf(view.getBackground()).getCreatedFromResId() != R.drawable.little_banner;
	}

	/** The row's status word lies on its button, whose colour the code's white is read on. */
	private static boolean onButton(View row) {
		Rect word = new Rect();
		Rect button = new Rect();
		row.findViewById(R.id.textview_status).getGlobalVisibleRect(word);
		row.findViewById(R.id.imageview_status).getGlobalVisibleRect(button);
		return button.contains(word);
	}

	private static String status(View row) {
		return ((TextView) row.findViewById(R.id.textview_status)).getText().toString();
	}

	@Test
	public void recommendPageOpensItsBannerGuessesEntriesAndRows() throws Exception {
		FindGameActivity fg = findGame();
		View header = fg.findViewById(R.id.viewflow_recommond);
		// A tap on the banner's first page (the stand-in's type-1 game) opens that game.
		tap(header);
		Intent in = started(fg, GameDetailActivity.class);
		assertEquals("com.example.game.legend", in.getStringExtra("package_name"));
		assertEquals("1003", in.getStringExtra("docid"));

		// Its second page, the stand-in's subject, opens the subject's games.
		((AdapterView<?>) header).setSelection(1);
		tap(header);
		Intent sub = started(fg, SubjectApplistActivity.class);
		assertEquals("休闲时光", ((GameSubject) sub.getSerializableExtra(GameSubject.class.getCanonicalName())).getName());

		// The guess grid: a cell opens its game; "change batch" brings the next batch.
		AdapterView<?> grid = fg.findViewById(R.id.recommend_guess_gv);
		assertTrue(idleUntil(() -> loaded(grid.getChildAt(0).findViewById(R.id.imageview_icon)), 10000));
		String first = texts(grid.getChildAt(0));
		grid.getChildAt(0).performClick();
		in = started(fg, GameDetailActivity.class);
		assertTrue(first, first.contains("欢乐斗地主"));
		assertEquals("com.example.game.landlord", in.getStringExtra("package_name"));
		// Its download button hands the game to the downloads.
		TextView cellStatus = grid.getChildAt(0).findViewById(R.id.tv_status);
		assertEquals("下载", cellStatus.getText().toString());
		grid.getChildAt(0).findViewById(R.id.layout_download).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.certain_btn).performClick();
		assertTrue(cellStatus.getText().toString(), idleUntil(() -> !"下载".equals(cellStatus.getText().toString()), 10000));
		fg.findViewById(R.id.more_layout).performClick();
		assertTrue(texts(grid), idleUntil(() -> !texts(grid.getChildAt(0)).equals(first) && texts(grid).contains("剑侠情缘"), 10000));

		// The header entries.
		Object[][] entries = {{R.id.entry_giftpack, GiftPackListActivity.class}, {R.id.entry_necessarygame, NecessaryApplistActivity.class},
				{R.id.recommend_guess_change_layout, GuessListActivity.class}, {R.id.ll_more_webgame, WebGameListActivity.class}};
		for (Object[] e : entries) {
			fg.findViewById((Integer) e[0]).performClick();
			started(fg, (Class<?>) e[1]);
		}
		// A web game of the grid is played in the web-game screen.
		AdapterView<?> web = fg.findViewById(R.id.rgv_webgame);
		web.getChildAt(0).performClick();
		in = started(fg, WebGameActivity.class);
		assertEquals("网页斗兽棋", in.getStringExtra("android.app.Activity.WebActivity.EXTRA_TITLE"));
		assertTrue(in.getStringExtra("android.app.Activity.WebActivity.EXTRA_URL").endsWith("yeyou/play.jsp?id=1"));
		// So is the one whose "开始玩" button is tapped (the install offer of the game downloaded above may come first).
		tap(web.getChildAt(1).findViewById(R.id.btn_play));
		ShadowLooper.idleMainLooper();
		do {
			in = shadowOf(fg).getNextStartedActivity();
		} while (in != null && in.getComponent() == null);
		assertEquals(WebGameActivity.class.getName(), in == null ? null : in.getComponent().getClassName());
		assertEquals("弹弹堂网页版", in.getStringExtra("android.app.Activity.WebActivity.EXTRA_TITLE"));
		// With its icon from the stand-in, the launcher is asked for a desktop shortcut to it.
		assertTrue(idleUntil(() -> shadowOf(fg.getApplication()).getBroadcastIntents().stream().anyMatch(b -> b.getAction().equals(
				"com.android.launcher.action.INSTALL_SHORTCUT") && "网页斗兽棋".equals(b.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))), 10000));

		// A hot-list row: its info opens the game, its button hands the game to the downloads.
		ListView list = fg.findViewById(R.id.listview_appinfo);
		View row = row(list, "城市跑酷");
		assertEquals("下载", status(row));
		assertTrue(onButton(row));
		// Its icon is the stand-in's image, loaded and scaled through Volley.
		ImageView icon = row.findViewById(R.id.imageview_icon_margin);
		assertTrue(idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable && icon.getDrawable() != GameCenterInitializer.defaultIcon, 10000));
		row.findViewById(R.id.relativelayout_info).performClick();
		in = started(fg, GameDetailActivity.class);
		assertEquals("com.example.game.runner", in.getStringExtra("package_name"));
		assertEquals("1002", in.getStringExtra("docid"));
		row.findViewById(R.id.linearlayout_download).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.certain_btn).performClick();
		assertTrue(status(row), idleUntil(() -> "安装".equals(status(row)), 10000));

		// Scrolled to its end, the list asks for the next page; the stand-in's is empty: "no more".
		list.setSelection(list.getCount() - 1);
		assertTrue(idleUntil(() -> list.findViewById(R.id.imageview_nodata).isShown(), 10000));

		// "High score" turns to the rankings page at its high-score tab.
		fg.findViewById(R.id.entry_highscore_game).performClick();
		idleUntil(() -> false, 300);
		assertEquals(1, fg.pager.getCurrentItem());
		ViewPager rank = fg.findViewById(R.id.rankpager);
		assertEquals(3, rank.getCurrentItem());
		// Its list ranks by score: first the stand-in's best-rated game.
		assertTrue(idleUntil(() -> texts(page(rank)).startsWith("1\n传奇世界"), 10000));
		// A tap on the 热门 tab shows the most downloaded first.
		TextView hot = (TextView) ((ViewGroup) ((ViewGroup) fg.findViewById(R.id.rank_tabs)).getChildAt(0)).getChildAt(0);
		assertEquals("热门", hot.getText().toString());
		hot.performClick();
		assertTrue(texts(page(rank)), idleUntil(() -> rank.getCurrentItem() == 0 && texts(page(rank)).startsWith("1\n欢乐斗地主\n"), 10000));
	}

	@Test
	public void categoryPageOpensSubjectsAndCategoriesWithRelatedGames() throws Exception {
		FindGameActivity fg = findGame();
		fg.pager.setCurrentItem(2);
		View subject = fg.findViewById(R.id.subject_1);
		assertTrue(idleUntil(() -> subject.getTag() != null && texts(fg.pager).contains("角色扮演") && loaded(subject), 10000));
		subject.performClick();
		SubjectApplistActivity s = open(SubjectApplistActivity.class, started(fg, SubjectApplistActivity.class));
		assertTrue(texts(s.getWindow().getDecorView()), idleUntil(() -> texts(s.getWindow().getDecorView()).contains("泡泡龙"), 10000));
		String shown = texts(s.getWindow().getDecorView());
		assertTrue(shown, shown.contains("休闲时光") && shown.contains("工作之余放松一下") && !shown.contains("传奇世界"));

		// The second category of the first row, 动作冒险: its games, and a row's three related games.
		View cat = row((ListView) parentList(subject), "动作冒险").findViewById(R.id.item2_root);
		cat.performClick();
		CategoryAppListActivity c = open(CategoryAppListActivity.class, started(fg, CategoryAppListActivity.class));
		View croot = c.getWindow().getDecorView();
		assertTrue(texts(croot), idleUntil(() -> texts(croot).contains("塔防三国"), 10000));
		assertTrue(texts(croot), texts(croot).contains("动作冒险") && !texts(croot).contains("泡泡龙"));
		// Dragged, its list comes to rest with its games shown.
		drag(find(croot, ListView.class));
		assertTrue(texts(croot), texts(croot).contains("塔防三国") && texts(croot).contains("城市跑酷"));
		View row = row(find(croot, ListView.class), "城市跑酷");
		row.findViewById(R.id.expandable_toggle_button).performClick();
		TextView guess1 = row.findViewById(R.id.textview_guess1);
		assertTrue(idleUntil(() -> guess1.isShown() && guess1.getText().length() > 0, 10000));
		String name = guess1.getText().toString();
		row.findViewById(R.id.layout_guess1).performClick();
		Intent in = started(c, GameDetailActivity.class);
		assertEquals("GuessListActivity", in.getStringExtra("from"));
		assertTrue(name + " " + in.getExtras(), in.getStringExtra("package_name").startsWith("com.example.game."));
	}

	private static View parentList(View v) {
		while (!(v instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void headerEntryListsShowTheirGamesAndPlayWebGames() throws Exception {
		StartApp.startToMain();
		Activity n = open(NecessaryApplistActivity.class, new Intent());
		View root = n.getWindow().getDecorView();
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("欢乐斗地主"), 10000));
		assertTrue(texts(root), texts(root).contains("装机必备的好游戏") && texts(root).contains("水果消消乐") && !texts(root).contains("城市跑酷"));

		// Back with a guide pending only dismisses the guide; the next back closes the list.
		boolean[] guide = {false};
		GuideController.getInstance().addListener(() -> guide[0] = true);
		back(n);
		assertTrue(guide[0] && !n.isFinishing());
		back(n);
		assertTrue(n.isFinishing());

		Activity h = open(HighScoreApplistActivity.class, new Intent());
		View hroot = h.getWindow().getDecorView();
		assertTrue(texts(hroot), idleUntil(() -> texts(hroot).contains("传奇世界"), 10000));
		assertTrue(texts(hroot), texts(hroot).contains("经典角色扮演") && !texts(hroot).contains("城市跑酷"));

		Activity g = open(GuessListActivity.class, new Intent());
		View groot = g.getWindow().getDecorView();
		assertTrue(texts(groot), idleUntil(() -> texts(groot).contains("欢乐斗地主"), 10000));
		View guess = row(find(groot, ListView.class), "欢乐斗地主");
		assertTrue(onButton(guess));
		guess.findViewById(R.id.relativelayout_info).performClick();
		assertEquals("com.example.game.landlord", started(g, GameDetailActivity.class).getStringExtra("package_name"));

		Activity w = open(WebGameListActivity.class, new Intent());
		View wroot = w.getWindow().getDecorView();
		assertTrue(texts(wroot), idleUntil(() -> texts(wroot).contains("三国群英网页版"), 10000));
		row(find(wroot, ListView.class), "三国群英网页版").findViewById(R.id.btn_play).performClick();
		Intent in = started(w, WebGameActivity.class);
		String url = in.getStringExtra("android.app.Activity.WebActivity.EXTRA_URL");
		assertTrue(url, url.endsWith("yeyou/play.jsp?id=3"));
		Activity play = open(WebGameActivity.class, in);
		android.webkit.WebView web = play.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		// The recommended-apps screen hands a row's download to the download service.
		Activity r = open(RecommendAppActivity.class, new Intent());
		View rroot = r.getWindow().getDecorView();
		assertTrue(texts(rroot), idleUntil(() -> texts(rroot).contains("泡泡龙"), 10000));
		ListView apps = find(rroot, ListView.class);
		View app = row(apps, "泡泡龙");
		assertTrue(texts(app), texts(app).contains("8.0MB") && texts(app).contains("发射泡泡"));
		app.findViewById(R.id.layout_action).performClick();
		Intent service;
		do {
			service = shadowOf(r).getNextStartedService();
		} while (!ApkDownloadService.class.getName().equals(service.getComponent().getClassName()));
		assertEquals("com.example.game.bubble.apk", service.getStringExtra("fileName"));
		assertTrue(service.getStringExtra("updateUrl"), service.getStringExtra("updateUrl").startsWith("http://"));
		assertTrue(texts(apps), idleUntil(() -> texts(apps).contains(r.getString(R.string.downloading)), 10000));
		// The service fetches the stand-in's small apk, offers it for install and hands the row its button back.
		Robolectric.buildService(ApkDownloadService.class, service).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) r.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(texts(apps), idleUntil(() -> !texts(apps).contains(r.getString(R.string.downloading)), 10000));
		assertEquals("下载完成，点击安装", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Again, with the server failing the apk (500): the download is reported failed, not complete.
		String apk = new java.net.URL(service.getStringExtra("updateUrl")).getPath();
		HttpServer server = backend.Backend.start();
		fail(server, apk);
		try {
			row(apps, "泡泡龙").findViewById(R.id.layout_action).performClick();
			do {
				service = shadowOf(r).getNextStartedService();
			} while (!ApkDownloadService.class.getName().equals(service.getComponent().getClassName()));
			Robolectric.buildService(ApkDownloadService.class, service).create().startCommand(0, 1);
			assertTrue(texts(apps), idleUntil(() -> !texts(apps).contains(r.getString(R.string.downloading)), 10000));
			assertEquals("下载失败", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} finally {
			server.removeContext(apk);
		}
	}

	/** Answers every request to the path with a server error. */
	private static void fail(HttpServer server, String path) {
		server.createContext(path, ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
	}

	@Test
	public void failedRequestsShowReloadAndReloadFetchesAgain() throws Exception {
		HttpServer server = backend.Backend.start();
		// Without the web games the recommend page still shows its games, without a web-game grid.
		fail(server, "/app/game/yeyou/yeyou.jsp");
		try {
			FindGameActivity fg = findGame();
			assertTrue(idleUntil(() -> fg.findViewById(R.id.recommend_guess_gv).isShown(), 10000));
			assertTrue(!fg.findViewById(R.id.load_error).isShown());
			assertEquals(0, ((AdapterView<?>) fg.findViewById(R.id.rgv_webgame)).getCount());
		} finally {
			server.removeContext("/app/game/yeyou/yeyou.jsp");
		}
		fail(server, "/app/game/game.jsp");
		Activity n;
		Activity g;
		try {
			n = open(NecessaryApplistActivity.class, new Intent());
			g = open(GuessListActivity.class, new Intent());
			for (Activity a : new Activity[] {n, g}) {
				assertTrue(idleUntil(() -> a.findViewById(R.id.button_reloading).isShown(), 10000));
				assertTrue(texts(a.getWindow().getDecorView()), !texts(a.getWindow().getDecorView()).contains("欢乐斗地主"));
			}
		} finally {
			server.removeContext("/app/game/game.jsp");
		}
		for (Activity a : new Activity[] {n, g}) {
			a.findViewById(R.id.button_reloading).performClick();
			assertTrue(idleUntil(() -> texts(a.getWindow().getDecorView()).contains("欢乐斗地主"), 10000));
			assertTrue(!a.findViewById(R.id.button_reloading).isShown());
		}
	}

	@Test
	public void guessListOfAPhoneWithEveryGameShowsReloadAndReloadAsksAgain() throws Exception {
		// Every game of the stand-in installed: no guess is left for this phone, which is shown as a load error.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		String[] games = {"fruit", "runner", "legend", "landlord", "tower", "bubble", "sword"};
		for (String game : games) {
			pm.addPackage("com.example.game." + game);
		}
		StartApp.startToMain();
		GameDatabaseManager db = GameDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(idleUntil(() -> db.getInstalledGamePackages().size() == games.length, 10000));
		Activity g = open(GuessListActivity.class, new Intent());
		assertTrue(idleUntil(() -> g.findViewById(R.id.button_reloading).isShown(), 10000));
		// With one removed, the reload asks again and shows that game.
		pm.removePackage("com.example.game.bubble");
		g.findViewById(R.id.button_reloading).performClick();
		View root = g.getWindow().getDecorView();
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("泡泡龙"), 10000));
	}
}
