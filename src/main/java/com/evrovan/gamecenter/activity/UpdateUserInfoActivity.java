/*
 * Collects a phone number and QQ number for the logged-in user, checks them locally and sends them
 * in an UpdateUserRequest. After binding, it can show a completion panel with share entries.
 * onCreate reads an icon URL and a name from intent extras to build the ShareManager, and that
 * manager is then fed activity results and new intents. initViews finds the views and attaches one
 * shared UserInfoClickListener. initData uses those views (submitButton, phoneEdit, qqEdit), so
 * initViews must run before it. Submission reads the userManager field, which is only assigned in
 * initData.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.UpdateUserRequest;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.ShareManager;
import com.evrovan.gamecenter.util.ToastUtil;

public class UpdateUserInfoActivity extends BaseActivity {

	/**
	 * Assigned in initData; submitUserInfo reads the token and user id through it.
	 */
	UserManager userManager;
	
	private View submitButton;
	private View inputLayout;
	private View completeLayout;
	private View continueButton;
	private EditText phoneEdit;
	private EditText qqEdit;
	private View weiboShareLayout;
	private View wxShareLayout;
	private View friendsShareLayout;
	private View qqShareLayout;
	
	private UserInfoClickListener clickListener;
	
	/**
	 * Built in onCreate from iconUrl and nickname; onActivityResult and onNewIntent forward to it,
	 * so it must exist before either runs.
	 */
	ShareManager shareHelper;
	
	/**
	 * A missing intent extra leaves these defaults in place in onCreate.
	 */
	private String iconUrl = "";
	private String nickname = "示例应用";
	
	/**
	 * With hasShown true, the complete panel shows only when UserManager reports a bound account.
	 * With false, loadUserInfo always returns false, so the input panel shows.
	 */
	final void updateViewState(boolean hasShown) {
		boolean hasFinished = loadUserInfo(hasShown);
		if (hasFinished) {
			completeLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
		} else {
			inputLayout.setVisibility(View.VISIBLE);
			completeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * When no user is logged in, it toasts and calls finish() but still returns false, so
	 * updateViewState goes on to toggle the panels. In prefill mode (hasShown false), each stored
	 * field that is non-empty is copied into its EditText, and empty ones leave the current text.
	 */
	private boolean loadUserInfo(boolean hasShown) {
		boolean result = false;
		if (UserManager.getInstance(getApplicationContext()).getUserInfo() == null) {
			ToastUtil.getInstance().showLong(getApplicationContext(),
					"尚未登录，异常退出");
			finish();
		} else {
			if (hasShown) {
				result = UserManager.getInstance(getApplicationContext())
						.hasBoundAccount();
			} else {
				if (!TextUtils.isEmpty(UserManager
						.getInstance(getApplicationContext()).getUserInfo()
						.getPhonenumber())) {
					phoneEdit.setText(UserManager
							.getInstance(getApplicationContext()).getUserInfo()
							.getPhonenumber());
				}
				if (!TextUtils.isEmpty(UserManager
						.getInstance(getApplicationContext()).getUserInfo()
						.getQq())) {
					qqEdit.setText(UserManager.getInstance(
							getApplicationContext()).getUserInfo().getQq());
				}
			}
		}
		return result;
	}

	/**
	 * Always uses prefill mode, so after initData the input panel is visible and filled from the
	 * stored user info.
	 */
	private void refreshView() {
		updateViewState(false);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing GiftPackListActivity to the front and clears
	 * activities above it, instead of stacking a new copy; the extra "continue_lottery" is set to
	 * true.
	 */
	final void openGiftPackList() {
		Intent intent = new Intent();
		intent.setClass(UpdateUserInfoActivity.this, GiftPackListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("continue_lottery", true);
		startActivity(intent);
	}

	/**
	 * The keyboard is hidden and the request sent only when both fields pass validateInput;
	 * otherwise validateInput has already rewritten the hints.
	 */
	final void submitIfValid() {
		if (validateInput()) {
			// 隐藏软键盘
			hideKeyboard();
			submitUserInfo();
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) UpdateUserInfoActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null, so the keyboard is hidden only when the service is
		// available.
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	/**
	 * The same ContentValues instance is handed to UpdateUserInfoCallback before it is filled, so
	 * the callback holds the filled phone and qq entries once execute() runs. The phone and QQ
	 * strings also go to the callback directly.
	 */
	private void submitUserInfo() {
		String phone = phoneEdit.getText().toString();
		String qq = qqEdit.getText().toString();

		UserInfo userInfo = userManager.getUserInfo();

		ContentValues contentValues = new ContentValues();
		UpdateUserRequest request = new UpdateUserInfoCallback(
				UpdateUserInfoActivity.this, UpdateUserInfoActivity.this,
				contentValues, phone, qq);
		request.setPhone(phone);
		contentValues.put("phone", phone);
		request.setQq(qq);
		contentValues.put("qq", qq);
		request.setToken(userInfo.getToken());
		request.setUsername(userInfo.getUserId());
		request.setShowErrorToast(true);
		request.execute();
	}

	

	/**
	 * Phone must be exactly 11 characters starting with "1"; QQ must be 6 to 15 characters.
	 * Example: a QQ of "12345" (length 5) fails, so that field is cleared and given the error
	 * hint. An empty field keeps its text and gets the empty-field hint instead. Once either field
	 * fails, both fields get the highlight hint color, even a valid one.
	 */
	private boolean validateInput() {
		boolean result = true;
		String phone = phoneEdit.getText().toString();
		String qq = qqEdit.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(qq)
				|| phone.length() != 11 || !phone.startsWith("1")
				|| qq.length() < 6 || qq.length() > 15) {
			result = false;
			int resultColor = getResources().getColor(
					R.color.userinfo_update_hint);
			if (TextUtils.isEmpty(phone)) {
				phoneEdit.setHint(R.string.phonenumber_null_hint);
			} else if (phone.length() != 11 || !phone.startsWith("1")) {
				phoneEdit.setText("");
				phoneEdit.setHint(R.string.phonenumber_error_hint);
			}
			phoneEdit.setHintTextColor(resultColor);
			if (TextUtils.isEmpty(qq)) {
				qqEdit.setHint(R.string.qq_null_hint);
			} else if (qq.length() < 6 || qq.length() > 15) {
				qqEdit.setText("");
				qqEdit.setHint(R.string.qq_error_hint);
			}
			qqEdit.setHintTextColor(resultColor);
		}
		return result;
	}

	/**
	 * The submit button's listener is attached later in initData, not here; the continue button
	 * and all four share entries use the same listener instance.
	 */
	@Override
	public void initViews() {
		super.initViews();
		clickListener = new UserInfoClickListener(UpdateUserInfoActivity.this);
		setTitle(R.string.update_userinfo);
		setContentView(R.layout.activity_updateuserinfo);
		submitButton = findViewById(R.id.userinfo_input_submitbtn);
		inputLayout = findViewById(R.id.userinfo_inputrl);
		completeLayout = findViewById(R.id.userinfo_completerl);
		continueButton = findViewById(R.id.userinfo_complete_continuebtn);
		continueButton.setOnClickListener(clickListener);
		phoneEdit = (EditText) findViewById(R.id.userinfo_phonenumberedt);
		qqEdit = (EditText) findViewById(R.id.userinfo_qqedt);
		weiboShareLayout = findViewById(R.id.userinfo_complete_weibosharerl);
		weiboShareLayout.setOnClickListener(clickListener);
		wxShareLayout = findViewById(R.id.userinfo_complete_wxsharerl);
		wxShareLayout.setOnClickListener(clickListener);
		friendsShareLayout = findViewById(R.id.userinfo_complete_friendssharerl);
		friendsShareLayout.setOnClickListener(clickListener);
		qqShareLayout = findViewById(R.id.userinfo_complete_qqsharerl);
		qqShareLayout.setOnClickListener(clickListener);
	}

	/**
	 * Changes the UserInfo object returned by UserManager and passes it back through setUserInfo,
	 * so other readers of UserManager see the new phone and QQ.
	 */
	protected void saveLocalUserInfo(String phone, String qq) {
		UserInfo userInfo = UserManager.getInstance(getApplicationContext())
				.getUserInfo();
		userInfo.setPhonenumber(phone);
		userInfo.setQq(qq);
		Logger.logVerbose("UpdateUserInfoActivity",
				"updateLocalUserInfo  phone:" + phone + " qq:" + qq
				+ "  complete");
		UserManager.getInstance(getApplicationContext()).setUserInfo(userInfo);
	}

	/**
	 * userManager is assigned before the submit button becomes clickable, so a submit cannot reach
	 * submitUserInfo with a null manager.
	 */
	@Override
	public void initData() {
		super.initData();
		userManager = UserManager.getInstance(getApplicationContext());
		refreshView();
		submitButton.setOnClickListener(clickListener);
		setViewState(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logVerbose("UpdateUserInfoActivity", "onActivityResult");
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each extra overrides its default only when present; a missing extra keeps "" for the icon
	 * and the built-in name. The ShareManager is created only after both are settled, and it
	 * receives the saved state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null != getIntent()) {
			String extraIcon = getIntent().getStringExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_ICONURL");
			String extraName = getIntent().getStringExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_NAME");
			if (extraIcon != null) {
				iconUrl = extraIcon;
			}
			if (extraName != null) {
				nickname = extraName;
			}
		}
		shareHelper = new ShareManager(this, iconUrl, nickname);
		shareHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.logVerbose("UpdateUserInfoActivity", "onNewIntent");
		shareHelper.onNewIntent(intent);
	}

}
