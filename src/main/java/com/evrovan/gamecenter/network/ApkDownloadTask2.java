/*
 * Downloads an APK over HTTP as a background task. It appends the body to a file under an
 * external-storage folder, or in the app's internal files directory, and reports progress through
 * a notification taken from a shared per-file map. The constructor fixes the notification, the
 * manager and the save directory, then sets the state to ready. doInBackground runs downloadFile,
 * whose read loop continues only while the state field stays ready. downloadFile signals errors by
 * throwing exceptions whose messages doInBackground turns into result keys, so the message strings
 * in both methods must stay in step.
 */
package com.evrovan.gamecenter.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrovan.gamecenter.activity.RecommendAppActivity;
import com.evrovan.gamecenter.util.BackgroundTask;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ApkDownloadTask2 extends BackgroundTask<String,Void,HashMap<Integer,String>> {
	/**
	 * State codes; READY, COMPLETE and ERROR also serve as keys of the result maps, and ERROR + 1
	 * and ERROR + 2 mark the two storage failures.
	 */
	private static final int FILE_DOWN_INIT = -1;
	static final int FILE_DOWN_READY = 0;
	private static final int FILE_DOWN_PAUSE = 1;
	static final int FILE_DOWN_COMPLETE = 2;
	static final int FILE_DOWN_ERROR = 3;
	private Service service;
	private String url;
	private String saveDir;
	private String fileName;
	private Notification notification;
	/**
	 * Shared map keyed by file name; the entry for fileName must exist and hold an Integer under
	 * "num" and a Notification under "notification", or the constructor throws.
	 */
	private HashMap<String, HashMap<String, Object>> params;
	private int notificationId;
	private NotificationManager notificationManager;
	private int state = FILE_DOWN_INIT;
	private FileOutputStream outputStream;
	private long totalBytes;// 总字节
	/**
	 * Bytes already written when a download paused; while it is 0, an incomplete file on disk is
	 * deleted before appending.
	 */
	private long resumeOffset = 0;
	private long startTime = 0;
	private long bytesWritten = 0;
	/**
	 * Stays true until the single "please wait" notice for a download without a known length has
	 * been posted.
	 */
	private boolean unknownSizeNotified = true;
	private int progress = 0;
    /**
     * Next progress percentage, in steps of 5, at which the notification is refreshed.
     */
    private int nextProgressThreshold = 0;


	public ApkDownloadTask2(Service service, HashMap<String, HashMap<String, Object>> params, String url, String fileName) {
		this.service = service;
		this.url = url;
		this.fileName = fileName;
		this.params = params;
		HashMap<String, Object> task = ApkDownloadTask2.this.params
				.get(fileName);
		notificationId = (Integer) task.get("num");
		notification = (Notification) task.get("notification");
		notificationManager = (NotificationManager) this.service
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Saves under the external storage folder when it is mounted, else in the app's files
		// directory, which is also where openFileOutput writes in downloadFile.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			saveDir = Environment.getExternalStorageDirectory()
					.getAbsoluteFile() + "/sogou/gamecenter/download/Apk/";
		} else {
			saveDir = this.service.getFilesDir().getAbsolutePath() + "/";
		}
		// The read loop in downloadFile runs only while state is FILE_DOWN_READY.
		state = FILE_DOWN_READY;
	}

	/**
	 * @return FILE_DOWN_COMPLETE 键: false 表示暂停下载 true表示完成下载
	 */
	private HashMap<Integer, Boolean> downloadFile(String apkUrl) throws Exception {
		// The single entry stays false unless the file is found already complete or the whole body
		// has been written; a pause returns false as well.
		HashMap<Integer, Boolean> res = new HashMap<Integer, Boolean>();
		res.put(FILE_DOWN_COMPLETE, false);

		HttpClient httpclient = null;
		InputStream is = null;
		int bufSize = 4096;
		try {
			HttpParams httpParams = new BasicHttpParams();
			// Connection and read timeouts are 7 seconds each; a timeout surfaces as an exception
			// that the outer catch turns into FILE_DOWN_ERROR.
			HttpConnectionParams.setConnectionTimeout(httpParams, 7000);// 连接超时

			HttpConnectionParams.setSoTimeout(httpParams, 7000);// 读取数据超时
			HttpProtocolParams.setUserAgent(httpParams, "GameCenter");
			HttpUriRequest httpGet = new HttpGet(apkUrl);
			httpclient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = null;
			httpResponse = httpclient.execute(httpGet);// 执行请求

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			HttpEntity entity = httpResponse.getEntity();// 获取响应实体
			int len = (int) entity.getContentLength();
			// totalBytes starts at 0, so on a first call it equals the reported length;
			// getContentLength gives -1 when the length is unknown, and that is the value later
			// code tests for. The int cast limits this to bodies under about 2 GB.
			totalBytes = totalBytes + len;
			// 文件是否存在
			FileOutputStream localFileOutputStream = null;
			try {
				String filename = saveDir + fileName;
				File file = new File(filename);
				if (file.exists()) {
					long currentLength = file.length();
					// A file already as long as the reported length counts as finished: the method
					// returns true without reading the body, and the finally block still shuts the
					// connection down.
					if (currentLength == totalBytes) {// 该下载完成了
						state = FILE_DOWN_COMPLETE;
						res.put(FILE_DOWN_COMPLETE, true);
						return res;
					}
					// With no resume offset, a partial file is removed so the append stream below
					// starts from an empty file; with an offset it is kept and extended.
					if (resumeOffset == 0 && currentLength > 0
							&& currentLength != totalBytes) {
						file.delete();
					}// 将残缺文件删除重新下载
					// Both branches open in append mode; the external path is saveDir plus
					// fileName, the internal one is the same name in the app's files directory.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						localFileOutputStream = new FileOutputStream(filename,
								true);// 以文件的形式增量添加
						outputStream = localFileOutputStream;

					} else// 存储卡未挂载，则写入内部存储
					{
						outputStream = ApkDownloadTask2.this.service
								.openFileOutput(fileName,
										Context.MODE_APPEND);

					}
				} else// 文件不存在
				{

					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						localFileOutputStream = new FileOutputStream(filename,
								true);// 以文件的形式增量添加
						outputStream = localFileOutputStream;

					} else// 存储卡未挂载，则写入内部存储
					{
						outputStream = ApkDownloadTask2.this.service
								.openFileOutput(fileName,
										Context.MODE_APPEND);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("file can not create!");
			}

			long bytes = Long.valueOf(totalBytes);

			// The space state is tested for -1, then for 0; doInBackground matches these exception
			// messages. The checks run after the output stream is opened but before the HTTP
			// status is tested.
			if (-1 == StorageUtil.getAvailableSpaceState(bytes)) {
				state = FILE_DOWN_ERROR;
				throw new Exception("sd_not_mounted");
			}

			if (StorageUtil.getAvailableSpaceState(bytes) == 0) {
				state = FILE_DOWN_ERROR;
				throw new Exception("space_not_enough");
			}

			if (statusCode < 200 || statusCode >= 300) {
				state = FILE_DOWN_ERROR;
				throw new Exception("fail!");
			}

			if (startTime == 0) {
				startTime = Calendar.getInstance().getTimeInMillis();
			}
			is = entity.getContent();// 获取流
			byte mem[] = new byte[bufSize];
			int n;
			// Reads chunks of up to 4096 bytes until end of stream or until state leaves
			// FILE_DOWN_READY.
			while (state == FILE_DOWN_READY) {
				n = is.read(mem);
				if (n <= 0) {
					break;
				}

				outputStream.write(mem, 0, n);
				bytesWritten = bytesWritten + n;

				// Content length -1: posts the wait notice once, on the first chunk.
				if (unknownSizeNotified && totalBytes == -1) {
					unknownSizeNotified = false;
					Intent intent = new Intent(service,
							RecommendAppActivity.class);
					PendingIntent pIntent = PendingIntent.getActivity(service,
							0, intent, 0);
					notification.setLatestEventInfo(service, "正在下载", "请稍等",
							pIntent);
					notificationManager.notify(notificationId, notification);
				}
				// Example: totalBytes 1,000,000 and bytesWritten 52,000 give progress 5.
				progress = (int) ((bytesWritten * 100)
						/ totalBytes);

				// The threshold rises by 5 per triggering chunk. The first chunk always triggers
				// and moves it to 5; after that, each chunk with progress at or above it moves it
				// on, so a jump from 0 to 12 percent is caught up over three chunks.
				if ((nextProgressThreshold == 0)
						|| (progress > nextProgressThreshold - 1)) {
					nextProgressThreshold = nextProgressThreshold + 5;
					// From 95 percent on, the threshold reaches 100 and no more progress notices
					// are posted; the download is marked complete here only if every byte has
					// arrived.
					if (nextProgressThreshold >= 100) {
						if (bytesWritten == totalBytes) {
							state = FILE_DOWN_COMPLETE;
							res.put(FILE_DOWN_COMPLETE, true);
						}
					} else {
						state = FILE_DOWN_READY;
						Intent intent = new Intent(service,
								RecommendAppActivity.class);

						PendingIntent pIntent = PendingIntent.getActivity(
								service, 0, intent, 0);

						// Known length: percentage text with FLAG_INSISTENT; unknown length:
						// generic text with FLAG_ONGOING_EVENT.
						if (totalBytes != -1) {
							notification.flags = Notification.FLAG_INSISTENT;
							notification.setLatestEventInfo(
									service,
									fileName,
									"正在下载，已完成"
											+ String.valueOf(progress) + "%",
									GameUtils.createPendingIntent(notification,RecommendAppActivity.class,notificationId));

						} else {
							notification.flags = Notification.FLAG_ONGOING_EVENT;
							notification.setLatestEventInfo(
									service,
									"正在下载",
									"请稍等",
									GameUtils.createPendingIntent(notification,RecommendAppActivity.class,notificationId));
						}

						notificationManager.notify(notificationId, notification);

					}
				}
				// If another caller sets state to FILE_DOWN_PAUSE, the byte count is kept as
				// resumeOffset so that the next call keeps the partial file.
				if (state == FILE_DOWN_PAUSE) {
					resumeOffset = bytesWritten;
					startTime = 0;// 下载结束
					break;
				}
			}
			// Without a known length, reaching end of stream is taken as completion.
			if (totalBytes == -1 || bytesWritten == totalBytes) {
				state = FILE_DOWN_COMPLETE;
				res.put(FILE_DOWN_COMPLETE, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = FILE_DOWN_ERROR;
			// Rethrows with the same message so doInBackground can tell the storage failures
			// apart.
			throw new Exception(e.getMessage());

		} finally {
			// Runs on every exit, including the early return for an already complete file.
			if (is != null)
				is.close();
			if (outputStream != null)
				outputStream.close();
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return res;
	}

	@Override
	protected HashMap<Integer,String> doInBackground(String... urls) {
		HashMap<Integer,String> result = new HashMap<Integer,String>();
		try {
			HashMap<Integer, Boolean> resMap = downloadFile(url);
			boolean res = resMap.get(FILE_DOWN_COMPLETE);
			if(res == true){
				result.put(FILE_DOWN_COMPLETE, fileName);
			}
			else{
				result.put(FILE_DOWN_READY, fileName);
			}
			
		} catch (Exception e) {
			// Errors map to FILE_DOWN_ERROR + 1 (4) for space_not_enough, FILE_DOWN_ERROR + 2 (5)
			// for sd_not_mounted and FILE_DOWN_ERROR (3) for any other message; the result is null
			// when the exception has no message.
			if (e != null) {
				e.printStackTrace();
				if(e.getMessage() !=null){
				if (e.getMessage().equals("space_not_enough")) {
					result.put(FILE_DOWN_ERROR + 1, fileName);
				} else if (e.getMessage().equals("sd_not_mounted")) {
					result.put(FILE_DOWN_ERROR + 2, fileName);
				} else
					result.put(FILE_DOWN_ERROR, fileName);
				}
				else{
					result = null;
				}
			}
			else{
			result = null;
			}
		}
		return result;
	}
}
