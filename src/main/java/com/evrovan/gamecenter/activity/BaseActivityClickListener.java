/*
 * Handles clicks for a BaseFragmentActivity through StatClickListener, which is given the
 * activity's simple class name as its category. The back icon finishes the activity, and every
 * other view id is ignored.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;

public class BaseActivityClickListener extends StatClickListener{
    final BaseFragmentActivity activity;

    public BaseActivityClickListener(BaseFragmentActivity activity) {
        super(activity.getClass().getSimpleName());
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.title_backiv:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
