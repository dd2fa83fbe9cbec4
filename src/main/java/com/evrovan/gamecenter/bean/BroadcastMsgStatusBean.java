/*
 * Holds a message-status reply. The constructor copies seven values from the JSON object, all as
 * strings via optString, so absent keys read as empty strings rather than null. Counts and ids
 * such as new_count and newest_msg_id therefore stay text, and callers must parse them before
 * doing arithmetic; an empty value will not parse as a number.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class BroadcastMsgStatusBean extends JSONBean {

    private String status_code;
    private String newest_msg_id;
    private String new_count;
    private String new_sys_count;
    private String state;
    private String new_sysid;
    private String msg;

    /**
     * The object must be non-null, since each field read dereferences it directly.
     */
    public BroadcastMsgStatusBean(JSONObject object) {
        super(object);
        status_code = object.optString("status_code");
        newest_msg_id = object.optString("newest_msg_id");
        new_count = object.optString("new_count");
        new_sys_count = object.optString("new_sys_count");
        state = object.optString("state");
        new_sysid = object.optString("new_sysid");
        msg = object.optString("msg");
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A count kept as text; it is empty when the reply omitted it.
     */
    public String getNew_count() {
        return new_count;
    }

    public String getNew_sys_count() {
        return new_sys_count;
    }

    public String getNew_sysid() {
        return new_sysid;
    }

    public String getNewest_msg_id() {
        return newest_msg_id;
    }

    public String getState() {
        return state;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNew_count(String new_count) {
        this.new_count = new_count;
    }

    public void setNew_sys_count(String new_sys_count) {
        this.new_sys_count = new_sys_count;
    }

    public void setNew_sysid(String new_sysid) {
        this.new_sysid = new_sysid;
    }

    public void setNewest_msg_id(String newest_msg_id) {
        this.newest_msg_id = newest_msg_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

}
