/*
 * Three callbacks for clearing, edit-mode changes and select-all changes.
 */
package com.evrovan.gamecenter.download.activity;

public interface SelectModeListener {
    void onClear();

    void onEditModeChanged(boolean editMode);

    void onSelectAllChanged(boolean selectAll);
}
