/*
 * Checked exception that carries an int error code in a public field beside its message.
 */
package com.evrovan.gamecenter.download.interfaces;

class DownloadException extends Exception {
    public int errorCode;

    public DownloadException(int errorCode, String errMsg) {
        super(errMsg);
        this.errorCode = errorCode;
    }
}
