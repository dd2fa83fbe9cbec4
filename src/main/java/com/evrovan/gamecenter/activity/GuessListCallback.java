/*
 * Receives a guessed app list and opens the detail page of its first entry, with
 * listitem_changegame as the source.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.network.ApiCallback;

class GuessListCallback
    implements ApiCallback
{

     GuessListCallback(GameDetailActivity gamedetailactivity)
    {
        super();
        activity = gamedetailactivity;
    }

    /**
     * Failures are ignored, so the current page stays as it is.
     */
    @Override
    public void onFailure(int i, String s)
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        GuessList guesslist = (GuessList)obj;
        // A null or empty list, or a null first entry, opens nothing.
        if(guesslist != null && guesslist.getApklist() != null && guesslist.getApklist().size() >= 1)
        {
            com.evrovan.gamecenter.bean.GuessList.GuessItem guessitem = guesslist.getApklist().get(0);
            if(guessitem != null)
                activity.openDetailPage(guessitem.getDocid(), guessitem.getPackage_name(), "listitem_changegame");
        }
    }

    final GameDetailActivity activity;
}
