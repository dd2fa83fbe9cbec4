/*
 * Shows a transparent, title-free dialog with login and register choices. Each button gets a
 * listener built with this dialog, so the listener can close it.
 */
package com.evrovan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evrovan.gamecenter.R;

public class LoginDialog extends Dialog {

    public LoginDialog(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.activity_regist_and_login, null);
        setContentView(rootView);
        getWindow().setBackgroundDrawableResource(R.color.transparent_background);

		rootView.findViewById(R.id.button_login_by_sogou).setOnClickListener(new SogouLoginClickListener(this));

        rootView.findViewById(R.id.layout_weibo_login).setOnClickListener(new WeiboLoginClickListener(this));

        rootView.findViewById(R.id.layout_qq_login).setOnClickListener(new QqLoginClickListener(this));

		rootView.findViewById(R.id.textview_regist_sogou).setOnClickListener(new RegisterClickListener(this));

        // The close button's listener is CoinRequestCallback, built with this dialog like the
        // other listeners.
        rootView.findViewById(R.id.close_button).setOnClickListener(new CoinRequestCallback(this));
    }
}
