package com.evrovan.gamecenter.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MessageStore {

	private List<MessageListener> listeners = new ArrayList<MessageListener>();
	private int counter;
	private static MessageStore instance = null;
	private Context context;
	protected int sysMsgCount;
	protected String sysMsgId;
	protected String lastMsgId;

	public static MessageStore getInstance(Context context) {
		if (instance == null) {
			instance = new MessageStore(context);
		}
		return instance;
	}

	private MessageStore(Context context) {
		this.context = context;
	}

	private void saveMsgId() {
		Prefs.putString2("premsgid",lastMsgId);
	}

	private void saveSysMsgId() {
		sysMsgCount = 0;
		Logger.logVerbose("game", "store sys id:" + sysMsgId);
		Prefs.putString2("presysmsgid", sysMsgId);
	}

	public void notifyListeners() {
		for (MessageListener listener : listeners) {
			if (listener != null) {
				listener.onMessageChanged();
			}
		}
		saveMsgId();
	}

	public void resetSysMsg() {
		saveSysMsgId();
	}

	public int getSysCount() {
		return sysMsgCount;
	}

	public int getCounter() {
		return counter;
	}
}
