/*
 * Process-wide store of unread counts: readFeed compares a feed page's message ids against ids
 * saved in Prefs and keeps the counts and newest ids in memory. notifyListeners saves the newest
 * user-message id and resetSysMsg saves the newest system id, so later feeds count only messages
 * after those.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;

import com.evrovan.gamecenter.bean.FeedMessage;
import com.evrovan.gamecenter.bean.UserMessage;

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
		Prefs.putString("premsgid",lastMsgId);
	}

	private void saveSysMsgId() {
		// The saved system id now covers everything read, so the count drops to zero until the
		// next readFeed.
		sysMsgCount = 0;
		Logger.logVerbose("game", "store sys id:" + sysMsgId);
		Prefs.putString("presysmsgid", sysMsgId);
	}

	public void notifyListeners() {
		for (MessageListener listener : listeners) {
			if (listener != null) {
				listener.onMessageChanged();
			}
		}
		// Saving after notifying marks the current user messages as seen for the next readFeed.
		saveMsgId();
	}

	/**
	 * Takes the newest ids of a feed page and counts its messages newer than the ones seen
	 * before: system messages since the last resetSysMsg, user messages since the last
	 * notifyListeners.
	 */
	public void readFeed(FeedMessage feed) {
		String seenSysId = Prefs.getString("presysmsgid", "0");
		String seenMsgId = Prefs.getString("premsgid", "0");
		sysMsgCount = 0;
		// Example: saved id "5" and ids 4, 6, 7 give sysMsgCount 2; with sysMsgId unset, 4 is
		// taken as newest first, then 6 and 7 replace it, leaving 7.
		for (FeedMessage.SystemMessage m : feed.getSys_msg()) {
			if (isNewer(m.getMsgid(), seenSysId))
				sysMsgCount++;
			if (isNewer(m.getMsgid(), sysMsgId))
				sysMsgId = m.getMsgid();
		}
		counter = 0;
		for (UserMessage m : feed.getUser_msg()) {
			if (isNewer(m.getMsg_id(), seenMsgId))
				counter++;
			if (isNewer(m.getMsg_id(), lastMsgId))
				lastMsgId = m.getMsg_id();
		}
	}

	/** Ids are numbers; a missing seen id makes every id newer. */
	private static boolean isNewer(String id, String seenId) {
		try {
			return seenId == null || seenId.length() == 0 || Long.parseLong(id) > Long.parseLong(seenId);
		} catch (NumberFormatException e) {
			return false;
		}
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
