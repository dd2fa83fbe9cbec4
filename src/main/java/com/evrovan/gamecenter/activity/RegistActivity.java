/*
 * Phone-number registration screen: the user asks for an SMS verification code, enters a password,
 * accepts the user agreement and submits. initViews wires the inputs to one shared click listener,
 * text watchers and the show-password box, and requestVerifyCode and doRegister start their
 * requests only after validation passes. saveUser builds a default UserInfo from an id and token
 * and hands it to UserManager. The registering and allowQuit flags decide whether the back key
 * opens the quit dialog.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.MessageRequest;
import com.evrovan.gamecenter.request.RegisterRequest;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.ToastUtil;
import com.evrovan.gamecenter.util.Validator;

public class RegistActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	Button getCodeButton;
	Button registButton;
	EditText verifyCodeInput;
	CheckBox protocolCheck;
	private TextView protocolText;
	EditText phoneInput;
	private EditText passwordInput;
	private CheckBox showPasswordCheck;
	private RegistClickListener clickListener;
	RegisterRequest registTask;
	/**
	 * Set to true once a registration request has been sent; onKeyDown reads it together with
	 * allowQuit.
	 */
	boolean registering = false;
	/**
	 * Created on the first code request and reused for every later one.
	 */
	CountdownRunnable countdownRunnable;
	boolean allowQuit = false;

	/**
	 * 
	 * <li>描述:改变对话框的宽度
	 * 
	 * <li>使用说明:输入参数:Dialog
	 * 
	 * <li>返回值:
	 */
	private void setDialogWidth(Dialog dialog) {
		// Touching outside closes the dialog, and its width is 80% of the display, e.g. 864 px on
		// a 1080 px wide screen.
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		window.setAttributes(lp);
	}

	/**
	 * 
	 * <li>描述:注册成功后将用户信息传递。注册流程到此结束。
	 * 
	 * <li>使用说明:输入参数:
	 * @param userid 用户ID
	 * @param token 令牌
	 * 
	 * <li>返回值:void
	 */
	final void saveUser(String userid, String token) {
		String userName = phoneInput.getText().toString();
		String nickname = userName.substring(userName.length() - 4, userName.length() - 1);
		nickname = getResources().getString(R.string.phone_user) + nickname;
		// A new account starts with gender 1, the first-login flag set, zero gold and an empty
		// avatar URL, alongside the given id, token and nickname.
		UserInfo userInfo = new UserInfo();
		userInfo.setUserId(userid);
		userInfo.setToken(token);
		userInfo.setNickname(nickname);
		userInfo.setGender(1);
		userInfo.setFirst_login(true);
		userInfo.setGold(0);
		userInfo.setAvatarurl("");
		UserManager.getInstance(this).updateUserAndNotify(userInfo);
	}

	/**
	 * 
	 * <li>描述:请求发送验证码
	 * 
	 * <li>使用说明:
	 * 
	 * <li>返回值:void
	 */
	final void requestVerifyCode() {
		// Nothing is sent unless the number passes checkPhone, which shows its own hint or toast
		// when it fails.
		if (checkPhone()) {
			MessageRequest getCodeTask = new SendSmsTask(this, this, 2, "user/send_reg_sms.jsp");
			getCodeTask.setUsername(phoneInput.getText().toString());
			getCodeTask.setShowProgress(true);
			// The button is disabled and the first countdown tick is posted one second out before
			// the request starts, so another tap cannot send a second code in the meantime.
			if (countdownRunnable == null)
				countdownRunnable = new CountdownRunnable(this);
			getCodeButton.setEnabled(false);
			getCodeButton.postDelayed(countdownRunnable, 1000);
			getCodeTask.execute();
		}
	};

	/**
	 * 
	 * <li>描述:跳转到注册流程
	 * 
	 * <li>使用说明:
	 * 
	 * <li>返回值:void
	 */
	final void doRegister() {
		if (checkInputs()) {
			// The button is disabled and relabelled before the request runs, so repeated taps
			// cannot start a second registration; registering is set afterwards and changes how
			// onKeyDown treats the back key.
			registButton.setEnabled(false);
			registButton.setText(R.string.registing);
			registTask = new RegistTask(this, this);
			registTask.setUsername(phoneInput.getText().toString());
			registTask.setPassword(passwordInput.getText().toString());
			registTask.setCaptcha(verifyCodeInput.getText().toString());
			registTask.setShowProgress(true);
			registTask.execute();
			registering = true;
		}
	}

	/**
	 * 
	 * <li>描述:验证手机号码的合法性
	 * 
	 * <li>使用说明:
	 * 
	 * <li>返回值:boolean
	 */
	private boolean checkPhone() {
		String phoneNum = phoneInput.getText().toString();
		// An empty number gets a red hint instead of a toast, while a non-empty one that fails
		// Validator.isValidPhone gets a long toast.
		if (TextUtils.isEmpty(phoneNum)) {
			phoneInput.setHint(R.string.input_phone_number);
			phoneInput.setHintTextColor(getResources().getColor(R.color.red));
			return false;
		} else if (!Validator.isValidPhone(phoneNum)) {
			ToastUtil.getInstance().showLong(this, R.string.input_valid_phonenumber);
			return false;
		}
		return true;
	}

	/**
	 * 
	 * <li>描述:检查普通密码的合法性
	 * 
	 * <li>使用说明:
	 * 
	 * <li>返回值:boolean
	 */
	private boolean checkPassword() {
		String passWord = passwordInput.getText().toString();
		if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(RegistActivity.this, getString(R.string.password_cant_null), Toast.LENGTH_LONG).show();
			return false;
		} else if (!Validator.isValidPassword(passWord)) {
			Toast.makeText(RegistActivity.this, getResources().getString(R.string.invalid_password_tip), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * 
	 * <li>描述:检查输入内容的合法性
	 * 
	 * <li>使用说明:
	 * 
	 * <li>返回值:boolean
	 */
	private boolean checkInputs() {
		// Checks stop at the first failure in this order: phone, verification code, password,
		// agreement box. Every call sends exactly one click report naming its outcome; for
		// example, an empty code field reports verifyCodeError and never reaches the password
		// check.
		if (!checkPhone()) {
			StatsReporter.reportClick(PlayGameNames.simpleName, "doregist", "", "phoneNumberError");
		} else if (TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
			verifyCodeInput.setHint(R.string.input_verifycode);
			verifyCodeInput.setHintTextColor(getResources().getColor(R.color.red));
			StatsReporter.reportClick(PlayGameNames.simpleName, "doregist", "", "verifyCodeError");
		} else if (!checkPassword()) {
			StatsReporter.reportClick(PlayGameNames.simpleName, "doregist", "", "passWordError");
		} else if (!protocolCheck.isChecked()) {
			Toast.makeText(this, R.string.need_agree_userprotocol, Toast.LENGTH_SHORT).show();
			StatsReporter.reportClick(PlayGameNames.simpleName, "doregist", "", "confirmError");
		} else {
			StatsReporter.reportClick(PlayGameNames.simpleName, "doregist", "", "success");
			return true;
		}
		return false;
	}

	/**
	 * 
	 * <li>描述:显示放弃注册对话框
	 * 
	 * <li>使用说明:
	 * 
	 * <li>返回值:void
	 */
	final void showQuitDialog() {
		// The dialog is passed to both button listeners so they can act on it after a tap.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit, null);
		Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(view);
		setDialogWidth(dialog);

		View okButton = view.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new QuitOkListener(this, dialog));

		View cancelButton = view.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new QuitCancelListener(this, dialog));

		TextView contentTextView = (TextView) view.findViewById(R.id.textview_content);
		contentTextView.setText(R.string.sure_not_regist);

		dialog.show();
	}

	@Override
	public void initViews() {
		// The base setup runs first, and titleIcon used below comes from the base class.
		super.initViews();
		// One listener instance is shared by the phone field, password field, code button,
		// register button and agreement text.
		clickListener = new RegistClickListener(this);
		GameUtils.addActivity(this);
		titleIcon.setVisibility(View.GONE);
		setTitle(R.string.quick_regist);
		setContentView(R.layout.activity_regist);

		phoneInput = (EditText) findViewById(R.id.edittext_content_phonenumber);
		phoneInput.setOnClickListener(clickListener);
		phoneInput = (EditText) findViewById(R.id.edittext_content_phonenumber);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

		getCodeButton = (Button) findViewById(R.id.button_getverifycode);
		getCodeButton.setOnClickListener(clickListener);

		passwordInput = (EditText) findViewById(R.id.edittext_content_password);
		passwordInput.setOnClickListener(clickListener);
		showPasswordCheck = (CheckBox) findViewById(R.id.checkbox_display_password);
		showPasswordCheck.setOnCheckedChangeListener(this);

		verifyCodeInput = (EditText) findViewById(R.id.edittext_verifycode);
		verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
		registButton = (Button) findViewById(R.id.button_regist);
		registButton.setOnClickListener(clickListener);

		protocolCheck = (CheckBox) findViewById(R.id.checkbox_protocol);
		protocolText = (TextView) findViewById(R.id.textview_protocol);
		protocolText.setOnClickListener(clickListener);

		View protocol = findViewById(R.id.layout_protocol);
		protocol.setOnClickListener(new ProtocolClickListener(this));
	}

	@Override
	public void initData() {
		setViewState(2);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// setInputType can move the cursor, so its position is saved first and restored after the
		// switch; checked shows the password as plain text, unchecked masks it.
		int index = passwordInput.getSelectionStart();
		if (isChecked) {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		passwordInput.setSelection(index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The quit dialog takes the back key; the screen closes only from its OK button.
		if (keyCode == KeyEvent.KEYCODE_BACK && (!registering || allowQuit)) {
			// exit regist
			showQuitDialog();
			return true;
		}
		// Other keys, and back while registering is true and allowQuit is false, fall through to
		// the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
