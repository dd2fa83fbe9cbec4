package com.evrovan.gamecenter.slideexpandablelistview;

import android.view.View;

/**
 * Told when one of the action views registered with
 * {@link ActionSlideExpandableListView#setItemActionListener} is clicked in a row.
 */
public interface ItemActionListener {
    void onItemAction(View itemView, View clickedView, int position);
}
