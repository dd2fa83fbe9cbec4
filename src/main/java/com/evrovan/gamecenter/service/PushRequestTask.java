package com.evrovan.gamecenter.service;

import android.content.Context;

import com.evrovan.gamecenter.request.PushFeedRequest;
import com.evrovan.gamecenter.stats.StatsReporter;

import org.json.JSONObject;

class PushRequestTask extends PushFeedRequest {
	final PushService service;
	final String fromSource;

	PushRequestTask(PushService service, Context context, String pushId,
			String fromSource) {
		super(context, pushId);
		this.service = service;
		this.fromSource = fromSource;
	}

	@Override
	public void notifyError(int errCode, String errMessage) {
		super.notifyError(errCode, errMessage);
		String id = "-2";
		StatsReporter.reportPush(-2, fromSource);
		service.reportPushStat(fromSource, id);
	}

	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		service.handlePushJson(json, fromSource);
	}

}
