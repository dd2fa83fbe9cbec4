/*
 * Toast-style dialog that uses the mpretoast layout to show the owning task's description text,
 * with the close area and divider hidden.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

class ToastDialog extends Dialog {
    final ActionTask owner;

    ToastDialog(ActionTask owner, Context context, int theme) {
        super(context, theme);
        this.owner = owner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mpretoast);
        setTitle(null);
        TextView descTextView = (TextView) this.findViewById(R.id.desc);
        // If the view or the callback is missing, the layout's default text remains.
        if(descTextView != null && owner.callback != null) {
            descTextView.setText(owner.callback.getDescription());
        }

        // The close area and divider are looked up without null checks, so the layout must contain
        // both ids.
        RelativeLayout closeLayout = (RelativeLayout) this.findViewById(R.id.close);
        closeLayout.setVisibility(View.GONE);
        this.findViewById(R.id.divider).setVisibility(View.GONE);
        super.onCreate(savedInstanceState);
    }
}
