package com.evrovan.gamecenter.app;

import com.evrovan.gamecenter.observer.ObserverHub;

/**
 * 远程配置（ConfigLoader）解析并应用完毕后，通过 ObserverHub 以事件 EVENT_CONFIG_LOADED 通知登记的页面。
 */
public class ConfigNotifier {

    public static final int EVENT_CONFIG_LOADED = 1;

    public static void notifyConfigLoaded() {
        ObserverHub.getInstance().notifyObservers(EVENT_CONFIG_LOADED, null);
    }
}
