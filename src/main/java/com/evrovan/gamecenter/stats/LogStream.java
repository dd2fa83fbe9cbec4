/*
 * Holds one static log upload worker. init creates a new worker on the given path with a ten-slot
 * queue, and write ignores any line sent before init.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class LogStream {

	private static LogUploadThread logStream;

	public static void init(String path){
		Logger.logVerbose("LOGSTREAM", "new logStream--------------------------------");
		logStream = new LogUploadThread(path, new LinkedBlockingQueue<String>(10));
	}
	
	public static void write(String log){
		if(logStream != null)
			logStream.add(log);
	}
}
