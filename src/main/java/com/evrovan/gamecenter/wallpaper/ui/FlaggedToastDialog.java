/*
 * Toast-style dialog built from the mpretoast layout. It shows one of two texts supplied by the
 * owning task's callback, chosen by a flag fixed at construction. The close area and divider are
 * hidden, so the dialog has no close control of its own.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

class FlaggedToastDialog extends Dialog {
    /**
     * Chooses the description text: true selects getPrimaryText and false selects
     * getSecondaryText.
     */
    boolean useSecondaryText;
    final ActionTask owner;

    FlaggedToastDialog(ActionTask task, Context context, int themeResId, boolean flag) {
       super(context, themeResId);
       owner = task;
       useSecondaryText = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mpretoast);
        setTitle(null);
        TextView textView = (TextView) findViewById(R.id.desc);
        // If either the view or the callback is missing, the layout's own text stays.
        if (textView != null && owner.callback != null) {
            if (useSecondaryText) {
                textView.setText(owner.callback.getPrimaryText());
            } else {
                textView.setText(owner.callback.getSecondaryText());
            }
        }

        RelativeLayout relative = (RelativeLayout)findViewById(R.id.close);
        relative.setVisibility(View.GONE);
        findViewById(R.id.divider).setVisibility(View.GONE);
        super.onCreate(savedInstanceState);
    }

}
