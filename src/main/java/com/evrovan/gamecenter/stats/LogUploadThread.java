/*
 * A background writer that appends queued log lines to a file and uploads the log. The constructor
 * starts a thread that takes lines one at a time, creates the file with a device-info header when
 * it is missing, and appends the line. After each line it either uploads at once, for certain
 * prefixes, or uploads only when the file has grown past 1536 bytes. An upload zips the path from
 * GameUtils plus ".log", posts the zip, and deletes both files on HTTP 200.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.StorageUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class LogUploadThread implements Runnable {

	private String logPath;
	private Thread thread;
	
	/**
	 * A bounded queue shared by callers of add and the worker thread; put blocks the caller while
	 * the queue is full.
	 */
	private BlockingQueue<String>  queue; 
	
	protected LogUploadThread(String filename, BlockingQueue<String>  queue){
		this.logPath = filename;
		this.queue = queue;
		// The thread starts inside the constructor, so the worker may begin taking lines before
		// construction returns.
		startThread();
	}
	
	private void closeQuietly(BufferedWriter w) {
		try {
			if (w != null) {
				w.close();
			}
		} catch (IOException ioe) {
			System.out.println("IOException:can not close stream writer"
					+ ioe.toString());
		}
	}
	
	private void startThread(){
		Logger.logVerbose("LOGSTREAM", "new write thread and start---------------------");
		thread = new Thread(this);
		thread.start();
	}
	
	private void enqueue(String log) {
		try {
			Logger.logVerbose("LOGSTREAM", "put:" + log);
			queue.put(log);
		} catch (InterruptedException e) {
			// When interrupted while waiting for room, the caller's own thread writes the
			// exception text and then the line straight to the file.
			writeLine(e.toString());
			writeLine(log);
		}
	}

	private void checkAndUpload() {
		try { 
			// The limit is 512*3 = 1536 bytes; a file of exactly 1536 bytes does not yet trigger
			// an upload.
			if(logFile().length() > 512L*3){
				Logger.logVerbose("LOGSTREAM", "1.5k, start uploading!!!!!!!!");
				uploadLogs();
			} else {
				Logger.logVerbose("LOGSTREAM", "not enough!");
			}
		} catch (Exception e){
			// Any failure during the size check or the upload is printed, and the worker loop goes
			// on.
			e.printStackTrace();
		}	
	}
	
	private void writeLine(String log){
		Logger.logVerbose("LogStream", "flush:" + log);
		BufferedWriter w = null;
		try {
			// Each line opens and closes its own appending writer, and no newline is added;
			// StatsReporter lines already end with CRLF.
			w = newWriter();
			w.write(log);
			w.flush();
		} catch (IOException e) {
			System.out.println("IOException:can not write to log file:"+e.toString());
		}finally {
			closeQuietly(w);
		}		
	}

	private void ensureLogFile() {
		File file = new File(logPath);
		if(!file.exists()){
			try {
				if(file.createNewFile()){
					// The header is written only when this call creates the file, so it appears
					// once at the top of each new log file.
					writeLine(GameUtils.buildDeviceInfo());
				}
			}catch(IOException e){
				
			}
		}
	}

	private BufferedWriter newWriter()
			throws IOException {
		return new BufferedWriter(new FileWriter(logFile(), true));
	}

	private File logFile() {
		return new File(logPath);
	}
	
	/**
	 * Synchronized so that two calls on this instance never zip and post at the same time; it does
	 * nothing when AppConfig.uploadEnabled is false.
	 */
	public synchronized void uploadLogs(){
		HttpClient client = null;
		Logger.logVerbose("LOGSTREAM", "start updating!");
		if(AppConfig.uploadEnabled){
			
			try{
				client = null;
				StorageUtil.zipFile(GameUtils.getLogFilePath()+".zip", GameUtils.getLogFilePath()+".log");
				File file = new File(GameUtils.getLogFilePath()+".zip");
				if(!file.exists()) return;
				// datalen counts only the zip bytes, not the text prefix written before them.
				int fileLen = (int)file.length();
				
				HttpPost post = new HttpPost("http://stats.gamebox.example/pv.gif?uigs_productid=app_android_gamebox");
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ByteArrayEntity entity = null;
				
				try {
					String str = "device=android&uid=" + GameUtils.getChannelId(GameCenterApplication.getInstance().getApplicationContext()) + "&datalen="+fileLen+"&data=";
					bos.write(str.getBytes());
					bos.flush();
					InputStream  in = new FileInputStream(file);
					int len = 0;
					// The zip is copied in 256-byte chunks; a 600-byte zip is read as 256, 256 and
					// 88.
					byte[] buffer = new byte[256];
					while((len = in.read(buffer)) != -1){
						bos.write(buffer, 0, len);
						bos.flush();
					}
					in.close();
					bos.close();
					
					byte[] data = bos.toByteArray();
					bos = null;
					
					client = new DefaultHttpClient();
					// Both timeouts are 7000 ms, and expect-continue is off so the body is sent
					// without waiting for a 100 reply.
					client.getParams().setIntParameter(
							"http.socket.timeout", 7000);
					client.getParams().setIntParameter(
							"http.connection.timeout", 7000);
					client.getParams().setBooleanParameter(
							"http.protocol.expect-continue", false);
					
					post.setHeader("User-Agent", "GameCenter");
					post.setHeader("Connection", "close");
					
					entity = new ByteArrayEntity(data);
					post.setEntity(entity);
					
					HttpResponse response = client.execute(post);
					// The files are deleted only on status 200; for any other status they stay,
					// and a later upload zips the grown log again.
					if(response.getStatusLine().getStatusCode() == 200){
						Logger.logVerbose("LOGSTREAM", "updating success delete file !");
						File fileZip = new File(GameUtils.getLogFilePath()+".zip");
						File fileLog = new File(GameUtils.getLogFilePath()+".log");
						if(fileZip.exists()){
							fileZip.delete();
							fileZip.deleteOnExit();
						}
						if(fileLog.exists()){
							fileLog.delete();
							fileLog.deleteOnExit();
						}
					}
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch(ConnectTimeoutException e){
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bos != null) {
						try {
							bos.close();
						} catch (Exception e) {
						}
					}
					try {
						// client is still null when the failure happened before it was built; the
						// resulting exception is swallowed here.
						client.getConnectionManager().shutdown();
					} catch (Exception e) {
						
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			Logger.logVerbose("LOGSTREAM", "updating finish !");
		}
	}

	public void add(String log) {
		enqueue(log);
	}

	@Override
	public void run() {
		String log = null;
		Logger.logVerbose("LOGSTREAM", "start write thread!!!. now runner:");
		while (true){
			try { 
				Logger.logVerbose("LOGSTREAM", "take from queue--------------waiting!");
				log = queue.take();
				Logger.logVerbose("LOGSTREAM", "got it!--------------take:" + log);
				ensureLogFile();
				writeLine(log);
				// Lines that start with push, start or btn_download upload at once; StatsReporter
				// lines begin with their type, so push and start records match.
				if((log!=null && (log.startsWith("push") || log.startsWith("start"))) || log.startsWith("btn_download")){
					Logger.logVerbose("LOGSTREAM", "push,start log, upload now!!!!!!!!");
					uploadLogs();
				} else {
					checkAndUpload();
				}
			} catch (InterruptedException e) {
				// An interrupt during take only logs the exception text, and the loop then waits
				// for the next line.
				writeLine(e.toString());
			}
		}
	}

}
