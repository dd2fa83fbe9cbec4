/*
 * First step of loading the wallpaper list. On success the returned Long id starts a PageRequest
 * for the stored page number and size, whose result goes to ListDataCallback. On failure it sends
 * message 1 to the list's handler, which shows the error view.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.wallpaper.loader.PageRequest;

class ListLoadCallback implements ApiCallback {

    final PullDownListView listView;

    final int pageNo;

    final int pageSize;

    ListLoadCallback(PullDownListView listView, int pageNo, int pageSize) {
        this.listView = listView;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void onFailure(int status, String info) {
        listView.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(Object obj) {
        // A null success starts no page request and sends no message.
        if (obj != null) {
            long id = (Long)obj;
            PageRequest request = new PageRequest(listView.getContext(), 1, id, pageNo, pageSize, new ListDataCallback(this));
            request.start();
        }
    }
}
