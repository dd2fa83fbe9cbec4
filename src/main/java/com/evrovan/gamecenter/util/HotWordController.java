/*
 * Process-wide tracker of the current position that tells registered listeners when the position
 * becomes hotWordPosition, which is 3.
 */
package com.evrovan.gamecenter.util;

import java.util.ArrayList;
import java.util.List;

public class HotWordController {
	
	private static HotWordController instance = null;
	int hotWordPosition = 3;
	int currentPosition = 0;
	private List<HotWordListener> listeners = new ArrayList<HotWordListener>();
	
	private HotWordController(){		
	}
	
	public static HotWordController getInstance(){
		if(instance==null){
			instance = new HotWordController();
		}
		return instance;
	}
	
	public void setCurrentPosition(int position){
		// Fires only on a change into position 3: 0 to 3 notifies, 3 to 3 does nothing, and 3 to 2
		// to 3 notifies again.
		if(position!=currentPosition){
			currentPosition = position;
			if(currentPosition==hotWordPosition){
				Logger.logVerbose("game", "position search display hot word");
				for(HotWordListener listener:listeners){
					listener.onHotWordShown();
				}
			}
		}
	}	
	
	public void addListener(HotWordListener listener){
		// Duplicates are kept, so a listener added twice is called twice.
		if(listener!=null){
			listeners.add(listener);
		}
	}

	public void removeListener(HotWordListener listener){
		listeners.remove(listener);
	}
	
	
	

}
