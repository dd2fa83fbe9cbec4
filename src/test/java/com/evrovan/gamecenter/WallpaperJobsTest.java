package com.evrovan.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.evrovan.gamecenter.activity.RecommendAppActivity;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.wallpaper.bitmapcache.AnimationFrame;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;
import com.evrovan.gamecenter.wallpaper.data.Thumbnail;
import com.evrovan.gamecenter.wallpaper.ui.ImagePreviewActivity;
import com.evrovan.gamecenter.wallpaper.ui.ImageViewGroup;
import com.evrovan.gamecenter.wallpaper.ui.WallPaperListActivity;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The wallpaper tab (MainActivity's tab index 1, WallPaperListActivity) and its full-screen
 * preview, against the backend stand-in's wallpaper/update.jsp, list.jsp and desc.jsp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperJobsTest.WallpaperHost.class)
public class WallpaperJobsTest {

	/**
	 * The system wallpaper service as the host: Robolectric 4.18.1's own ShadowWallpaperManager
	 * can't load under SDK 35 (it names android.app.wallpaper.WallpaperDescription, an SDK 36
	 * class), so this one keeps what the app hands to setStream.
	 */
	@Implements(WallpaperManager.class)
	public static class WallpaperHost {
		static Bitmap wallpaper;

		@Implementation
		protected void setStream(InputStream data) {
			wallpaper = BitmapFactory.decodeStream(data);
		}
	}

	private Activity main;

	@Before
	public void reset() {
		WallpaperHost.wallpaper = null;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void wallShowsTwoThumbnailsARowAndLoadsPagesUntilTheLast() throws Exception {
		ListView list = openWall();
		// page 1 of the stand-in's 6 wallpapers (4 a page): the banner, 2 rows and the loading row
		assertEquals(4, list.getAdapter().getCount());
		assertThumbnails(list.getChildAt(1), 160);
		assertThumbnails(list.getChildAt(2), 160);
		assertNull(list.getAdapter().getItem(3));
		StartApp.idleUntil(() -> {
			list.scrollListBy(400);
			return list.getAdapter().getItem(3) != null;
		}, 10000);
		// page 2 came in as a third row; it being the last page, the loading row goes once reached
		Pair<Thumbnail, Thumbnail> last = (Pair<Thumbnail, Thumbnail>) list.getAdapter().getItem(3);
		assertEquals("w5", last.first.imageId);
		assertEquals("w6", last.second.imageId);
		list.scrollListBy(400);
		assertTrue(StartApp.idleUntil(() -> list.getAdapter().getCount() == 4, 3000));
		list.scrollListBy(400);
		StartApp.idleUntil(() -> false, 150);
		assertFalse(StartApp.texts(list).contains("正在努力加载"));
		assertThumbnails(list.getChildAt(list.getChildCount() - 1), 160);
	}

	@Test
	public void wallShowsTheErrorWhenTheServerIsDownAndLoadsOnRetry() throws Exception {
		main = StartApp.startToMain();
		backend.Backend.stop();
		try {
			Activity wall = showWallTab();
			View error = wall.findViewById(R.id.load_error);
			assertTrue(StartApp.idleUntil(() -> error.getVisibility() == View.VISIBLE, 10000));
			assertEquals(View.GONE, wall.findViewById(R.id.empty_loading).getVisibility());
			assertTrue(StartApp.texts(wall.getWindow().getDecorView()).contains("加载失败"));
			backend.Backend.start();
			wall.findViewById(R.id.button_reloading).performClick();
			ListView list = (ListView) wall.findViewById(R.id.lv_image);
			assertTrue(StartApp.idleUntil(() -> list.getChildCount() > 2, 10000));
			assertNull(wall.findViewById(R.id.empty_root));
		} finally {
			backend.Backend.start();
		}
	}

	@Test
	public void bannerOpensTheRecommendedAppsAndStaysClosedForADay() throws Exception {
		ListView list = openWall();
		View banner = list.getChildAt(0);
		assertTrue(((ImageView) banner.findViewById(R.id.iv_banner)).getDrawable() instanceof AnimationFrame);
		banner.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendAppActivity.class.getName(), opened.getComponent().getClassName());

		banner.findViewById(R.id.iv_close).performClick();
		assertEquals(0, list.getHeaderViewsCount());
		assertTrue(Math.abs(System.currentTimeMillis() - Prefs.getLongOrMinusOne("banner_last_close_time")) < 60000);
		// the tab made again within the day has no banner; a day and an hour later it has
		assertEquals(0, wallFromItsIntent().getHeaderViewsCount());
		Prefs.putLong("banner_last_close_time", System.currentTimeMillis() - 25 * 3600 * 1000L);
		assertEquals(1, wallFromItsIntent().getHeaderViewsCount());
	}

	@Test
	public void previewShowsTheTappedWallpaperWithItsDescriptionAndCloses() throws Exception {
		Intent intent = tapThumbnail(0, R.id.iv_image1);
		assertEquals(1, intent.getIntExtra("position", -1));
		ArrayList<Thumbnail> thumbnails = intent.getParcelableArrayListExtra("thumbnails");
		assertEquals(4, thumbnails.size());
		Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
		ImageViewGroup page = page(preview, 1);
		assertTrue(StartApp.idleUntil(() -> page.getInfoText().getText().length() > 0, 10000));
		assertEquals("日落时分的海岸线", page.getInfoText().getText().toString());
		assertTrue(StartApp.idleUntil(() -> page.getImageView().getDrawable() instanceof AnimationFrame, 10000));
		frames(100);
		// the screen-sized image fills the page, its size and weight in the bottom bar
		assertEquals(470, page.getImageView().getHeight());
		assertTrue(StartApp.texts(page).contains("320*470"));
		preview.findViewById(R.id.iv_back).performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void previewSavesTheWallpaperToTheGalleryAndSetsItAsWallpaper() throws Exception {
		Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, tapThumbnail(0, R.id.iv_image1)).setup().get();
		ImageViewGroup page = page(preview, 1);
		assertTrue(StartApp.idleUntil(() -> page.getImageView().getDrawable() instanceof AnimationFrame, 10000));
		preview.findViewById(R.id.tv_image_download).performClick();
		assertTrue(dialogText().contains("下载中"));
		assertTrue(StartApp.idleUntil(() -> dialogText().contains("已下载至图库"), 10000));
		String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		assertTrue(saved, saved.endsWith("/sogou/gamecenter/download/wallpaper/w2.jpg"));
		Bitmap file = BitmapFactory.decodeFile(saved);
		assertEquals(320, file.getWidth());
		assertEquals(470, file.getHeight());
		frames(2100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		preview.findViewById(R.id.tv_set_wallpaper).performClick();
		assertTrue(dialogText().contains("正在设置为壁纸"));
		assertTrue(StartApp.idleUntil(() -> dialogText().contains("壁纸已设置成功"), 10000));
		Bitmap shown = ((AnimationFrame) page.getImageView().getDrawable()).getBitmap();
		assertEquals(320, WallpaperHost.wallpaper.getWidth());
		assertEquals(shown.getPixel(10, 10), WallpaperHost.wallpaper.getPixel(10, 10));
	}

	@Test
	public void previewTogglesItsToolbarOnATapZoomsOnDoubleTapsAndPinchesAndPansAfterALongPress() throws Exception {
		Intent intent = tapThumbnail(0, R.id.iv_image0);
		// a square wallpaper, so that the fitting and the filling scales differ
		ArrayList<Thumbnail> thumbnails = intent.getParcelableArrayListExtra("thumbnails");
		for (Thumbnail thumbnail : thumbnails) {
			thumbnail.url = thumbnail.url.replace("&h=470", "&h=320");
		}
		intent.putParcelableArrayListExtra("thumbnails", thumbnails);
		Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
		ImageViewGroup page = page(preview, 0);
		assertTrue(StartApp.idleUntil(() -> page.getImageView().getDrawable() instanceof AnimationFrame, 10000));
		frames(100);
		// it opens filling the page's height (470 / 320)
		assertEquals(470 / 320f, matrix(page)[Matrix.MSCALE_X], 0.01);
		View toolbar = preview.findViewById(R.id.include_image_operate);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		tap(page, 160, 300);
		frames(800);
		assertEquals(View.GONE, toolbar.getVisibility());
		tap(page, 160, 300);
		frames(800);
		assertEquals(View.VISIBLE, toolbar.getVisibility());

		tap(page, 160, 300);
		frames(50);
		tap(page, 160, 300);
		animate();
		assertEquals(1f, matrix(page)[Matrix.MSCALE_X], 0.01);
		tap(page, 160, 300);
		frames(50);
		tap(page, 160, 300);
		animate();
		assertEquals(470 / 320f, matrix(page)[Matrix.MSCALE_X], 0.01);
		frames(800);

		float x = matrix(page)[Matrix.MTRANS_X];
		touch(page, MotionEvent.ACTION_DOWN, 160, 300);
		frames(700);
		animate();
		touch(page, MotionEvent.ACTION_MOVE, 130, 300);
		touch(page, MotionEvent.ACTION_MOVE, 100, 300);
		assertEquals(x - 60, matrix(page)[Matrix.MTRANS_X], 1);
		touch(page, MotionEvent.ACTION_UP, 100, 300);
		animate();
		assertEquals(View.VISIBLE, toolbar.getVisibility());

		// a pinch from 300 px apart to 200 (to about scale 0.98) snaps to the fitting scale
		fingers(page, MotionEvent.ACTION_DOWN, 10);
		fingers(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310);
		for (int i = 1; i <= 5; i++) {
			fingers(page, MotionEvent.ACTION_MOVE, 10 + 10 * i, 310 - 10 * i);
		}
		fingers(page, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260);
		fingers(page, MotionEvent.ACTION_UP, 60);
		animate();
		assertEquals(1f, matrix(page)[Matrix.MSCALE_X], 0.01);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void previewWithTheServerDownShowsTheLoadingAndFailsToSaveOrSet() throws Exception {
		Intent intent = tapThumbnail(0, R.id.iv_image1);
		backend.Backend.stop();
		try {
			Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
			ImageViewGroup page = page(preview, 1);
			StartApp.idleUntil(() -> false, 1000);
			assertTrue(page.getImageView().getDrawable() instanceof PlaceholderDrawable);
			assertTrue(StartApp.texts(page).contains("正在努力加载"));
			assertEquals("", page.getInfoText().getText().toString());
			preview.findViewById(R.id.tv_image_download).performClick();
			assertTrue(StartApp.idleUntil(() -> dialogText().contains("下载图片出错"), 10000));
			frames(2100);
			preview.findViewById(R.id.tv_set_wallpaper).performClick();
			assertTrue(StartApp.idleUntil(() -> dialogText().contains("设置壁纸出错"), 10000));
			assertNull(WallpaperHost.wallpaper);
			frames(2100);
			// on a page turned to while its image loads, the buttons are off and taps do nothing
			((ViewPager) preview.findViewById(R.id.ivp)).setCurrentItem(2);
			frames(1000);
			View download = preview.findViewById(R.id.tv_image_download);
			assertFalse(download.isEnabled());
			int dialogs = ShadowDialog.getShownDialogs().size();
			download.performClick();
			preview.findViewById(R.id.tv_set_wallpaper).performClick();
			StartApp.idleUntil(() -> false, 300);
			assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		} finally {
			backend.Backend.start();
		}
	}

	private ListView openWall() throws Exception {
		main = StartApp.startToMain();
		Activity wall = showWallTab();
		ListView list = (ListView) wall.findViewById(R.id.lv_image);
		assertTrue(StartApp.idleUntil(() -> list.getChildCount() > 2 && list.getAdapter().getCount() > 3, 10000));
		StartApp.idleUntil(() -> false, 300);
		return list;
	}

	/** The app's tab index 1; no radio button selects it, so the tab host is asked directly. */
	private Activity showWallTab() {
		((TabHost) main.findViewById(R.id.main_tab)).setCurrentTab(1);
		Activity wall = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
		assertTrue(wall instanceof WallPaperListActivity);
		return wall;
	}

	private ListView wallFromItsIntent() throws Exception {
		Activity wall = Robolectric.buildActivity(WallPaperListActivity.class, new Intent(main, WallPaperListActivity.class)).setup().get();
		return (ListView) wall.findViewById(R.id.lv_image);
	}

	private Intent tapThumbnail(int row, int side) throws Exception {
		ListView list = openWall();
		list.getChildAt(row + 1).findViewById(side).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertThumbnails(View row, int size) {
		for (int id : new int[] {R.id.iv_image0, R.id.iv_image1}) {
			ImageView image = (ImageView) row.findViewById(id);
			assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof AnimationFrame);
			assertEquals(size, image.getWidth());
			assertEquals(size, image.getHeight());
		}
	}

	private static ImageViewGroup page(Activity preview, int position) {
		ViewGroup pager = (ViewGroup) preview.findViewById(R.id.ivp);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((ImageViewGroup) pager.getChildAt(i)).position == position) {
				return (ImageViewGroup) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? "" : StartApp.texts(dialog.getWindow().getDecorView());
	}

	private static float[] matrix(ImageViewGroup page) {
		float[] values = new float[9];
		page.getImageView().getImageMatrix().getValues(values);
		return values;
	}

	/** Runs the zoom animations, which time themselves by the wall clock, to their end. */
	private static void animate() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			frames(50);
			Thread.sleep(50);
		}
	}

	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** A touch event of one or two fingers at the given x, all at y 300. */
	private static void fingers(View view, int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 300;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
