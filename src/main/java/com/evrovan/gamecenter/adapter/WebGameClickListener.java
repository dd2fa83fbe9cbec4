/*
 * Opens the web game behind a tapped row or play button. It reads the row holder from the view's
 * tag and takes the game at the holder's position in the owning adapter's list. The game's name is
 * then stored as the stats event extra.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;

import com.evrovan.gamecenter.bean.WebGameInfo;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.GameUtils;

class WebGameClickListener extends StatClickListener {

    final WebGameAdapter owner;

    WebGameClickListener(WebGameAdapter owner, String eventCategory, String eventAction, String eventLabel, String eventExtra) {
        super(eventCategory, eventAction, eventLabel, eventExtra);
        this.owner = owner;
    }

    @Override
    public void onClicked(View view) {
        // Both the row and the play button carry the same holder as their default tag, so the cast
        // holds for either view.
        WebGameViewHolder holder = (WebGameViewHolder)view.getTag();
        WebGameInfo info = owner.games.get(holder.position);
        GameUtils.openWebGame(owner.activity,info);
        // The extra is set to the tapped game's name, replacing the empty value given in
        // WebGameAdapter.
        setEventExtra(info.getName());
    }
}
