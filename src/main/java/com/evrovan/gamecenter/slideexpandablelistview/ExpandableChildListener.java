package com.evrovan.gamecenter.slideexpandablelistview;

import android.view.View;

/**
 * Told when the toggle of a row opens or closes the row's expandable part.
 */
public interface ExpandableChildListener {
    /** The collapsed row at position is opening. */
    void onChildClick(int position, View view);

    /** The row at position is now expanded. */
    void onChildExpanded(int position, View view);

    /** Whether the row at position may expand now. */
    boolean isChildExpandable(int position);

    /** The toggle of the expanded row at position was pressed; the row closes. */
    void onChildToggle(int position, View view);
}
