package com.evrovan.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.analytics.agent.Analytics;
import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.bean.PushBean;
import com.evrovan.gamecenter.bean.PushMsgBean;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.network.server.ServerThread;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务
 * 
 */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static final String TAG = PushService.class.getSimpleName();
	private static PushService instance;

	public static PushService getInstance() {
		return instance;
	}

	Handler installHandler = new InstallHandler(this);

	boolean isGamePush(PushMsgBean bean,int msg_type){
		
		if(msg_type == 3){
			if (bean != null) Logger.logVerbose("SogouPushBroadcastReceiver", "msg url:" + bean.getUrl() + " pkgname:" + bean.getPkgname());
			if(bean !=null && !TextUtils.isEmpty(bean.getPkgname()) && bean.getPkgname().contains(".") ){
				if((TextUtils.isEmpty(bean.getUrl())||"null".equals(bean.getUrl()))){//游戏和广播的区分 1.有url的本地发广播 2.包名合法且url为null 为游戏
					Logger.logVerbose("SogouPushBroadcastReceiver", "msg  is Game "+bean .getTitle());
					return true;
				}
			}
		}
		return false;
	}

	final int toNotifyId(int msgid) {
		return msgid + 2;
	}

	void reportPushStat(String commandSource, String id) {
		HashMap<String, String > map = new HashMap<String, String>();
		map.put("commandFrom", commandSource);
		map.put("pushid", id);
		Analytics.trackEvent(getApplicationContext(), "push", map);
	}

	private static long lastReceiveTime = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.fromSource = "from_unknown";

		Logger.logVerbose("push", "onStartCommand");
		if(intent != null){
			this.fromSource = intent.getStringExtra("from");
			Logger.logVerbose("push", "start get push msg from:" + this.fromSource);
		}
		String fromSource = this.fromSource;

		if ("from_sogou_push".equals(fromSource)) { // 搜狗push直传服务器，推送服务器不用去拉取
			String pushjson = intent.getStringExtra("json");
			try {
				JSONObject json = new JSONObject(pushjson);
				handlePushJson(json, fromSource);
			} catch (JSONException e) {
				e.printStackTrace();
				String id = "-4";
				StatsReporter.reportPush(-4, fromSource);
				reportPushStat(fromSource, id);
			}
		} else if("from_connectivity_action".equals(fromSource)){
			StatsReporter.reportPush(-1, "connectivity_action");
		} else { // 其余来源主动向服务器拉取推送
			new PushRequestTask(this, getApplicationContext(), getPrePushId(), fromSource) .execute();
		}
		return START_STICKY;
	}

	protected void handlePushJson(JSONObject json, String fromSource) {
		lastReceiveTime = System.currentTimeMillis();
		try {
			PushBean pushBean = new PushBean(json);

			if (pushBean != null && pushBean.getSys_msg() != null && pushBean.getSys_msg().size() != 0) {
				Message message2 = Message.obtain();
				message2.obj = pushBean.getSys_msg();
				message2.what = 1;

				messageHandler.sendMessage(message2);
			} else {
				String pushid = "-1";
				StatsReporter.reportPush(-1, fromSource);
				reportPushStat(fromSource, pushid);
			}

		} catch (Exception e) { // 返回结果出错
			String pushid = "-3";
			StatsReporter.reportPush(-3, fromSource);
			reportPushStat(fromSource, pushid);
		}
	}

	DownloadManager downloadHelper;
	Handler messageHandler = new PushMessageHandler(this);

	String fromSource = "from_unknown";

	public void savePrePushId(int msgid) {
		Logger.logVerbose("tag", "set pre push id:" + msgid);
		int preId = Prefs.getInt("pre_push_id", 0);
		if(preId < msgid){
			Prefs.putInt("pre_push_id", msgid);
		}
	}

	public String getPrePushId() {
		Logger.logVerbose("tag", "get pre push id:" + Prefs.getInt("pre_push_id", 0));
		return String.valueOf(Prefs.getInt("pre_push_id", 0));
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logVerbose("push", "onCreate");
		GameCenterInitializer.getInstance().start(getApplicationContext());
		ServerThread server = new ServerThread(PushService.this, installHandler);
		server.start();
		instance = this;
	}

	@Override
	public void onDestroy() {
		Logger.logVerbose("push", "push service onDestory");
		super.onDestroy();
		instance = null;
		Intent pushIntent = new Intent(this, PushService.class);
		startService(pushIntent);
	}

}
