/*
 * Listener attached to each QZoneShareTask request. Its three overloads only log, under the
 * shareutil tag: two at error level, and the Object overload at verbose level with the response's
 * string form.
 */
package com.evrovan.gamecenter.util;

class QZoneShareListener implements com.tencent.tauth.b{
    final QZoneShareTask task;
    QZoneShareListener(QZoneShareTask task){
        this.task = task;
    }
    @Override
    public void a() {
        Logger.logError("shareutil",  "qzone share cancel" );
        
    }

    @Override
    public void a(com.tencent.tauth.d error) {
        Logger.logError("shareutil",  "qzone share onError" );
        
    }

    @Override
    public void a(Object response) {
        // A null response would throw here, because toString is called on it.
        Logger.logVerbose("shareutil",  "qzone share onComplete" + response.toString() );
        
    }

}
