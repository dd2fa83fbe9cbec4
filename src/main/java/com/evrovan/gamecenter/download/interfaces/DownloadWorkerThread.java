/*
 * Thread that runs one DownloadWorker, calling prepare and then execute on the new thread.
 */
package com.evrovan.gamecenter.download.interfaces;

class DownloadWorkerThread extends Thread {
    final DownloadWorker worker;

    DownloadWorkerThread(DownloadWorker worker) {
        super();
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.prepare();
        worker.execute();
    }
}
