/*
 * Switches GiftPackListActivity between its "my gift packs" and store fragments in one container,
 * and handles the back icon. Each tab click updates the selected state of both tabs. The fragment
 * is replaced only when it isn't already current, so tapping the active tab starts no transaction.
 * Tab clicks are recorded under "page_giftpack".
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;

class GiftPackListClickListener extends StatClickListener {
    final GiftPackListActivity activity;

    public GiftPackListClickListener(GiftPackListActivity activity) {
        super("page_giftpack");
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tab_my_giftpack:
                activity.storeTab.setSelected(false);
                activity.myGiftTab.setSelected(true);
                if (activity.currentFragment != activity.myGiftFragment) {
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, activity.myGiftFragment).commit();
                    // currentFragment is updated right after the replace, so the identity check
                    // stays correct on the next tap.
                    activity.currentFragment = activity.myGiftFragment;
                    // My gift packs reloads on switch once it has loaded before. The store tab
                    // is shown as it was left.
                    if (activity.myGiftFragment.hasLoaded)
                        activity.myGiftFragment.refreshFromStart();
                }
                setEventValue("tab_mygiftpack");
                break;
            case R.id.tab_gift_store:
                activity.storeTab.setSelected(true);
                activity.myGiftTab.setSelected(false);
                if (activity.currentFragment != activity.storeFragment) {
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, activity.storeFragment).commit();
                    // The store fragment is put back as it is, with no refresh call.
                    activity.currentFragment = activity.storeFragment;
                }
                setEventValue("tab_store");
                break;
            case R.id.iv_back:
                // Back finishes the activity without setting an event value.
                activity.finish();
                break;
            default:
                break;
        }


    }
}
