/*
 * Process-wide holder of listeners waiting for the guide: callers register with addListener, and
 * dispatchAndClear calls each one's onGuideReady once and then empties the list.
 */
package com.evrovan.gamecenter.util;

import java.util.ArrayList;
import java.util.List;

public class GuideController {
	
	private List<GuideListener> listeners = new ArrayList<GuideListener>();
	private static GuideController instance = null;
	
	public static GuideController getInstance(){
		if(instance==null){
			instance = new GuideController();
		}
		return instance;
	}
	
	private GuideController(){
		
	}
	
	
	public void addListener(GuideListener listener){
		// contains uses equals, so registering the same listener twice keeps one entry.
		if(!listeners.contains(listener))
			listeners.add(listener);
		logListenerCount();
	}
	
	public boolean dispatchAndClear(){
		logListenerCount();
		// True means nobody was waiting; false means listeners were notified and removed.
		if(listeners.size()<=0){
			return true;
		}
		for(GuideListener listener : listeners){
			if(listener!=null){
				listener.onGuideReady();
			}
		}
		listeners.clear();
		return false;
	}
	
	public void removeListener(GuideListener listener){
		if(listeners.size()>0)
			listeners.remove(listener);
		logListenerCount();
	}
	
	public void logListenerCount(){
		Logger.logVerbose("GuideControler", "current listeners:"+listeners.size());
	}

}
