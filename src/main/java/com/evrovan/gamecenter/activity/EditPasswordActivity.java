/*
 * Collects a new password and checks it before showing a confirmation dialog. The dialog's OK
 * button is handled by PasswordDialogClickListener. initViews wires the input, the show-password
 * checkbox and the confirm button. It also registers smsReceiver for the same action that the
 * PendingIntent in sendPasswordSms broadcasts, so the result of sending the typed text by SMS
 * comes back to this activity; onDestroy unregisters the receiver. Clicking confirm opens the
 * dialog only when checkPassword passes.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.Validator;
import com.evrovan.gamecenter.util.ToastUtil;

public class EditPasswordActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    
    private EditText passwordInput;
    
    private CheckBox showPasswordBox;
    
    private Button confirmButton;
    
    private BroadcastReceiver smsReceiver;
    
    private IntentFilter smsFilter;
    
    private void sizeDialog(Dialog dialog) {
        // The dialog cannot be dismissed by touching outside it, and its width is 80% of the
        // display width, e.g. 720 pixels gives 576.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(params);
    }
    
    private void showSmsDialog() {
        //显示发送短信Dialog
        View emptyView = LayoutInflater.from(this).inflate(R.layout.dialog_send_sms, null);
        final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        dialog.setContentView(emptyView);
        sizeDialog(dialog);
        emptyView.findViewById(R.id.button_ok).setOnClickListener(new PasswordDialogClickListener(this, dialog));
        dialog.show();
    }
    
    private boolean checkPassword() {
        String pssword = passwordInput.getText().toString();
        boolean flag = true;
        // Empty input and input rejected by Validator each show their own toast and return false,
        // so at most one toast appears per check.
        if(TextUtils.isEmpty(pssword)) {
            ToastUtil.getInstance().showLong(this, R.string.password_cant_null);
            flag = false;
        } else {
            if(!Validator.isValidPassword(pssword)) {
                flag = false;
                ToastUtil.getInstance().showLong(this, R.string.invalid_password_tip);
            }
        }
        return flag;
    }
    
    final void sendPasswordSms() {
        String password = passwordInput.getText().toString();
        //发送短信，发送结果通过 com.evrovan.gamecenter.getpassword 广播返回
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent("com.evrovan.gamecenter.getpassword"),
                0);
        // No delivery PendingIntent is passed, so only the sent result reaches smsReceiver.
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage("10690000000", "", password, pi, null);
    }
    
    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_edittext_password);
        titleIcon.setVisibility(View.GONE);
        passwordInput = (EditText) findViewById(R.id.edittext_content_password);
        showPasswordBox = (CheckBox) findViewById(R.id.checkbox_display_password);
        showPasswordBox.setOnCheckedChangeListener(this);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        
        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        smsReceiver = new SmsSentReceiver(this);
        smsFilter = new IntentFilter("com.evrovan.gamecenter.getpassword");
        registerReceiver(smsReceiver, smsFilter);
    }
    
    @Override
    public void initData() {
        super.initData();
        setViewState(2);
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changing the input type can reset the cursor, so its position is saved first and
        // restored afterwards.
        int cursorPosition = passwordInput.getSelectionStart();
        if (isChecked) {
            //如果选中，显示密码
            passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            //否则隐藏密码
            passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordInput.setSelection(cursorPosition);
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the confirm button are handled here.
        if (view == confirmButton) {
            if(checkPassword()) {
                showSmsDialog();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }
    
}
