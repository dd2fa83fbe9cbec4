/*
 * Keeps a static reference to the application, starts GameCenterInitializer only in the main
 * process, clears MyVolley's memory cache on low memory and releases the initializer on
 * termination.
 */
package com.evrovan.gamecenter.app;

import android.app.Application;

import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.util.GameUtils;

public class GameCenterApplication extends Application {
	
	private static GameCenterApplication instance;
	
	public static GameCenterApplication getInstance(){
		return instance;
	}
	
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initialization, so getInstance is usable while it runs.
        instance = this;
        if(GameUtils.isMainProcess(this)){
        	GameCenterInitializer.getInstance().start(this);
        }
    }
    
	@Override
	public void onLowMemory() {
		MyVolley.clearMemoryCache();
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		GameCenterInitializer.getInstance().release();
	}
}
