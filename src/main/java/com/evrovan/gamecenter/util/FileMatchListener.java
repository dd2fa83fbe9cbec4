/*
 * Per-file test and match handler for FolderScanner, which passes File objects to both methods.
 */
package com.evrovan.gamecenter.util;

public interface FileMatchListener {
    boolean accept(Object arg);

    void handleMatch(Object arg);
}
