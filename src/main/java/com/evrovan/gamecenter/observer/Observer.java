/*
 * Callback that ObserverHub invokes with the event id and its payload.
 */
package com.evrovan.gamecenter.observer;

public interface Observer {
    public void onEvent(int event, Object data);
}
