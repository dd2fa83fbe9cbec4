package com.evrovan.gamecenter.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.app.NotificationHelper;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.bean.PushMsgBean;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.Prefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PushMessageHandler extends Handler {
	final PushService service;

	PushMessageHandler(PushService service) {
		this.service = service;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {

		Logger.logVerbose("push", "handler what:" + msg.what);
		Logger.logVerbose("push", "notify!!");

		// 整理、提取获取开关
		boolean broadCastMsgFlag = Prefs.getBoolean("set_notifybroadcast_msg", true);
		boolean gameMsgFlag = AppSettings.isSendMsgToNotificationBar();
		Logger.logVerbose("push", "broadcast openflag:" + broadCastMsgFlag +" game openflag:"+gameMsgFlag);
		int msgid = 0; 
		int maxmsgid = 0;

		List<PushMsgBean> msgs = (List<PushMsgBean>) msg.obj;
		for (PushMsgBean pushMsgBean : msgs) {
			int msg_type = 0;
			try {
				msg_type = Integer.parseInt(pushMsgBean.getMsg_type());
				msgid = Integer.parseInt(pushMsgBean.getMsgid());
				if (msgid <= Integer.parseInt(service.getPrePushId())) {
					Logger.logVerbose("SogouPushBroadcastReceiver", "msgid:" + msgid + " <= preMsgId:" + service.getPrePushId());
					continue;
				} else if (msgid > maxmsgid) { // 如果低于或等于当前id，那么maxmsgid不应该变大
					maxmsgid = msgid;
				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
				continue;
			}
			
			//record push msgid
			Logger.logVerbose("SogouPushBroadcastReceiver", "record push:" + msgid);
			StatsReporter.reportPush(msgid, service.fromSource);
			service.reportPushStat(service.fromSource, String.valueOf(msgid));

			boolean isGame = service.isGamePush(pushMsgBean,msg_type);
			
			if(isGame && !gameMsgFlag){
				continue;
			}

			if(!isGame && !broadCastMsgFlag){
				continue;
			}
			
			final int notifyId = service.toNotifyId(msgid);
			
			if(3 == msg_type || 2 == msg_type){
				Logger.logVerbose("push", "pkg:" + pushMsgBean.getPkgname());
				ImageView iconImg = new ImageView(service.getApplicationContext());
				if(pushMsgBean == null){
					continue;
				}
				if(!pushMsgBean.getIcon_url().startsWith("http:")){
					if(msg_type == 3 && isGame){
						NotificationHelper.showPushNotification(notifyId, pushMsgBean.getTitle(), pushMsgBean.getPkgname(), pushMsgBean.getContent(),
								null, pushMsgBean.getStar(), isGame);
					} else {
						NotificationHelper.showBroadcastNotification(notifyId, pushMsgBean.getTitle(), pushMsgBean.getUrl(), null, pushMsgBean.getPkgname());
					}

				} else {
					// Load image, decode it to Bitmap and return Bitmap
					// to callback
					MyVolley.getImageLoader().get(pushMsgBean.getIcon_url(),
							new IconLoadListener(this, pushMsgBean.getIcon_url(), iconImg, R.drawable.default_icon, R.drawable.default_icon, msg_type, isGame,
									pushMsgBean, msgid), BitmapUtils2.iconHeight, BitmapUtils2.iconWidth, new ScaleBitmapPolicy());

				}
			}else if(1 == msg_type ){
				NotificationHelper.showSysMsgNotification(notifyId, pushMsgBean.getTitle()); //系统消息	
			} else if (msg_type == 4) { // 专题订阅消息
				if(!TextUtils.isEmpty(pushMsgBean.getSubject())){
					try {
						JSONObject subjectJson = new JSONObject(pushMsgBean.getSubject());
						NotificationHelper.requestSubjectNotification(new GameSubject(subjectJson));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
			} else if (msg_type == 5) { // 按包名逐个请求应用信息

				if (TextUtils.isEmpty(pushMsgBean.getPkgname())) {
					continue;
				}

				for (String packageName : pushMsgBean.getPkgname().split(",")) {
					new PackageRequestTask(this,
							GameCenterApplication.getInstance().getApplicationContext(), packageName, "",
							GameCenterApplication.getInstance()
									.getApplicationContext(), packageName)
							.execute();
				}
			}

		}

		Logger.logVerbose("SogouPushBroadcastReceiver", "setPrePushID:" + msgid);
		service.savePrePushId(maxmsgid);

	}
};
