/*
 * Shows the logged-in user's profile (nickname, gender, avatar, phone, QQ) and lets each item be
 * changed through dialogs whose buttons are small listener classes calling back into this
 * activity. Text changes go out as UpdateUserRequest subclasses, each paired with a ContentValues
 * holding the fields sent. Avatar changes go from a camera or gallery pick, through
 * CropImageActivity, to a square crop and PNG encoding, then a background upload thread while a
 * progress dialog shows. The activity registers with UserManager in initViews and unregisters in
 * onDestroy. It refreshes on state event 5 and on every resume, and keeps the camera output URI
 * across recreation through the saved-instance bundle.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.UpdateUserRequest;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserCenterActivity extends BaseActivity implements UserStateListener {

	/**
	 * Created at the end of initViews; the dialogs post delayed keyboard runnables through it and
	 * dismissUploadDialog posts the failure runnable, so none of these may run before initViews.
	 */
	Handler handler;
	private TextView nicknameView;
	private TextView genderView;
	private View quitButton;
	private TextView phoneView;
	private TextView qqView;
	
	/**
	 * Holds only the upload progress dialog so that dismissUploadDialog can close it later; every
	 * other dialog is a local variable.
	 */
	Dialog dialog;
	
	private View modifyNicknameLayout;
	private View modifyPotraitLayout;
	ImageView potraitView;
	private View modifyGenderLayout;
	private View modifyPhoneLayout;
	private View modifyQqLayout;

	File photoDir;
	/**
	 * Passed to the crop screen as EXTRA_OUTPUT, and used as the crop input when the camera
	 * returns no intent. It is saved and restored under "takepictureUri".
	 */
	Uri takePictureUri;

	private int potraitSize = 180;

	private ProfileItemClickListener clickListener;
	

	UserManager userManager;

	/**
	 * Makes the dialog 80% of the display width, for example 864 px on a 1080 px wide screen, and
	 * lets a touch outside cancel it.
	 */
	private void setDialogWidth(Dialog dialogTemp) {
		dialogTemp.setCanceledOnTouchOutside(true);
		Window window = dialogTemp.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = (int) (0.8 * getWindowManager().getDefaultDisplay()
				.getWidth());
		window.setAttributes(attributes);
	}

	/**
	 * The capture and select codes are package-visible, while PICTURE_CROP is used only inside
	 * this class; onActivityResult branches on all three.
	 */
	static final int IMAGE_CAPTURE = 1;
	static final int IMAGE_SELECT = 2;
	private static final int PICTURE_CROP = 3;

	/**
	 * Asks the crop screen for a 1:1 region scaled to 90x90 PNG, written to takePictureUri.
	 */
	private void putCropExtras(Intent intent) {
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 90);
		intent.putExtra("outputY", 90);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.PNG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
	}

	/**
	 * PNG encoding runs on the calling thread. The progress dialog is shown before the upload
	 * thread starts, so the thread's completion or failure path has a dialog to close. The task
	 * gets both the encoded bytes and the bitmap.
	 */
	private void uploadPotrait(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		final byte[] buff = stream.toByteArray();

        showPotraitDialog();

		new Thread(new PortraitUploadTask(this, buff,bitmap)).start();
	}

	/**
	 * An empty nickname or a gender of zero or less keeps the stored value. For example, ("", 2)
	 * sends the current nickname with gender 2. ContentValues records the final values read back
	 * from the request, not the raw arguments.
	 */
	void updateNicknameGender(String newNickname, int gender) {
		UserInfo userInfo = userManager.getUserInfo();

		ContentValues contentValues = new ContentValues();

		UpdateUserRequest request = new UserCenterUpdateCallback(
				this, this, contentValues);
		request.setNickname(TextUtils.isEmpty(newNickname) ? userInfo
				.getNickname() : newNickname);
		contentValues.put("nickname", request.getNickname());

		request.setGender((gender <= 0 ? userInfo.getGender() : gender));
		contentValues.put("gender", request.getGender());

		request.setToken(userInfo.getToken());
		request.setUsername(userInfo.getUserId());
		request.setShowErrorToast(true);
		request.execute();
	}

	/**
	 * Empty arguments are sent as "" in the request but left out of ContentValues. For example,
	 * ("", "123456") sends phone "" and QQ "123456", but ContentValues holds only "qq".
	 */
	void updatePhoneQq(String newPhone, String questQq) {
		UserInfo userInfo = userManager.getUserInfo();

		ContentValues contentValues = new ContentValues();
		UpdateUserRequest request = new ProfileUpdateCallback(
				this, this, contentValues);
		if (!TextUtils.isEmpty(newPhone)) {
			request.setPhone(newPhone);
			contentValues.put("phone", newPhone);
		} else {
			request.setPhone("");
		}
		if (!TextUtils.isEmpty(questQq)) {
			request.setQq(questQq);
			contentValues.put("qq", questQq);
		} else {
			request.setQq("");
		}
		request.setToken(userInfo.getToken());
		request.setUsername(userInfo.getUserId());
		request.setShowErrorToast(true);
		request.execute();
	}

	final void showQuitDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit,
				null);
		Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(view);
		setDialogWidth(dialog);
		view.findViewById(R.id.button_ok).setOnClickListener(
				new LogoutClickListener(this, dialog));
		view.findViewById(R.id.button_cancel).setOnClickListener(
				new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * The window alpha of 0.7 makes the progress dialog translucent; its close button uses
	 * ProgressDismissListener.
	 */
	private void showPotraitDialog() {
		dialog = new Dialog(this, R.style.myDialogThemeS);
		dialog.setContentView(R.layout.dialog_upload_potrait);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.alpha = 0.7f;
		window.setAttributes(attributes);
		
		dialog.findViewById(R.id.close).setOnClickListener(
				  new ProgressDismissListener(this));
		
		dialog.show();
	}
	
	
	/**
	 * The current nickname is prefilled with the cursor at its end. The keyboard runnable is
	 * posted 200 ms after show() so it runs once the dialog is on screen.
	 */
	final void showNicknameDialog() {
		final UserInfo userInfo = userManager.getUserInfo();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_modify_username, null);
		final EditText editText = (EditText) view
				.findViewById(R.id.edittext_name);
		editText.requestFocus();
		if (!TextUtils.isEmpty(userInfo.getNickname())) {
			editText.setText(userInfo.getNickname());
			editText.setSelection(userInfo.getNickname().length());
		}
		Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(view);
		setDialogWidth(dialog);
		view.findViewById(R.id.button_ok).setOnClickListener(
				new NicknameEditListener(this, editText, dialog, userInfo));
		view.findViewById(R.id.button_cancel).setOnClickListener(
				new DialogCancelListener(this, dialog));

		dialog.show();
		handler.postDelayed(new ShowSoftInputRunnable(this, editText), 200);
	}

	/**
	 * 显示更改手机号的dialog
	 */
	final void showPhoneDialog() {
		// Reuses the nickname dialog layout with a new title, a phone input type and a hint; OK is
		// handled by PhoneEditListener with this EditText and the dialog.
		final UserInfo userInfo = userManager.getUserInfo();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_modify_username, null);
		TextView textTitle = (TextView) view.findViewById(R.id.textview_title);
		textTitle.setText("更改手机号");

		final EditText editText = (EditText) view
				.findViewById(R.id.edittext_name);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.setHint("请输入11位手机号");
		editText.requestFocus();
		if (!TextUtils.isEmpty(userInfo.getPhonenumber())) {
			editText.setText(userInfo.getPhonenumber());
			editText.setSelection(userInfo.getPhonenumber().length());
		}
		Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(view);
		setDialogWidth(dialog);
		view.findViewById(R.id.button_ok).setOnClickListener(
				new PhoneEditListener(this, editText, dialog, userInfo));
		view.findViewById(R.id.button_cancel).setOnClickListener(
				new DialogCloseListener(this, dialog));

		dialog.show();
		handler.postDelayed(new UserCenterShowKeyboardRunnable(this, editText), 200);
	}
	
	
	/**
	 * Same reused layout for QQ; the OK, cancel and keyboard classes with "Nickname" in their
	 * names receive this QQ EditText.
	 */
	final void showQqDialog() {
		final UserInfo userInfo = userManager.getUserInfo();
		View view = LayoutInflater.from(UserCenterActivity.this).inflate(
				R.layout.dialog_modify_username, null);
		TextView textTitle = (TextView) view.findViewById(R.id.textview_title);
		textTitle.setText("更改QQ号");

		final EditText editText = (EditText) view
				.findViewById(R.id.edittext_name);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.setHint("请输入QQ号");
		editText.requestFocus();
		if (!TextUtils.isEmpty(userInfo.getQq())) {
			editText.setText(userInfo.getQq());
			editText.setSelection(userInfo.getQq().length());
		}
		Dialog dialog = new Dialog(UserCenterActivity.this,
				R.style.myDialogTheme);
		dialog.setContentView(view);
		setDialogWidth(dialog);
		view.findViewById(R.id.button_ok).setOnClickListener(
				new NicknameConfirmClickListener(UserCenterActivity.this, editText, dialog,
						userInfo));
		view.findViewById(R.id.button_cancel).setOnClickListener(
				new NicknameCancelClickListener(UserCenterActivity.this, dialog));

		dialog.show();
		handler.postDelayed(new NicknameShowKeyboardRunnable(UserCenterActivity.this, editText), 200);
	}
	
	/**
	 * Gender 1 checks the boy box; any other value, including 0, checks the girl box.
	 * refreshUserInfo instead shows no text for values other than 1 and 2.
	 */
	final void showGenderDialog() {
		UserInfo userInfo = userManager.getUserInfo();
		// 修改性别
		View view = LayoutInflater.from(UserCenterActivity.this).inflate(
				R.layout.dialog_modify_gender, null);
		CheckBox girlCheckBox = (CheckBox) view
				.findViewById(R.id.checkbox_girl);
		CheckBox boyCheckBox = (CheckBox) view.findViewById(R.id.checkbox_boy);
		Dialog dialog = new Dialog(UserCenterActivity.this,
				R.style.myDialogTheme);
		if (userInfo.getGender() == 1) {
			boyCheckBox.setChecked(true);
		} else {
			girlCheckBox.setChecked(true);
		}
		dialog.setContentView(view);
		setDialogWidth(dialog);
		view.findViewById(R.id.layout_girl).setOnClickListener(
				new GenderFemaleClickListener(
						UserCenterActivity.this, dialog, userInfo));
		view.findViewById(R.id.layout_boy).setOnClickListener(
				new GenderMaleClickListener(
						UserCenterActivity.this, dialog, userInfo));
		view.findViewById(R.id.button_cancel).setOnClickListener(
				new GenderCancelClickListener(UserCenterActivity.this, dialog));

		dialog.show();
	}
	
	/**
	 * Cancel, take-picture and select-photo each get their own listener, all holding this dialog.
	 */
	final void showPotraitChoiceDialog() {
		// 修改头像
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_modify_potrait, null);
		Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(view);
		setDialogWidth(dialog);

		view.findViewById(R.id.button_cancel).setOnClickListener(
				new  AvatarCancelClickListener(this, dialog));
		view.findViewById(R.id.textview_take_picture).setOnClickListener(
				new CameraCaptureClickListener(
						this, dialog));
		view.findViewById(R.id.textview_select).setOnClickListener(
				new SelectPhotoClickListener(
						this, dialog));

		dialog.show();
	}
	
	
	/**
	 * The progress dialog is dismissed only if it exists and is showing. PortraitUploadFailed is
	 * posted on every call, even when there was no dialog.
	 */
	final void dismissUploadDialog() {
		if (null != dialog) {
			if(dialog.isShowing()){
				dialog.dismiss(); 
			}
			
		}
		handler.post(new PortraitUploadFailed(this));
	}

	/**
	 * Builds {"username":"<id>","token":"<token>"}, URL-encodes it as UTF-8 and appends it as the
	 * updateinfo query parameter. For id u1 and token t, the parameter is
	 * %7B%22username%22%3A%22u1%22%2C%22token%22%3A%22t%22%7D. It returns null only if the
	 * encoding step throws.
	 */
	final String buildUpdateUrl() {
		UserInfo userInfo = userManager.getUserInfo();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{\"").append("username").append("\":\"")
				.append(userInfo.getUserId()).append("\",\"").append("token")
				.append("\":\"").append(userInfo.getToken()).append("\"}");
		String content = null;
		try {
			content = URLEncoder.encode(stringBuilder.toString(), "UTF-8");
			StringBuilder builder = new StringBuilder();
			builder.append(BaseApiRequest.buildUrl(2,
					"user/update_user.jsp")).append("?").append("updateinfo")
					.append("=").append(content);
			content = builder.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}

	
	/**
	 * userManager is set and this activity is registered before refreshUserInfo, which reads
	 * through it. mkdir creates only the final directory, so the parent storage path must already
	 * exist.
	 */
	@Override
	public void initViews() {
		super.initViews();
		clickListener = new ProfileItemClickListener(UserCenterActivity.this);
		setContentView(R.layout.activity_user_center);
		setTitle(R.string.user_info);
		titleIcon.setVisibility(View.GONE);
		potraitView = (ImageView) findViewById(R.id.imageview_potrait);
		nicknameView = (TextView) findViewById(R.id.textview_nickname);
		genderView = (TextView) findViewById(R.id.textview_gender);
		phoneView = (TextView) findViewById(R.id.textview_phone);
		qqView = (TextView) findViewById(R.id.textview_qq);
		modifyNicknameLayout = findViewById(R.id.layout_modify_nickname);
		modifyNicknameLayout.setOnClickListener(clickListener);
		modifyPotraitLayout = findViewById(R.id.layout_modify_potrait);
		modifyPotraitLayout.setOnClickListener(clickListener);
		quitButton = findViewById(R.id.button_quit);
		quitButton.setOnClickListener(clickListener);
		modifyGenderLayout = findViewById(R.id.layout_modify_gender);
		modifyGenderLayout.setOnClickListener(clickListener);
		modifyPhoneLayout = findViewById(R.id.layout_modify_phone);
		modifyPhoneLayout.setOnClickListener(clickListener);
		modifyQqLayout = findViewById(R.id.layout_modify_qq);
		modifyQqLayout.setOnClickListener(clickListener);
		userManager = UserManager
				.getInstance(UserCenterActivity.this);
		userManager.addListener(this);
		refreshUserInfo();
		handler = new Handler();
		photoDir = new File(Environment.getExternalStorageDirectory()
				+ StorageUtil.CAMERA_DIR);
		if (!photoDir.exists()) {
			photoDir.mkdir();
		}
	}

	/**
	 * Only event type 5 triggers a refresh; all other events are ignored.
	 */
	@Override
	public void onUserStateChanged(int eventType, UserInfo userInfo,
			int statusCode, String msg) {
		if (eventType == 5) {
			refreshUserInfo();
		}
	}

	@Override
	public void initData() {
		setViewState(2);
	}

	/**
	 * Nothing changes when no user is logged in. Gender 2 and 1 map to the girl and boy strings,
	 * and any other value sets null text. The avatar loads through a callback, and placeholders
	 * show for an empty phone or QQ.
	 */
	public void refreshUserInfo() {
		UserInfo userInfo = userManager.getUserInfo();
		if (null != userInfo) {
			nicknameView.setText(userInfo.getNickname());
			String gender = null;
			if (userInfo.getGender() == 2) {
				gender = getResources().getString(R.string.girl);
			} else if (userInfo.getGender() == 1) {
				gender = getResources().getString(R.string.boy);
			}
			genderView.setText(gender);
			userManager.loadAvatar(new UserCenterAvatarCallback(UserCenterActivity.this));

			if (TextUtils.isEmpty(userInfo.getPhonenumber())) {
				phoneView.setText("请填写手机号");
			} else {
				phoneView.setText(userInfo.getPhonenumber());
			}
			if (TextUtils.isEmpty(userInfo.getQq())) {
				qqView.setText("请填写QQ号");
			} else {
				qqView.setText(userInfo.getQq());
			}
		}
	}

	/**
	 * Memory cleanup runs after super.finish() on every exit path that calls finish().
	 */
	@Override
	public void finish() {
		super.finish();
		AppHelper.cleanMemory(UserCenterActivity.this);
	}

	/**
	 * Only RESULT_OK results are handled, and super is still called for every result. Gallery and
	 * camera results are sent to CropImageActivity under PICTURE_CROP. The crop result is decoded,
	 * squared and uploaded. The request codes differ, so at most one branch runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == IMAGE_SELECT) {
				Uri uri = data.getData();

				Intent intent = new Intent(this, CropImageActivity.class);
				intent.setData(uri);
				putCropExtras(intent);
				startActivityForResult(intent, PICTURE_CROP);
			}

			if (requestCode == IMAGE_CAPTURE) {
				// A camera that writes to EXTRA_OUTPUT may return no intent, so the crop then
				// reads takePictureUri. Otherwise the returned URI is used, or failing that the
				// "data" thumbnail bitmap is passed on as an extra.
				if (data == null) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.setData(takePictureUri);
					putCropExtras(intent);
					startActivityForResult(intent, PICTURE_CROP);
				} else {
					Uri uri = data.getData();
					if (uri != null) {
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.setData(uri);
						putCropExtras(intent);
						startActivityForResult(intent, PICTURE_CROP);
					} else if (null != data.getExtras()) {
						Intent intent = new Intent(this, CropImageActivity.class);
						putCropExtras(intent);
						intent.putExtra("data", (Parcelable) data.getParcelableExtra("data"));
						startActivityForResult(intent, PICTURE_CROP);
					}
				}
			}

			if (requestCode == PICTURE_CROP) {
				// A URI result is decoded from a stream that is closed in finally even if decoding
				// throws; without a URI, the "data" bitmap in the extras is used.
				if (data.getData() != null) {
					Uri uri = data.getData();
					ContentResolver resolver = this.getContentResolver();
					try {
						InputStream in = resolver.openInputStream(uri);
						Bitmap bitmap;
						try {
							bitmap = BitmapFactory.decodeStream(in);
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						bitmap = BitmapUtils2.cropToSquare(bitmap);

						uploadPotrait(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap bitmap = bundle.getParcelable("data");
						bitmap = BitmapUtils2.cropToSquare(bitmap);
						uploadPotrait(bitmap);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Restores the camera URI saved by onSaveInstanceState, so a camera result that arrives after
	 * recreation can still find the photo; onRestoreInstanceState reads the same key.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getString("takepictureUri") != null) {
			takePictureUri = Uri.parse(savedInstanceState.getString("takepictureUri"));
		}
	}

	/**
	 * Balances the addListener call in initViews so UserManager stops calling this destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		UserManager.getInstance(this).removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getString("takepictureUri") != null) {
			takePictureUri = Uri.parse(savedInstanceState.getString("takepictureUri"));
		}
	}

	/**
	 * Shows any profile changes made while the activity was in the background.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when set, matching the null checks on restore.
		if (takePictureUri != null) {
			outState.putString("takepictureUri", takePictureUri.toString());
		}
	}

}
