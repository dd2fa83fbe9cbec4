/*
 * Click handler for the update-user-info screen, built on StatClickListener with
 * UpdateUserInfoNames.simpleName. It routes the submit, continue and share-row buttons to
 * UpdateUserInfoActivity by view id.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.stats.UpdateUserInfoNames;

class UserInfoClickListener extends StatClickListener {

    final UpdateUserInfoActivity activity;

    public UserInfoClickListener(UpdateUserInfoActivity activity) {
        super(UpdateUserInfoNames.simpleName);
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {

        switch (v.getId()) {
            case R.id.userinfo_input_submitbtn:
                activity.submitIfValid();
                break;
            case R.id.userinfo_complete_continuebtn:
                activity.openGiftPackList();
                break;
            // All four share rows go through shareHelper.onPopupItemClick with the clicked id, so
            // the id alone selects the share target.
            case R.id.userinfo_complete_weibosharerl:
            case R.id.userinfo_complete_wxsharerl:
            case R.id.userinfo_complete_friendssharerl:
            case R.id.userinfo_complete_qqsharerl:
                activity.shareHelper.onPopupItemClick(v.getId());
                break;
            // Clicks on any other view are ignored here.
            default:
                break;
        }
    }
}
