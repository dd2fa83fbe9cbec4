/*
 * Holds three listener lists in a lazily created singleton and forwards each public call to every
 * listener of the matching kind, in registration order. Edit-mode and clear events go to
 * SelectModeListener pages, download counts go to DownloadCountListener, and checkbox counts go to
 * SelectionListener.
 */
package com.evrovan.gamecenter.download.fragment;

import com.evrovan.gamecenter.download.activity.DownloadCountListener;
import com.evrovan.gamecenter.download.activity.SelectModeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide hub that fans UI events out to registered listeners. Each listener is removed
 * again when its screen is destroyed.
 */
public class DownloadCallbackManager {
	private static DownloadCallbackManager instance;
	
	/**
	 * These are plain lists, so a listener added twice is called twice, and a remove call drops
	 * only one occurrence.
	 */
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	private List<SelectModeListener> pageListeners = new ArrayList<SelectModeListener>();
	private List<DownloadCountListener> stateListeners = new ArrayList<DownloadCountListener>();
	/**
	 * Created on first use, so every caller shares the same three lists.
	 */
	public static DownloadCallbackManager getInstance() {
		if (instance == null) {
			instance = new DownloadCallbackManager();
		}
		return instance;
	}
	
	private DownloadCallbackManager() {
	}
	
	/**
	 * Sends the edit-mode flag to onEditModeChanged: enterEditMode passes true and exitEditMode
	 * passes false.
	 */
	private void dispatchChecked(boolean showChecked) {
		for (SelectModeListener listener: pageListeners) {
			listener.onEditModeChanged(showChecked);
		}
	}
	
	/**
	 * Forwards the flag to onSelectAllChanged, and setEditMode is its only caller.
	 */
	private void dispatchEditMode(boolean isEditMode) {
		for (SelectModeListener listener: pageListeners) {
			listener.onSelectAllChanged(isEditMode);
		}
	}
	
	/**
	 * refresh reaches pages through onClear.
	 */
	private void dispatchRefresh() {
		for (SelectModeListener listener: pageListeners) {
			listener.onClear();
		}
	}
	
	/**
	 * Passes the given number unchanged to each onCountChanged.
	 */
	public void dispatchState(int currentState) {
		for (DownloadCountListener listener: stateListeners) {
			listener.onCountChanged(currentState);
		}
	}
	
	/**
	 * No selection state is kept here, so the values reach listeners exactly as passed.
	 */
	public void dispatchSelection(int count, boolean allSelected) {
		for (SelectionListener listener: selectionListeners) {
			listener.onItemChecked(count, allSelected);
		}
	}
	
	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}
	
	public void addPageListener(SelectModeListener listener) {
		pageListeners.add(listener);
	}
	
	public void addStateListener(DownloadCountListener listener) {
		stateListeners.add(listener);
	}

	public void removePageListener(SelectModeListener listener) {
		pageListeners.remove(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		selectionListeners.remove(listener);
	}

	public void removeStateListener(DownloadCountListener listener) {
		stateListeners.remove(listener);
	}
	
	public void setEditMode(boolean isEditMode) {
		dispatchEditMode(isEditMode);
	}
	public void exitEditMode() {
		dispatchChecked(false);
	}
	public void enterEditMode() {
		dispatchChecked(true);
	}
	
	public void refresh() {
		dispatchRefresh();
	}
}
