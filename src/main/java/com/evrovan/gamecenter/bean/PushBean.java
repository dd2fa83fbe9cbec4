/*
 * Parses a push payload. The constructor passes the JSON to JSONBean, reads the message count as
 * text, and turns each object in the sys_msg array into a PushMsgBean. toString prints the count
 * and then every parsed message.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushBean extends JSONBean {
	private String sys_msg_size;
	private List<PushMsgBean> sys_msg;

	public PushBean(JSONObject jsonObject) {
		super(jsonObject);
		// Kept as text and never checked against the list size.
		this.sys_msg_size = jsonObject.optString("sys_msg_size");
		JSONArray msg = jsonObject.optJSONArray("sys_msg");
		// Without the array, sys_msg stays null rather than empty. Elements that are not objects
		// are skipped, so the list can be shorter than the array.
		if (msg != null) {
			this.sys_msg = new ArrayList<PushMsgBean>();
			PushMsgBean pmb = null;
			for (int i = 0; i < msg.length(); i++) {
				// Reset on each pass so that a skipped element cannot re-add the bean from the
				// previous one.
				pmb = null;
				JSONObject mObj = msg.optJSONObject(i);
				if (mObj != null)
					pmb = new PushMsgBean(mObj);
				if (pmb != null)
					this.sys_msg.add(pmb);
			}
		}

	}

	public List<PushMsgBean> getSys_msg() {
		return sys_msg;
	}

	public String getSys_msg_size() {
		return sys_msg_size;
	}

	public void setSys_msg(List<PushMsgBean> sys_msg) {
		this.sys_msg = sys_msg;
	}

	public void setSys_msg_size(String sys_msg_size) {
		this.sys_msg_size = sys_msg_size;
	}

	@Override
	public String toString() {
		String s = "sys_msg_size:" + this.sys_msg_size + "\n";
		// sys_msg stays null when the JSON has no "sys_msg" array
		if (sys_msg != null)
			for (PushMsgBean pmb : sys_msg)
				s += pmb.toString();
		return s;
	}

}
