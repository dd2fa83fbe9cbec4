package com.evrovan.gamecenter;

import static com.evrovan.gamecenter.StartApp.idleUntil;
import static com.evrovan.gamecenter.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.gamecenter.activity.LaunchActivity;
import com.evrovan.gamecenter.activity.LoginActivity;
import com.evrovan.gamecenter.activity.GiftPackListActivity;
import com.evrovan.gamecenter.activity.SettingAcitivity;
import com.evrovan.gamecenter.activity.UpdateUserInfoActivity;
import com.evrovan.gamecenter.activity.UserFeedBackActivity;
import com.evrovan.gamecenter.activity.UserCenterActivity;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.view.LoginDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the user account, settings, about and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private static int nextPhone = 1;

	@Before
	public void freshProcess() throws Exception {
		backend.Backend.start();
		// Each test is a new app process: the singletons that hold the old Application start anew.
		Object[][] fresh = {{UserManager.class, "instance", null}, {UserManager.class, "applicationContext", RuntimeEnvironment.getApplication()},
				{GameCenterInitializer.class, "initialized", false}, {LocalAppReceiver.class, "instance", null}};
		for (Object[] f : fresh) {
			java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, f[2]);
		}
	}

	@Test
	public void loginWithPhoneAndPasswordShowsTheAccountInTheProfile() throws Exception {
		login("13800000000", "123456");
		Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		String t = texts(root(center));
		assertTrue(t, t.contains("玩家一号") && t.contains("男") && t.contains("10001") && t.contains("13800000000"));
	}

	@Test
	public void loginRefusesEmptyOrInvalidFieldsAndWrongAccounts() throws Exception {
		LoginActivity a = loginScreen();
		EditText phone = a.findViewById(R.id.edittext_content_phonenumber);
		EditText pw = a.findViewById(R.id.edittext_content_password);
		View button = a.findViewById(R.id.button_login);
		phone.setText("");
		button.performClick();
		assertEquals("请输入手机号", String.valueOf(phone.getHint()));
		phone.setText("2380000000");
		button.performClick();
		assertEquals(a.getString(R.string.input_valid_phonenumber), ShadowToast.getTextOfLatestToast());
		phone.setText("13800000000");
		button.performClick();
		assertEquals(a.getString(R.string.input_password), String.valueOf(pw.getHint()));
		pw.setText("12 34");
		button.performClick();
		assertEquals(a.getString(R.string.invalid_password_tip), ShadowToast.getTextOfLatestToast());
		pw.setText("654321");
		button.performClick();
		assertTrue(idleUntil(() -> a.getString(R.string.account_password_notfit).equals(ShadowToast.getTextOfLatestToast()), 5000));
		phone.setText("13899999999");
		button.performClick();
		assertTrue(idleUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(button.isEnabled());
		// back while logging in cancels the login
		phone.setText("13800000000");
		pw.setText("123456");
		button.performClick();
		assertEquals(a(a, R.string.logining), ((TextView) button).getText().toString());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!idleUntil(() -> UserManager.getInstance(a).getUserInfo() != null, 2000));
		// the app's rule allows a leading 0 before the 11 digits: the stand-in takes it as the same phone
		login("013800000000", "123456");
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		String phone = newPhone();
		Activity login = register(phone, "abc123", true);
		assertTrue(login.isFinishing());
		Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertTrue(texts(root(center)), texts(root(center)).contains(a(center, R.string.phone_user)));
		// the new account logs in with its password
		UserManager.getInstance(center).logout();
		login(phone, "abc123");
	}

	@Test
	public void profileEditsReachTheServerAndLogoutForgetsTheUser() throws Exception {
		String phone = newPhone();
		register(phone, "abc123", false);
		Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		edit(center, R.id.layout_modify_nickname, "新名字");
		assertTrue(idleUntil(() -> text(center, R.id.textview_nickname).equals("新名字"), 5000));
		center.findViewById(R.id.layout_modify_gender).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_girl).performClick();
		assertTrue(idleUntil(() -> text(center, R.id.textview_gender).equals("女"), 5000));
		Dialog d = edit(center, R.id.layout_modify_phone, "1391111");
		assertEquals("", ((EditText) d.findViewById(R.id.edittext_name)).getText().toString());
		assertTrue(d.isShowing());
		edit(center, R.id.layout_modify_phone, "13911112222");
		assertTrue(idleUntil(() -> text(center, R.id.textview_phone).equals("13911112222"), 5000));
		edit(center, R.id.layout_modify_qq, "7654321");
		assertTrue(idleUntil(() -> text(center, R.id.textview_qq).equals("7654321"), 5000));
		// log out: the play tab opens and the user is gone
		center.findViewById(R.id.button_quit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		Intent main = shadowOf(center).getNextStartedActivity();
		assertEquals(3, main.getIntExtra("tab", -1));
		assertTrue(center.isFinishing());
		assertEquals(null, UserManager.getInstance(center).getUserInfo());
		// the server kept the edits: a new login (with the new phone) shows them
		login("13911112222", "abc123");
		Activity again = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		String t = texts(root(again));
		assertTrue(t, t.contains("新名字") && t.contains("女") && t.contains("7654321"));
	}

	@Test
	public void lastLoginIsRestoredAtStartUntilLoggedOut() throws Exception {
		login("13800000000", "123456");
		freshProcess();
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertEquals("玩家一号", UserManager.getInstance(launch).getUserInfo().getNickname());
		UserManager.getInstance(launch).logout();
		freshProcess();
		launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertEquals(null, UserManager.getInstance(launch).getUserInfo());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		register(newPhone(), "abc123", false);
		Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		center.findViewById(R.id.layout_modify_potrait).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textview_select).performClick();
		Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// the gallery hands back a picture
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		File file = new File(center.getCacheDir(), "photo.png");
		try (OutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent cropIntent = shadowOf(center).getNextStartedActivityForResult().intent;
		Activity crop = start(cropIntent);
		assertTrue(idleUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			crop.findViewById(R.id.save).performClick();
			return crop.isFinishing();
		}, 8000));
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap cropped = shadowOf(crop).getResultIntent().getParcelableExtra("data");
		assertEquals(90, cropped.getWidth());
		assertEquals(90, cropped.getHeight());
		shadowOf(center).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		assertTrue(idleUntil(() -> a(center, R.string.upload_potrait_success).equals(ShadowToast.getTextOfLatestToast()), 8000));
		String userid = UserManager.getInstance(center).getUserInfo().getUserId();
		// the stand-in keeps the upload as the user's avatar
		assertTrue(get("http://files.example/avatar/" + userid + ".png").length() > 0);
	}

	@Test
	public void forgotPasswordSendsTheNewPasswordBySms() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.textview_forget_password).performClick();
		Activity edit = start(shadowOf(login).getNextStartedActivity());
		((EditText) edit.findViewById(R.id.edittext_content_password)).setText("newpw88");
		edit.findViewById(R.id.button_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10690000000", sms.getDestinationAddress());
		assertEquals("newpw88", sms.getText());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void weiboLoginThroughTheWebPage() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LoginDialog dialog = new LoginDialog(host);
		dialog.show();
		dialog.findViewById(R.id.layout_weibo_login).performClick();
		Activity web = start(shadowOf(host).getNextStartedActivity());
		WebView view = web.findViewById(R.id.webview);
		String url = shadowOf(view).getLastLoadedUrl();
		// the web page: its form posts the weibo account, and it ends on the success page
		String page = get(url);
		assertTrue(page, page.contains("<form"));
		String end = link(get(url + "&uid=" + java.net.URLEncoder.encode("微博小王", "UTF-8")));
		assertTrue(end, end.startsWith("http://wap.gamecenter.example/app/game/user/app_third_succ.jsp?"));
		shadowOf(view).getWebViewClient().onPageFinished(view, end);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(web.isFinishing());
		Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertTrue(texts(root(center)), texts(root(center)).contains("微博小王"));
		// the QQ button opens the same page for QQ
		LoginDialog qq = new LoginDialog(host);
		qq.show();
		qq.findViewById(R.id.layout_qq_login).performClick();
		assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("android.app.Activity.WebActivity.EXTRA_URL").endsWith("type=qq"));
	}

	@Test
	public void settingsSwitchesAreKeptAndReadBack() throws Exception {
		org.robolectric.android.controller.ActivityController<SettingAcitivity> c = Robolectric.buildActivity(SettingAcitivity.class).setup();
		int[] rows = {R.id.set_wifi_msg, R.id.set_install_msg, R.id.set_del_msg, R.id.set_cache_msg, R.id.set_notifygame_msg};
		int[] boxes = {R.id.set_wifi_msger, R.id.set_install_msger, R.id.set_del_msger, R.id.set_cache_msger, R.id.set_notifygame_msger};
		boolean[] before = new boolean[rows.length];
		for (int i = 0; i < rows.length; i++) {
			before[i] = ((CheckBox) c.get().findViewById(boxes[i])).isChecked();
			c.get().findViewById(rows[i]).performClick();
		}
		assertEquals("defaults", "[true, true, false, true, true]", java.util.Arrays.toString(before));
		assertTrue(AppSettings.isDeleteApkAfterInstall() && !AppSettings.isNotWifiEnvironmentRemind() && !AppSettings.isSendMsgToNotificationBar());
		// the box itself switches too
		c.get().findViewById(R.id.set_install_msger).performClick();
		c.pause().stop().destroy();
		SettingAcitivity again = Robolectric.buildActivity(SettingAcitivity.class).setup().get();
		for (int i = 0; i < rows.length; i++) {
			assertEquals(i == 1 ? before[i] : !before[i], ((CheckBox) again.findViewById(boxes[i])).isChecked());
		}
		assertTrue(AppSettings.isAutoInstallAfterDownload());
	}

	@Test
	public void settingsOpenAboutFloatSwitchesAndShare() throws Exception {
		// an installed game whose icon is no bitmap (an adaptive or vector icon), synced at the start
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game.runner";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.nonLocalizedLabel = "城市跑酷";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(game.packageName, new ColorDrawable(Color.BLUE));
		StartApp.startToMain();
		GameDatabaseManager db = GameDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(idleUntil(() -> db.getInstalledGamePackages().contains(game.packageName), 10000));
		SettingAcitivity s = Robolectric.buildActivity(SettingAcitivity.class).setup().get();
		s.findViewById(R.id.information).performClick();
		String about = texts(root(start(shadowOf(s).getNextStartedActivity())));
		assertTrue(about, about.contains("1.6.7"));
		s.findViewById(R.id.set_float_switch).performClick();
		Intent floatIntent = shadowOf(s).getNextStartedActivity();
		Activity floats = start(floatIntent);
		assertTrue(texts(root(floats)), texts(root(floats)).contains("城市跑酷"));
		floats.findViewById(R.id.rl_floatswitch_all).performClick();
		assertTrue(!((CheckBox) floats.findViewById(R.id.cb_floatswitch_all)).isChecked() && !AppSettings.isOpenAllFloatSwitch());
		assertTrue(!((CheckBox) start(floatIntent).findViewById(R.id.cb_floatswitch_all)).isChecked());
		s.findViewById(R.id.share_gamebox).performClick();
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.share_friend_tv).performClick();
		assertEquals(a(s, R.string.wx_version_notinstall), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckFromSettingsOffersTheNewVersionAndDownloadsIt() throws Exception {
		SettingAcitivity s = Robolectric.buildActivity(SettingAcitivity.class).setup().get();
		s.findViewById(R.id.check_updatet).performClick();
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1.1"), 8000));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("新增壁纸"));
		d.findViewById(R.id.certain_btn).performClick();
		assertTrue(!d.isShowing());
		// the app's download list now holds the new version's apk
		try (android.database.Cursor c = s.getContentResolver().query(Uri.parse("content://com.evrovan.gamecenter.downloads/my_downloads"), null, null, null, null)) {
			String rows = android.database.DatabaseUtils.dumpCursorToString(c);
			assertTrue(rows, rows.contains("http://files.example/apk/gamecenter_2.apk"));
		}
	}

	@Test
	public void contactInfoForAPrizeIsCheckedSentAndThenContinues() throws Exception {
		Intent prize = new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoActivity.class)
				.putExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_NAME", "Q币10元");
		Activity nobody = Robolectric.buildActivity(UpdateUserInfoActivity.class, prize).setup().get();
		assertTrue(nobody.isFinishing());
		assertEquals("尚未登录，异常退出", ShadowToast.getTextOfLatestToast());
		String phone = newPhone();
		register(phone, "abc123", false);
		Activity u = Robolectric.buildActivity(UpdateUserInfoActivity.class, prize).setup().get();
		EditText phoneEdit = u.findViewById(R.id.userinfo_phonenumberedt);
		EditText qqEdit = u.findViewById(R.id.userinfo_qqedt);
		phoneEdit.setText("2391234567");
		qqEdit.setText("123");
		u.findViewById(R.id.userinfo_input_submitbtn).performClick();
		assertEquals("", phoneEdit.getText().toString() + qqEdit.getText());
		assertEquals(a(u, R.string.phonenumber_error_hint) + a(u, R.string.qq_error_hint), "" + phoneEdit.getHint() + qqEdit.getHint());
		// 11 digits not starting with 1: the phone is cleared, nothing is sent
		phoneEdit.setText("23912345678");
		qqEdit.setText("12345678");
		u.findViewById(R.id.userinfo_input_submitbtn).performClick();
		assertEquals("|12345678", phoneEdit.getText() + "|" + qqEdit.getText());
		phoneEdit.setText(phone);
		// the account logs in on another phone: the server refuses this one's stale token, nothing is kept
		get(backend.Backend.API + "user/app_mobile_login.jsp?logininfo="
				+ URLEncoder.encode(new JSONObject().put("username", phone).put("passwd", "abc123").toString(), "UTF-8"));
		String qqBefore = UserManager.getInstance(u).getUserInfo().getQq();
		qqEdit.setText("12345678");
		u.findViewById(R.id.userinfo_input_submitbtn).performClick();
		idleUntil(() -> !Objects.equals(qqBefore, UserManager.getInstance(u).getUserInfo().getQq()), 2000);
		assertEquals(qqBefore, UserManager.getInstance(u).getUserInfo().getQq());
		assertEquals(View.VISIBLE, u.findViewById(R.id.userinfo_inputrl).getVisibility());
		// logged in again, the form goes through
		login(phone, "abc123");
		phoneEdit.setText(phone);
		qqEdit.setText("12345678");
		u.findViewById(R.id.userinfo_input_submitbtn).performClick();
		assertTrue(idleUntil(() -> u.findViewById(R.id.userinfo_completerl).getVisibility() == View.VISIBLE, 5000));
		assertEquals("12345678", UserManager.getInstance(u).getUserInfo().getQq());
		// its share rows reach the stand-ins; without WeChat the friends row says so
		ShadowToast.reset();
		for (int row : new int[] {R.id.userinfo_complete_weibosharerl, R.id.userinfo_complete_wxsharerl, R.id.userinfo_complete_qqsharerl}) {
			u.findViewById(row).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, ShadowToast.shownToastCount());
		u.findViewById(R.id.userinfo_complete_friendssharerl).performClick();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		u.findViewById(R.id.userinfo_complete_continuebtn).performClick();
		Intent next = shadowOf(u).getNextStartedActivity();
		assertEquals(GiftPackListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("continue_lottery", false));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		Intent row = new Intent(RuntimeEnvironment.getApplication(), UserFeedBackActivity.class).putExtra("gamename", "欢乐斗地主").putExtra("pkgname", "com.qq.game");
		Activity f = Robolectric.buildActivity(UserFeedBackActivity.class, row).setup().get();
		f.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals(a(f, R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.et_feedback_content)).setText("下载太慢");
		f.findViewById(R.id.btn_feedback_submit).performClick();
		assertTrue(idleUntil(f::isFinishing, 5000));
	}

	@Test
	public void browserEntryStartsThePushService() throws Exception {
		Activity e = Robolectric.buildActivity(com.evrovan.gamecenter.activity.EmptyActivity.class).setup().get();
		Intent service = shadowOf(e).getNextStartedService();
		assertEquals("from_browser", service.getStringExtra("from"));
		assertTrue(service.getComponent().getClassName().endsWith("PushService"));
		assertTrue(e.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static String a(Activity a, int id) {
		return a.getString(id);
	}

	private static String newPhone() {
		return String.format("1390000%04d", nextPhone++);
	}

	private static Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** The login screen as the login dialog's phone button opens it. */
	private static LoginActivity loginScreen() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LoginDialog dialog = new LoginDialog(host);
		dialog.show();
		dialog.findViewById(R.id.button_login_by_sogou).performClick();
		return (LoginActivity) start(shadowOf(host).getNextStartedActivity());
	}

	/** Registers on the screen the login screen opens; returns the login screen. */
	private static Activity register(String phone, String password, boolean checks) throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.textview_quick_regist).performClick();
		Activity reg = start(shadowOf(login).getNextStartedActivity());
		((EditText) reg.findViewById(R.id.edittext_content_phonenumber)).setText(phone);
		reg.findViewById(R.id.button_getverifycode).performClick();
		assertTrue(idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 15000));
		((EditText) reg.findViewById(R.id.edittext_content_password)).setText(password);
		if (checks) {
			// back asks first; "cancel" stays on the screen
			reg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Dialog quit = ShadowDialog.getLatestDialog();
			assertEquals(a(reg, R.string.sure_not_regist), ((TextView) quit.findViewById(R.id.textview_content)).getText().toString());
			quit.findViewById(R.id.button_cancel).performClick();
			assertTrue(!reg.isFinishing());
			((EditText) reg.findViewById(R.id.edittext_verifycode)).setText("000000".equals(backend.Backend.smsCode(phone)) ? "111111" : "000000");
			reg.findViewById(R.id.layout_protocol).performClick();
			reg.findViewById(R.id.button_regist).performClick();
			assertEquals(a(reg, R.string.need_agree_userprotocol), ShadowToast.getTextOfLatestToast());
			reg.findViewById(R.id.layout_protocol).performClick();
			reg.findViewById(R.id.button_regist).performClick();
			assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		}
		((EditText) reg.findViewById(R.id.edittext_verifycode)).setText(backend.Backend.smsCode(phone));
		reg.findViewById(R.id.button_regist).performClick();
		assertTrue(idleUntil(reg::isFinishing, 5000));
		return login;
	}

	/** Opens a profile row's dialog, types the text and confirms; returns the dialog. */
	private static Dialog edit(Activity center, int row, String text) {
		center.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edittext_name)).setText(text);
		d.findViewById(R.id.button_ok).performClick();
		return d;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in on the login screen and waits until it closes. */
	private static void login(String phone, String password) throws Exception {
		LoginActivity a = loginScreen();
		((EditText) a.findViewById(R.id.edittext_content_phonenumber)).setText(phone);
		((EditText) a.findViewById(R.id.edittext_content_password)).setText(password);
		a.findViewById(R.id.button_login).performClick();
		assertTrue(texts(root(a)), idleUntil(() -> UserManager.getInstance(a).getUserInfo() != null, 6000));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(a.isFinishing());
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	/** The page's onward link (where it sends the browser). */
	private static String link(String page) {
		Matcher m = Pattern.compile("id=\"next\" href=\"([^\"]+)\"").matcher(page);
		assertTrue(page, m.find());
		return "http://wap.gamecenter.example/app/game/user/" + m.group(1).replace("&amp;", "&");
	}
}
