/*
 * Phone-and-password login screen. initViews prefills the last used account, adds text watchers
 * and the shared click listener, and subscribes to UserManager state changes; onDestroy
 * unsubscribes. checkPhoneNumber and checkPassword turn the hint red for empty fields and toast
 * for invalid input. saveAndLogin stores the account and then calls loginMobile.
 * onUserStateChanged moves the button through states 1 to 4, and back in state 1 cancels the
 * login.
 */
package com.evrovan.gamecenter.activity;

import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.LoginSettings;
import com.evrovan.gamecenter.util.ToastUtil;
import com.evrovan.gamecenter.util.Validator;

/**
 * 登录页
 * 
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, UserStateListener {
	private LoginClickListener clickListener;
	EditText phoneEdit, passwordEdit;
	private CheckBox showPasswordBox;

	private int loginState;
	private Button loginButton;

	@Override
	public void initViews() {
		super.initViews();

		GameUtils.addActivity(this);
		
		clickListener = new LoginClickListener(this);

		setContentView(R.layout.activity_login);
		
		// titleIcon is inherited from BaseActivity and hidden on this screen.
		titleIcon.setVisibility(View.GONE);
		setTitle(R.string.sogou_login);
		
		phoneEdit = (EditText) findViewById(R.id.edittext_content_phonenumber);
		phoneEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));
		// The saved account is placed in the field before the password watcher is added; only the
		// phone watcher sees this prefill.
		String lastUserAccount = LoginSettings.getLastLoginUserAccount();
		if(!TextUtils.isEmpty(lastUserAccount)){
			phoneEdit.setText(lastUserAccount);
		}
		
		passwordEdit = (EditText) findViewById(R.id.edittext_content_password);
		passwordEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
		showPasswordBox = (CheckBox) findViewById(R.id.checkbox_display_password);
		showPasswordBox.setOnCheckedChangeListener(this);
		loginButton = (Button) findViewById(R.id.button_login);
		loginButton.setOnClickListener(clickListener);
		findViewById(R.id.textview_quick_regist).setOnClickListener(clickListener);
		findViewById(R.id.textview_forget_password).setOnClickListener(clickListener);

		UserManager.getInstance(this).addListener(this);
	}

	@Override
	public void initData() {
		setViewState(2);
	}

	@Override
	protected void onDestroy() {
		UserManager.getInstance(this).removeListener(this);
		super.onDestroy();
	}

	/**
	 * 校验号码是否有效
	 */
	final boolean checkPhoneNumber() {
		// Returns true only for non-empty text that Validator accepts. Empty input turns the hint
		// red instead of showing a toast, and the red color is not reset afterwards.
		String phoneNumber = phoneEdit.getText().toString();
		if(TextUtils.isEmpty(phoneNumber)) {
			phoneEdit.setHint(R.string.input_phone_number);
			phoneEdit.setHintTextColor(getResources().getColor(R.color.red));
		}else if (!Validator.isValidPhone(phoneNumber)) {
			Toast.makeText(this, getString(R.string.input_valid_phonenumber),
					Toast.LENGTH_LONG).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 校验密码是否有效
	 */
	final boolean checkPassword() {
		// Same pattern as checkPhoneNumber: empty input gets a red hint, and a password Validator
		// rejects gets a long toast with the password rule.
		String password = passwordEdit.getText().toString();
		if(TextUtils.isEmpty(password)) {
			passwordEdit.setHint(R.string.input_password);
			passwordEdit.setHintTextColor(getResources().getColor(R.color.red));
		}else if (!Validator.isValidPassword(password)) {
			String pwdTips = getResources().getString(
					R.string.invalid_password_tip);
			Toast.makeText(this, pwdTips, Toast.LENGTH_LONG).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 保存此次登录信息到本地，然后进行登录操作
	 */
	final void saveAndLogin() {
		String phoneNumber = phoneEdit.getText().toString();
		// The account is saved before the attempt, so even a failed login prefills it next time.
		LoginSettings.setLastLoginUserAccount(phoneNumber);//保存用户名
		String pwd = passwordEdit.getText().toString();
		UserManager.getInstance(this).loginMobile(phoneNumber, pwd);
	}

	@Override
	public void onCheckedChanged(CompoundButton source, boolean checked) {
		// The cursor position is read first and restored afterwards, because changing the input
		// type can move the cursor.
		int selection = passwordEdit.getSelectionStart();
		if (checked) {
			passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		passwordEdit.setSelection(selection);
	}

	@Override
	public void onUserStateChanged(int userState, UserInfo userInfo, int errorCode, String message) {
		// Stored so onKeyDown can tell whether a login is in progress (state 1).
		loginState = userState;
		switch (userState) {
		case 1:
			loginButton.setEnabled(false);
			loginButton.setText(R.string.logining);
			break;
		case 2:
			// State 2 leaves the button as it is and posts a LoginDelayRunnable to run after 2000
			// ms.
			new Handler().postDelayed(new LoginDelayRunnable(this), 2000);
			break;
		case 3:
			loginButton.setEnabled(true);
			loginButton.setText(R.string.login);
			break;
		case 4:
			loginButton.setEnabled(true);
			loginButton.setText(R.string.login);
			// Error code 20206 shakes the button and shows a fixed toast; any other failure shows
			// the message it was passed.
			if(errorCode==20206) {//账号密码不匹配
				Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
				loginButton.startAnimation(shakeAnim);
				ToastUtil.getInstance().showShort(this, R.string.account_password_notfit);
			}else {
				ToastUtil.getInstance().showShort(this, message);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//登录界面如果在登录中点击返回，那么认为是取消
		if(keyCode==KeyEvent.KEYCODE_BACK && loginState==1) {
			UserManager.getInstance(this).cancelLogin();
		}
		// The key event is always passed on, so back in state 1 both cancels the login and gets
		// default handling.
		return super.onKeyDown(keyCode, event);
	}
}
