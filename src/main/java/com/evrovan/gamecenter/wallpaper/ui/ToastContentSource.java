package com.evrovan.gamecenter.wallpaper.ui;

/**
 * Supplies the dialog texts, a refresh hook and the action to perform on an image URL.
 */
public interface ToastContentSource {
    public abstract String getDescription();

    public abstract String getPrimaryText();

    public abstract String getSecondaryText();

    public abstract void refresh();

    public abstract Boolean perform(String url);
}
