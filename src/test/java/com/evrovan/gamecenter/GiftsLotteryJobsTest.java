package com.evrovan.gamecenter;

import static com.evrovan.gamecenter.StartApp.texts;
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
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.gamecenter.activity.BroadcastActivity;
import com.evrovan.gamecenter.activity.EmptyActivity;
import com.evrovan.gamecenter.activity.GiftPackListActivity;
import com.evrovan.gamecenter.activity.LoginActivity;
import com.evrovan.gamecenter.activity.LotteryActivity;
import com.evrovan.gamecenter.activity.PlayGameActivity;
import com.evrovan.gamecenter.activity.RegistActivity;
import com.evrovan.gamecenter.activity.UpdateUserInfoActivity;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.service.PushService;
import com.evrovan.gamecenter.view.LoginDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of gift packs, lottery, coins, messages and web pages, run through the app's screens
 * against the backend stand-in. Each test registers its own fresh account through the app (no gold
 * yet), or logs in the stand-in's account that has 50 gold. Native graphics measure the texts, so
 * that a dialog too narrow for them shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftsLotteryJobsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		backend.Backend.start();
		app = RuntimeEnvironment.getApplication();
		// The app's start hands its context to this singleton once per process; each test here has a fresh Application.
		com.evrovan.gamecenter.download.interfaces.AppLauncher.getInstance().init(app);
		// Nor is a screen of an earlier test waiting for a login (it would open its buy dialog).
		com.evrovan.gamecenter.util.GameUtils.setExitListener(null);
	}

	@Test
	public void storeBuyPackShowsItsCodeAndMyGiftsListsIt() throws Exception {
		if (UserManager.getInstance(app).getUserInfo() != null) {
			UserManager.getInstance(app).logout();
		}
		// My gifts, seen logged out, lists the codes bought after a login made while the screen is open.
		Activity list = Robolectric.buildActivity(GiftPackListActivity.class, new Intent()).setup().get();
		list.findViewById(R.id.tab_my_giftpack).performClick();
		assertTrue(idle(() -> texts(root(list)).contains("登录后去礼包商店"), 3000));
		list.findViewById(R.id.tab_gift_store).performClick();
		register();
		assertTrue(idle(() -> texts(root(list)).contains("跑酷礼包"), 10000));
		String store = texts(root(list));
		assertTrue(store, store.indexOf("游戏中心抱枕") < store.indexOf("新手礼包") && store.contains("免费") && store.contains("5金币"));
		// Refused by the server: a new account has no gold yet, so a 5-gold pack shows its message
		// and the gold stays 0, never below.
		Activity paid = open((ListView) list.findViewById(R.id.listview_appinfo), "跑酷礼包");
		assertTrue(idle(() -> texts(root(paid)).contains("复活币x3"), 5000));
		paid.findViewById(R.id.tv_buy_status).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("5金币"));
		confirm.findViewById(R.id.certain_btn).performClick();
		assertTrue(idle(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
				&& texts(ShadowToast.getLatestToast().getView()).contains("金币不足"), 5000));
		assertFalse(texts(root(paid)).contains("激活码"));
		assertEquals(0, UserManager.getInstance(app).getUserInfo().getGold());
		// A free pack is bought.
		Activity info = open((ListView) list.findViewById(R.id.listview_appinfo), "新手礼包");
		assertTrue(idle(() -> texts(root(info)).contains("体力药水x5"), 5000));
		info.findViewById(R.id.tv_buy_status).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.certain_btn).performClick();
		assertTrue(texts(root(info)), idle(() -> texts(root(info)).contains("激活码：FRUIT-"), 5000));
		assertTrue(texts(root(info)).contains("购买成功"));
		assertEquals(0, UserManager.getInstance(app).getUserInfo().getGold());
		info.findViewById(R.id.fl_copy_activated_code).performClick();
		String code = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(code, code.matches("FRUIT-\\w+") && texts(root(info)).contains("激活码：" + code));

		list.findViewById(R.id.tab_my_giftpack).performClick();
		assertTrue(idle(() -> texts(root(list)).contains(code), 5000));
		assertTrue(texts(root(list)).contains("新手礼包"));
	}

	@Test
	public void withoutLoginTheScreensAskForLogin() throws Exception {
		if (UserManager.getInstance(app).getUserInfo() != null) {
			UserManager.getInstance(app).logout();
		}
		Activity list = Robolectric.buildActivity(GiftPackListActivity.class, new Intent().putExtra("tab_key", "mygift")).setup().get();
		assertTrue(idle(() -> texts(root(list)).contains("登录后去礼包商店"), 3000));
		// The store lists its packs without a login.
		list.findViewById(R.id.tab_gift_store).performClick();
		assertTrue(texts(root(list)), idle(() -> texts(root(list)).contains("至尊礼包"), 10000));
		ListView lv = list.findViewById(R.id.listview_appinfo);
		Activity expired = open(lv, "欢乐豆礼包");
		assertTrue(idle(() -> texts(root(expired)).contains("欢乐豆x5000"), 5000));
		assertFalse(expired.findViewById(R.id.tv_buy_status).isEnabled());
		assertTrue(texts(root(expired)).contains("已过期"));
		Activity info = open(lv, "至尊礼包");
		assertTrue(idle(() -> texts(root(info)).contains("经验丹x10"), 5000));
		info.findViewById(R.id.tv_buy_status).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		ShadowLooper.idleMainLooper();
		assertTrue(oneLine(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		// The title bar's back reads 返回, and a finger on it closes the screen.
		assertTrue(texts(root(list)), texts(root(list)).startsWith("返回\n"));
		StartApp.finger(list.findViewById(R.id.iv_back));
		assertTrue(list.isFinishing());

		// The banner opens the lottery by category; drawing and buying need a login too.
		Activity lottery = Robolectric.buildActivity(LotteryActivity.class, new Intent().putExtra("category", 201)).setup().get();
		assertTrue(idle(() -> texts(root(lottery)).contains("100金币购买礼包"), 5000));
		ShadowDialog.reset();
		lottery.findViewById(R.id.btn_lottery).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		ShadowDialog.reset();
		lottery.findViewById(R.id.tv_buy).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
	}

	@Test
	public void lotteryBuysThePrizeThenDrawsFreeUntilGoldIsShort() throws Exception {
		String phone = "13800000050";
		login(phone);
		Activity list = Robolectric.buildActivity(GiftPackListActivity.class, new Intent()).setup().get();
		assertTrue(idle(() -> texts(root(list)).contains("传奇世界金装"), 10000));
		LotteryActivity lottery = (LotteryActivity) open((ListView) list.findViewById(R.id.listview_appinfo), "传奇世界金装");
		assertTrue(idle(() -> texts(root(lottery)).contains("今天还有3次免费机会"), 5000));
		assertTrue(texts(root(lottery)).contains("50金币购买礼包"));

		// Buying the prize with all 50 gold hands on to the delivery form.
		lottery.findViewById(R.id.tv_buy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.certain_btn).performClick();
		assertTrue(idle(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
		Intent formIntent = shadowOf(app).getNextStartedActivity();
		assertEquals("传奇世界金装", formIntent.getStringExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_NAME"));
		assertEquals(0, UserManager.getInstance(app).getUserInfo().getGold());
		// The delivery form: phone and QQ go to the stand-in, then "continue" returns to the store.
		Activity form = Robolectric.buildActivity(UpdateUserInfoActivity.class, formIntent).setup().get();
		type(form, R.id.userinfo_phonenumberedt, phone);
		type(form, R.id.userinfo_qqedt, "12345678");
		form.findViewById(R.id.userinfo_input_submitbtn).performClick();
		assertTrue(idle(() -> form.findViewById(R.id.userinfo_completerl).getVisibility() == View.VISIBLE, 5000));
		form.findViewById(R.id.userinfo_complete_continuebtn).performClick();
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(GiftPackListActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra("continue_lottery", false));

		// The stand-in's odds for this prize make the 1st draw lose and the 2nd win.
		Dialog result = draw(lottery, lottery.findViewById(R.id.btn_lottery));
		assertTrue(texts(result.getWindow().getDecorView()), texts(result.getWindow().getDecorView()).contains("没有中奖"));
		assertTrue(texts(result.getWindow().getDecorView()).contains("今天还有2次免费机会"));
		result = draw(lottery, result.findViewById(R.id.btn_lottery_continue));
		assertTrue(texts(result.getWindow().getDecorView()).contains("恭喜您中奖了"));
		result.findViewById(R.id.btn_write_info).performClick();
		assertEquals("传奇世界金装", shadowOf(app).getNextStartedActivity()
				.getStringExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_NAME"));
		assertTrue(idle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("我的礼包"), 1000));
		result = draw(lottery, lottery.findViewById(R.id.btn_lottery));
		assertTrue(texts(result.getWindow().getDecorView()).contains("今天的免费机会已用完"));
		assertTrue(texts(result.getWindow().getDecorView()).contains("花10金币继续抽奖"));

		// Free draws used up and no gold: the next draw is refused before any request.
		result.findViewById(R.id.btn_lottery_continue).performClick();
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		int dialogs = ShadowDialog.getShownDialogs().size();
		idle(() -> false, 300);
		assertFalse(isRolling(lottery));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		// The bought and the won prize are in my gifts.
		list.findViewById(R.id.tab_my_giftpack).performClick();
		assertTrue(idle(() -> texts(root(list)).contains("资料"), 5000));
		assertTrue(texts(root(list)), texts(root(list)).matches("(?s).*传奇世界金装\n资料已提交\n传奇世界金装\n资料已提交.*"));
	}

	@Test
	public void coinCentrePageAndItsBridgeAndAGiftSourcePageWithADownload() throws Exception {
		register();
		// The novel app is installed, so the page gets hasyuedu=1 and may open it.
		ComponentName novel = new ComponentName("com.evrovan.novel", "com.evrovan.novel.Main");
		PackageInfo novelInfo = new PackageInfo();
		novelInfo.packageName = novel.getPackageName();
		novelInfo.applicationInfo = new ApplicationInfo();
		novelInfo.applicationInfo.packageName = novel.getPackageName();
		shadowOf(app.getPackageManager()).installPackage(novelInfo);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(novel);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(novel, launcher);
		// The play tab's header pans forever; its frames then run only as the clock moves.
		ShadowChoreographer.setPaused(true);
		Activity play = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
		play.findViewById(R.id.playgame_anchor_goldenrl).performClick();
		ListView entries = play.findViewById(R.id.loacl_gift_list);
		assertTrue(idle(() -> entries.getChildCount() > 0, 2000));
		entries.performItemClick(entries.getChildAt(0), 0, 0);
		Intent start = shadowOf(app).getNextStartedActivity();
		com.evrovan.gamecenter.bean.UserInfo user = UserManager.getInstance(app).getUserInfo();
		String url = "http://wap.gamecenter.example/app/game/exchange.jsp?userid=" + user.getUserId() + "&token=" + user.getToken() + "&hasyuedu=1";
		Activity coin = Robolectric.buildActivity(com.evrovan.gamecenter.activity.CoinWebActivity.class, start).setup().get();
		WebView web = coin.findViewById(R.id.webview);
		idle(() -> shadowOf(web).getLastLoadedUrl() != null, 2000);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(texts(root(coin)).contains("金币中心"));
		Object bridge = shadowOf(web).getJavascriptInterface("coin");
		page(bridge, "goto_help");
		idle(() -> texts(root(coin)).contains("帮助"), 2000);
		assertEquals("http://wap.portal.example/app/game/help.jsp", shadowOf(web).getLastLoadedUrl());
		assertTrue(texts(root(coin)).contains("帮助"));
		page(bridge, "open_yuedu");
		idle(() -> shadowOf(app).peekNextStartedActivity() != null, 1000);
		assertEquals(novel, shadowOf(app).getNextStartedActivity().getComponent());

		// A pack's source link opens the in-app web page; a download link there goes to the system.
		Activity list = Robolectric.buildActivity(GiftPackListActivity.class, new Intent()).setup().get();
		assertTrue(idle(() -> texts(root(list)).contains("新手礼包"), 10000));
		Activity info = open((ListView) list.findViewById(R.id.listview_appinfo), "新手礼包");
		assertTrue(idle(() -> texts(root(info)).contains("官方"), 5000));
		info.findViewById(R.id.tv_gift_source).performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		Activity webPage = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
		WebView web2 = webPage.findViewById(R.id.webview);
		assertEquals("http://wap.gamecenter.example/app/game/share_wap.jsp?pack_name=com.example.game.fruit", shadowOf(web2).getLastLoadedUrl());
		shadowOf(web2).getDownloadListener().onDownloadStart("http://files.example/apk/fruit.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://files.example/apk/fruit.apk", view.getDataString());
	}

	@Test
	public void pushedMessagesBecomeNotificationsAndTheMessageScreensShowThem() throws Exception {
		// The browser's wake-up starts the push pull and closes; the pull posts notifications.
		Activity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
		assertTrue(empty.isFinishing());
		Intent pull = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), pull.getComponent().getClassName());
		Robolectric.buildService(PushService.class, pull).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		idle(() -> shadowOf(nm).size() >= 3, 8000);
		Notification welcome = null;
		StringBuilder posted = new StringBuilder();
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			String text = texts(n.contentView.apply(app, null));
			posted.append(text);
			welcome = text.contains("欢迎来到游戏中心") ? n : welcome;
		}
		assertNotNull(posted.toString(), welcome);
		assertTrue(posted.toString(), posted.toString().contains("推荐游戏：泡泡龙") && posted.toString().contains("休闲时光"));
		// Tapping the system message's notification opens the system messages.
		java.util.List<Intent> stack = shadowOf(welcome.contentIntent).getSavedIntents() == null ? null
				: java.util.Arrays.asList(shadowOf(welcome.contentIntent).getSavedIntents());
		Intent sysIntent = stack.get(stack.size() - 1);
		Activity sys = Robolectric.buildActivity(Class.forName(sysIntent.getComponent().getClassName()).asSubclass(Activity.class), sysIntent).setup().get();
		assertTrue(idle(() -> texts(root(sys)).contains("欢迎来到游戏中心"), 5000));
		assertTrue(texts(root(sys)).contains("推荐游戏：泡泡龙"));
		Activity notice = open((ListView) sys.findViewById(R.id.sysbroadcast_lv), "欢迎来到游戏中心");
		WebView noticeWeb = notice.findViewById(R.id.webview);
		assertEquals("http://wap.gamecenter.example/app/game/help.jsp", shadowOf(noticeWeb).getLastLoadedUrl());
		// Without a title of its own the page's title (as the renderer reports it) becomes the screen's.
		shadowOf(noticeWeb).getWebChromeClient().onReceivedTitle(noticeWeb, "帮助中心");
		assertTrue(texts(root(notice)), texts(root(notice)).contains("帮助中心"));

		// The broadcast feed, then a broadcast's page with the game's download bar.
		Activity feed = Robolectric.buildActivity(BroadcastActivity.class).setup().get();
		assertTrue(idle(() -> texts(root(feed)).contains("城市跑酷周末活动"), 5000));
		assertTrue(texts(root(feed)), texts(root(feed)).contains("2014/03/08"));
		View badge = feed.findViewById(R.id.broadcast_system_countiv);
		assertTrue(badge.getVisibility() == View.VISIBLE && texts(badge).contains("3"));
		Activity page = open((ListView) feed.findViewById(R.id.broadcast_lv), "城市跑酷周末活动");
		assertTrue(idle(() -> texts(root(page)).contains("35.0MB"), 5000));
		assertEquals("http://wap.gamecenter.example/app/game/share_wap.jsp?pack_name=com.example.game.runner",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		feed.findViewById(R.id.broadcast_systemrl).performClick();
		assertEquals(sysIntent.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
		assertTrue(badge.getVisibility() != View.VISIBLE);
		Activity again = Robolectric.buildActivity(BroadcastActivity.class).setup().get();
		assertTrue(idle(() -> texts(root(again)).contains("城市跑酷周末活动"), 5000));
		assertTrue(again.findViewById(R.id.broadcast_system_countiv).getVisibility() != View.VISIBLE);
	}

	/** Calls a JavaScript bridge method as a page does: on the WebView's own bridge thread, not the main thread. */
	private static void page(Object bridge, String method) throws Exception {
		Throwable[] failure = new Throwable[1];
		Thread thread = new Thread(() -> {
			try {
				bridge.getClass().getMethod(method).invoke(bridge);
			} catch (Throwable t) {
				failure[0] = t;
			}
		}, "JavaBridge");
		thread.start();
		thread.join();
		if (failure[0] != null) {
			throw new AssertionError(method, failure[0]);
		}
	}

	private static Dialog draw(LotteryActivity lottery, View button) throws Exception {
		int shown = ShadowDialog.getShownDialogs().size();
		button.performClick();
		assertTrue(idle(() -> isRolling(lottery), 1000));
		idle(() -> false, 300);
		lottery.findViewById(R.id.btn_lottery).performClick();
		assertTrue(idle(() -> ShadowDialog.getShownDialogs().size() > shown, 8000));
		assertTrue(oneLine(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		return ShadowDialog.getLatestDialog();
	}

	/** Each text under the view stands on one line: its dialog is as wide as the texts need. */
	private static boolean oneLine(View view) {
		if (view instanceof TextView && ((TextView) view).getLineCount() > 1) {
			return false;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (!oneLine(((ViewGroup) view).getChildAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isRolling(LotteryActivity lottery) {
		return lottery.findViewById(R.id.btn_lottery).getBackground() != null && shadowOf(lottery.findViewById(R.id.btn_lottery).getBackground()).getCreatedFromResId() == R.drawable.button_lottery_stop_style;
	}

	/** Registers a fresh phone number through the app, which logs it in. */
	private static void register() throws Exception {
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
		Activity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(reg, R.id.edittext_content_phonenumber, phone);
		reg.findViewById(R.id.button_getverifycode).performClick();
		idle(() -> backend.Backend.smsCode(phone) != null, 5000);
		type(reg, R.id.edittext_verifycode, backend.Backend.smsCode(phone));
		type(reg, R.id.edittext_content_password, "abc123");
		((CheckBox) reg.findViewById(R.id.checkbox_protocol)).setChecked(true);
		Object before = UserManager.getInstance(reg).getUserInfo();
		reg.findViewById(R.id.button_regist).performClick();
		assertTrue(idle(() -> UserManager.getInstance(reg).getUserInfo() != null && UserManager.getInstance(reg).getUserInfo() != before, 5000));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Logs the stand-in's account with 50 gold in through LoginActivity. */
	private static void login(String phone) throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edittext_content_phonenumber, phone);
		type(login, R.id.edittext_content_password, "123456");
		login.findViewById(R.id.button_login).performClick();
		assertTrue(idle(() -> UserManager.getInstance(login).getUserInfo() != null
				&& phone.equals(UserManager.getInstance(login).getUserInfo().getUser_name()), 5000));
		assertEquals(50, UserManager.getInstance(login).getUserInfo().getGold());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the list row showing the text and starts the activity the app asked for. */
	private static Activity open(ListView lv, String text) throws Exception {
		if (!texts(lv).contains(text)) {
			lv.setSelection(lv.getCount() - 1);
			ShadowLooper.idleMainLooper();
		}
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			if (texts(row).contains(text)) {
				int pos = lv.getPositionForView(row);
				lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertNotNull(text, next);
				return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		}
		throw new AssertionError(text + " not in " + texts(lv));
	}

	/** Like StartApp.idleUntil, but lets the looper's clock run so delayed posts (the wheels) fire. */
	private static boolean idle(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}
}
