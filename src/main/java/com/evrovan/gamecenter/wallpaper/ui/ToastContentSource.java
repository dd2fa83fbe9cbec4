package com.evrovan.gamecenter.wallpaper.ui;

/**
 * Supplies the dialog texts, a refresh hook and named flags.
 */
public interface ToastContentSource {
    public abstract String getDescription();

    public abstract String getPrimaryText();

    public abstract String getSecondaryText();

    public abstract void refresh();

    public abstract Boolean getFlag(String s);
}
