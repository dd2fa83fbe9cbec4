/*
 * Pairs a BackgroundTask with the values handed to TaskMessageHandler: a result or progress
 * values.
 */
package com.evrovan.gamecenter.util;

class TaskMessage<Data> {

	final BackgroundTask task;
	final Data[] data;
	
	TaskMessage(BackgroundTask task,Data...data){
		this.task=task;
		this.data=data;
	}
}
