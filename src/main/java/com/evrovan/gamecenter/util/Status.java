/*
 * The lifecycle states of a BackgroundTask, which moves from PENDING through RUNNING to FINISHED.
 */
package com.evrovan.gamecenter.util;

public enum Status {
	
	PENDING, RUNNING, FINISHED;

}
