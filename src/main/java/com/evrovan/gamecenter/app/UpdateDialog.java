/*
 * Update prompt built from a VersionInfo: it shows the version name and content, sets cancel to
 * dismiss, and sets confirm to start the download through ConfirmClickListener.
 */
package com.evrovan.gamecenter.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

class UpdateDialog extends Dialog {
  /**
   * Read by the click listeners, which reach the loader's context and downloadManager through this
   * field.
   */
  final ConfigLoader  loader;
  final VersionInfo config;
  
  UpdateDialog(ConfigLoader loader, Context context, int theme, VersionInfo config) {
    super(context, theme);
    this.loader = loader;
    this.config = config;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.mdownload_notify_layout);
    // Touching outside the dialog doesn't close it, so the user closes it with one of the two
    // buttons.
    setCanceledOnTouchOutside(false);
    TextView vTitle = (TextView) findViewById(R.id.title);
    TextView vContent = (TextView) findViewById(R.id.content);
    vTitle.setText("检测到新版本" + config.getVersionName());
    vContent.setText(config.getContent() + "");

    Button btnCancel = (Button) findViewById(R.id.cancle_btn);
    Button btnConfirm = (Button) findViewById(R.id.certain_btn);

    btnCancel.setOnClickListener(new CancelClickListener(this));

    btnConfirm.setOnClickListener(new ConfirmClickListener(this));
  }
}
