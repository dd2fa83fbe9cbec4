/*
 * Dialog that offers a new app version, built by UpdateHandler for message code 1. Its title and
 * body come from the version name and content of the settings activity's appInfoManager. Cancel
 * closes it and re-enables the check-update row; confirm starts the download through
 * UpdateDownloadClickListener, reported under the settings stats name with "btn_do_upversion".
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.SettingNames;

class UpdateDialog extends Dialog {
    final UpdateHandler handler;

    UpdateDialog(UpdateHandler updateHandler, Context context, int i) {
        super(context, i);
        this.handler = updateHandler;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.mdownload_notify_layout);
        // An outside tap cannot close the dialog, so a dismissal that skips re-enabling the
        // check-update row cannot happen that way.
        setCanceledOnTouchOutside(false);
        TextView textView = (TextView) findViewById(R.id.title);
        TextView textView2 = (TextView) findViewById(R.id.content);
        textView.setText("检测到新版本" + this.handler.activity.appInfoManager.getVersionName());
        // Concatenating with an empty string turns a null content into the text "null" rather than
        // throwing.
        textView2.setText("" + this.handler.activity.appInfoManager.getContent());
        Button button = (Button) findViewById(R.id.cancle_btn);
        Button button2 = (Button) findViewById(R.id.certain_btn);
        button.setOnClickListener(new UpdateCancelClickListener(this));
        button2.setOnClickListener(new UpdateDownloadClickListener(this, SettingNames.simpleName, "btn_do_upversion"));
    }
}
