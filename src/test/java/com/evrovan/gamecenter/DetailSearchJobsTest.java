package com.evrovan.gamecenter;

import static com.evrovan.gamecenter.StartApp.idleUntil;
import static com.evrovan.gamecenter.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evrovan.gamecenter.activity.CategoryAppListActivity;
import com.evrovan.gamecenter.activity.DetailPicActivity;
import com.evrovan.gamecenter.activity.MySearchActivity;
import com.evrovan.gamecenter.activity.ShareActivity;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.activity.NoticeWebActivity;
import com.evrovan.gamecenter.app.NotificationHelper;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.GameCategoryInfo;
import com.evrovan.gamecenter.util.GuideSettings;
import com.evrovan.gamecenter.util.HotWordController;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.view.PushGameDetailDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.evrovan.gamecenter.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs of game detail, pictures, sharing and search, run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailSearchJobsTest {

	@Before
	public void backend() throws Exception {
		backend.Backend.start();
	}

	// ------------------------------------------------------------------ search

	@Test
	public void searchFromTheMainScreenFindsAGameAndOpensIt() throws Exception {
		Activity main = StartApp.startToMain();
		main.findViewById(R.id.title_search).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<SearchActivity> opened = Robolectric.buildActivity(SearchActivity.class, open).setup();
		SearchActivity search = opened.get();
		View root = search.getWindow().getDecorView();
		// the hot words come from the stand-in, the hot games grid from launch_recom
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("泡泡龙") && texts(root).contains("欢乐斗地主"), 10000));

		type(search, "跑酷");
		search.findViewById(R.id.start_search).performClick();
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("共找到1个相关游戏"), 10000));
		assertTrue(texts(root), texts(root).contains("城市跑酷"));
		tap(withText(root, "城市跑酷"));
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.game.runner", detail.getStringExtra("package_name"));
		assertEquals("1002", detail.getStringExtra("docid"));
		assertFalse(Robolectric.buildActivity(MySearchActivity.class).setup().get().isFinishing());
		// closed, the search is no longer told of the hot-word tab
		opened.pause().stop().destroy();
		for (Object listener : (List<?>) ReflectionHelpers.getField(HotWordController.getInstance(), "listeners")) {
			assertNotSame(search, ReflectionHelpers.getField(listener, "activity"));
		}
	}

	@Test
	public void searchRulesEmptyTextSuggestionsNoResultFailureAndClear() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
		View root = search.getWindow().getDecorView();
		assertTrue(idleUntil(() -> texts(root).contains("泡泡龙"), 10000));
		search.findViewById(R.id.start_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		// typing asks for suggestions; back returns to the hot words; a suggestion runs its search
		type(search, "剑");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_cleariv).getVisibility());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the typing pause before asking
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("剑侠情缘"), 5000));
		assertFalse(texts(root).contains("泡泡龙"));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("泡泡龙"), 2000));
		assertFalse(search.isFinishing());
		type(search, "剑侠");
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(texts(root), idleUntil(() -> withText(root, "剑侠情缘") != null, 5000));
		tap(withText(root, "剑侠情缘"));
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("共找到1个相关游戏"), 8000));

		// nothing found (Enter key): the wap link and four hot games
		type(search, "没有这个游戏");
		EditText edit = search.findViewById(R.id.search_tab_searchedt);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("欢乐斗地主") && texts(root).contains(search.getString(R.string.gowaptv)), 8000));
		GridView hot = search.findViewById(R.id.search_nullresult_hotgv);
		assertEquals(4, hot.getAdapter().getCount());
		tap(search.findViewById(R.id.search_nullresult_gowapbtn));
		Intent wap = shadowOf(search).getNextStartedActivity();
		assertEquals(NoticeWebActivity.class.getName(), wap.getComponent().getClassName());
		assertTrue(wap.getStringExtra("android.app.Activity.WebActivity.EXTRA_URL").endsWith("search.jsp?key=没有这个游戏"));
		tap(withText(hot, "欢乐斗地主"));
		assertEquals("com.example.game.landlord", shadowOf(search).getNextStartedActivity().getStringExtra("package_name"));

		// the server away: the error view's retry button searches again once it is back (a finger
		// tap: in touch mode the field must not take the focus back and cover the error view)
		type(search, "跑酷");
		backend.Backend.stop();
		try {
			StartApp.finger(search.findViewById(R.id.start_search));
			assertTrue(idleUntil(() -> root.findViewById(R.id.button_reloading) != null && root.findViewById(R.id.button_reloading).isShown(), 8000));
		} finally {
			backend.Backend.start();
		}
		StartApp.finger(root.findViewById(R.id.button_reloading));
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("城市跑酷"), 8000));

		// the clear button empties the box and brings the hot words back
		tap(search.findViewById(R.id.search_cleariv));
		assertEquals("", edit.getText().toString());
		assertTrue(texts(root), idleUntil(() -> texts(root).contains("泡泡龙"), 2000));
	}

	// ------------------------------------------------------------------ detail

	@Test
	public void detailPageShowsTheGameAndOpensItsCategoryGiftRaiderAndRelatedGame() throws Exception {
		GameDetailActivity detail = openDetail("com.example.game.fruit", "1001");
		View root = detail.getWindow().getDecorView();
		String shown = texts(root);
		for (String s : new String[] {"版本号：V1.2.0", "休闲益智", "更新时间：2014-03-01", "简介： 三个相同的水果连成一线就能消除，关卡丰富，轻松好玩。",
				"新手礼包", "100%剩余", "免费", "[攻略] 水果消消乐前二十关攻略", "果园工作室", "2014/03/01", "泡泡龙"}) {
			assertTrue(s + " in\n" + shown, shown.contains(s));
		}
		assertFalse(shown, shown.contains("展开")); // 30 characters or fewer: no more button
		assertTrue(shown, shown.contains("下载数："));

		tap(withText(root, "休闲益智"));
		Intent category = shadowOf(detail).getNextStartedActivity();
		assertEquals(CategoryAppListActivity.class.getName(), category.getComponent().getClassName());
		GameCategoryInfo info = (GameCategoryInfo) category.getSerializableExtra(GameCategoryInfo.class.getCanonicalName());
		assertEquals(1, info.getClassid());
		assertEquals("休闲益智", info.getName());

		tap(withText(root, "新手礼包"));
		Intent gift = shadowOf(detail).getNextStartedActivity();
		assertEquals(GiftPackInfoActivity.class.getName(), gift.getComponent().getClassName());
		assertTrue(gift.getExtras().toString(), gift.getExtras().toString().contains("com.example.game.fruit"));

		tap(withText(root, "[攻略] 水果消消乐前二十关攻略"));
		Intent raider = shadowOf(detail).getNextStartedActivity();
		assertEquals(NoticeWebActivity.class.getName(), raider.getComponent().getClassName());
		assertTrue(raider.getStringExtra("android.app.Activity.WebActivity.EXTRA_URL").contains("raider.jsp?pack_name=com.example.game.fruit"));

		tap(withText(root, "泡泡龙"));
		Intent related = shadowOf(detail).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), related.getComponent().getClassName());
		assertEquals("com.example.game.bubble", related.getStringExtra("package_name"));
	}

	@Test
	public void longDescriptionExpandsAndCollapsesAndEmptySectionsHide() throws Exception {
		GameDetailActivity detail = openDetail("com.example.game.legend", "1003");
		View root = detail.getWindow().getDecorView();
		TextView brief = detail.findViewById(R.id.detail_content_brieftv);
		String full = "经典角色扮演，战士、法师、道士三大职业任你选择。沙城争霸、行会激战、装备打造，和兄弟一起热血攻城。";
		assertEquals("简介： " + full.substring(0, 30) + "...", brief.getText().toString());
		tap(withText(root, "展开"));
		assertEquals("简介： " + full, brief.getText().toString());
		assertTrue(texts(root).contains("收起"));
		tap(brief);
		assertEquals("简介： " + full.substring(0, 30) + "...", brief.getText().toString());
		assertTrue(texts(root).contains("展开"));
		// a gift but no raiders: the raider section and its anchors hide, the gift anchor stays
		assertEquals(View.GONE, detail.findViewById(R.id.detail_baodian_lv).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.anchor_baodian_tv).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.anchor_gift_tv).getVisibility());
		assertTrue(texts(root).contains("至尊礼包"));
	}

	@Test
	public void anchorsScrollToTheirSectionsAndMarkTheOneInView() throws Exception {
		GameDetailActivity detail = openDetail("com.example.game.fruit", "1001");
		ScrollView scroll = detail.findViewById(R.id.detail_detailsv);
		TextView detailAnchor = detail.findViewById(R.id.anchor_detail_tv);
		TextView related = detail.findViewById(R.id.anchor_relate_tv);
		int white = detail.getResources().getColor(R.color.white);
		assertEquals(white, detailAnchor.getCurrentTextColor());
		tap(related);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(scroll.getScrollY() > 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.anchor_top_ll).getVisibility());
		assertEquals(white, related.getCurrentTextColor());
		assertFalse(white == detailAnchor.getCurrentTextColor());
		tap(detail.findViewById(R.id.anchor_top_detail_tv));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(white, detailAnchor.getCurrentTextColor());
		assertEquals(detail.findViewById(R.id.anchor_ll).getTop(), scroll.getScrollY()); // the detail section starts at the bar
	}

	@Test
	public void aPushedGameOpensItsDetailPageWithThePushDialog() throws Exception {
		ShadowBuild.setModel("MI 3"); // this device's push notification opens the detail page itself
		NotificationHelper.showPushNotification(41, "推荐游戏：剑侠情缘", "com.example.game.sword", "仗剑走天涯，快来试试",
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 4.1, true);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Intent[] opened = shadowOf(shadowOf(nm).getNotification(41).contentIntent).getSavedIntents();
		Intent intent = opened[opened.length - 1];
		assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PushGameDetailDialog && dialog.isShowing());
		assertTrue(idleUntil(() -> texts(dialog.getWindow().getDecorView()).contains("剑侠情缘")
				&& texts(detail.getWindow().getDecorView()).contains("版本号：V4.0"), 8000));
	}

	@Test
	public void detailWithoutAGameOrForAnUnknownOneSaysTheServiceFailedAndCloses() throws Exception {
		GameDetailActivity none = Robolectric.buildActivity(GameDetailActivity.class, new Intent()).setup().get();
		assertEquals("服务器开小差啦，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());

		ShadowToast.reset();
		Intent unknown = new Intent().putExtra("from", "search_suggestion").putExtra("package_name", "com.example.none").putExtra("docid", "9999");
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, unknown).setup().get();
		assertTrue(idleUntil(detail::isFinishing, 10000));
		assertEquals("服务器开小差啦，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingFromDetailReportsThroughTheSdkCallbacksAndPaysTheDailyCoinOnce() throws Exception {
		ActivityController<GameDetailActivity> c = detailController("com.example.game.runner", "1002");
		GameDetailActivity detail = c.get();
		Application app = RuntimeEnvironment.getApplication();
		// each menu entry hands the game to its SDK stand-in: no client app is installed here
		for (String entry : new String[] {"新浪微博", "微信好友", "QQ空间", "朋友圈"}) {
			tap(detail.findViewById(R.id.detail_share_rl));
			PopupWindow menu = shadowOf(app).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			tap(withText(menu.getContentView(), entry));
			assertFalse(menu.isShowing());
			ShadowLooper.idleMainLooper();
		}
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

		// Weibo's answer comes back as a new intent: a success without a user only tells
		c.newIntent(new Intent().putExtra("errCode", 0));
		assertEquals("分享成功，登录后能得5个金币", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedService());

		// logged in, the first share of the day collects 5 coins and refreshes through PlayGameService
		UserManager.getInstance(app).loginMobile("13800000000", "123456");
		assertTrue(idleUntil(() -> UserManager.getInstance(app).getUserInfo() != null, 8000));
		shadowOf(app).clearStartedServices();
		c.newIntent(new Intent().putExtra("errCode", 0));
		assertEquals("分享成功，送您5个金币", ShadowToast.getTextOfLatestToast());
		assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedService() != null, 8000));
		assertEquals(1245, shadowOf(app).getNextStartedService().getIntExtra("type", 0));
		// a second share the same day (the app's day mark set back) gets nothing from the server
		Prefs.putString("day_share_success_key", "1407316449999");
		ShadowToast.reset();
		c.newIntent(new Intent().putExtra("errCode", 0));
		assertTrue(idleUntil(() -> shadowOf(app).getShownToasts().stream()
				.anyMatch(t -> t.getView() != null && texts(t.getView()).contains("今天钱包已经装满啦，明天再来收吧")), 8000));
		UserManager.getInstance(app).logout();
	}

	@Test
	public void shareGuideShowsOnceAndTheTitleBackClosesItBeforeThePage() throws Exception {
		GuideSettings.setShareToGetGoldCoinShown(false);
		GameDetailActivity detail = openDetail("com.example.game.tower", "1005");
		detail.onWindowFocusChanged(true);
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(guide.isShowing());
		tap(detail.findViewById(R.id.title_backiv));
		assertFalse(guide.isShowing());
		assertFalse(detail.isFinishing());
		tap(detail.findViewById(R.id.title_backiv));
		assertTrue(detail.isFinishing());

		GameDetailActivity again = openDetail("com.example.game.tower", "1005");
		again.onWindowFocusChanged(true);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == guide);
	}

	@Test
	public void screenshotsOpenTheGalleryAndItsPageCarriesBack() throws Exception {
		GameDetailActivity detail = openDetail("com.example.game.legend", "1003");
		ViewPager pager = detail.findViewById(R.id.detail_contentvp);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) detail.findViewById(R.id.detail_circlevg)).getChildCount());
		tap(firstImage(pager.getChildAt(0)));
		PopupWindow gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(gallery.isShowing());
		ViewPager pages = gallery.getContentView().findViewById(R.id.detailpic_contentvp);
		assertEquals(4, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		tap(firstImage(pages.getChildAt(pages.getChildCount() - 1)));
		assertFalse(gallery.isShowing());
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void theDiceOpensAnotherGameAndShakesWhileWaiting() throws Exception {
		GameDetailActivity detail = openDetail("com.example.game.fruit", "1001");
		View dice = detail.findViewById(R.id.detail_title_change_shaiziiv);
		// the dice shakes 6 s after the page opens (task by task: the 500 ms shake ends within a frame step)
		long start = SystemClock.uptimeMillis();
		while (dice.getAnimation() == null && SystemClock.uptimeMillis() < start + 7000) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertNotNull(dice.getAnimation());
		tap(detail.findViewById(R.id.detail_title_changeiv));
		assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 8000));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getStringExtra("docid"));
		assertFalse(next.getStringExtra("package_name").isEmpty());
	}

	@Test
	public void fullScreenPicturesShowTheChosenPageAndBackReportsToTheCaller() throws Exception {
		String[] urls = {"http://files.example/img/shot/com.example.game.fruit_1.jpg", "http://files.example/img/shot/com.example.game.fruit_2.jpg"};
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPicActivity.class).putExtra("urls", urls).putExtra("current", 1);
		DetailPicActivity pics = Robolectric.buildActivity(DetailPicActivity.class, intent).setup().get();
		ViewPager pager = pics.findViewById(R.id.detailpic_contentvp);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, ((ViewGroup) pics.findViewById(R.id.detailpic_circlevg)).getChildCount());
		ImageView shown = (ImageView) firstImage(pager.getChildAt(pager.getChildCount() - 1));
		assertTrue(idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable, 8000));
		pics.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(pics.isFinishing());
		assertEquals(-1001, shadowOf(pics).getResultCode());
		assertTrue(Robolectric.buildActivity(DetailPicActivity.class, new Intent()).create().get().isFinishing());
	}

	@Test
	public void weiboScreenReportsThroughTheStandIns() throws Exception {
		// the Weibo screen: no client to download, no sign-in; its answers come back as toasts
		ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class).setup();
		assertEquals("cancel download", ShadowToast.getTextOfLatestToast());
		tap(withText(c.get().getWindow().getDecorView(), "share to weibo"));
		c.newIntent(new Intent().putExtra("errCode", 2).putExtra("errMsg", "网络错误"));
		assertEquals("分享失败Error Message: 网络错误", ShadowToast.getTextOfLatestToast());
		c.newIntent(new Intent().putExtra("errCode", 0));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ helpers

	private static View firstImage(View view) {
		if (view instanceof ImageView) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = firstImage(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ActivityController<GameDetailActivity> detailController(String pkg, String docid) throws Exception {
		Intent intent = new Intent().putExtra("from", "search_suggestion").putExtra("package_name", pkg).putExtra("docid", docid);
		ActivityController<GameDetailActivity> c = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
		TextView title = c.get().findViewById(R.id.detail_title_titletv);
		assertTrue(idleUntil(() -> title.getText().length() > 0, 10000));
		return c;
	}

	/** The detail page as the search screen opens it, once the stand-in's answer is shown. */
	private static GameDetailActivity openDetail(String pkg, String docid) throws Exception {
		return detailController(pkg, docid).get();
	}

	private static void type(Activity activity, String text) {
		EditText edit = activity.findViewById(R.id.search_tab_searchedt);
		edit.requestFocus();
		edit.setText(text);
	}

	/** Taps a view as a finger would: its nearest clickable ancestor, or the adapter row it is in. */
	private static void tap(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError("nothing to tap at " + view);
	}

	/** The deepest visible view whose text equals the given text, or a row holding it. */
	private static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
