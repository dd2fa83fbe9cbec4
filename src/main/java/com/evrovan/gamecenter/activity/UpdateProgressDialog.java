/*
 * Modal progress dialog shown while SettingUpdateCheckTask runs. It inflates the mpretoast layout
 * and wires its close view to cancel that task.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.evrovan.gamecenter.R;

class UpdateProgressDialog extends Dialog {

    final SettingUpdateCheckTask task;

    UpdateProgressDialog(SettingUpdateCheckTask task, Context context, int theme) {
        super(context, theme);
        this.task = task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mpretoast);
        setTitle(null);

        RelativeLayout cancelButton = (RelativeLayout) findViewById(R.id.close);
        // The listener reaches the task through this dialog's task field, so the task passed to
        // the constructor must be the running one.
        cancelButton.setOnClickListener(new UpdateCancelClickListener2(this));

        super.onCreate(savedInstanceState);
    }
}
