/*
 * Parses a feed reply into two lists, user messages and system messages, plus the state and the
 * size counts the server reports. The constructor builds each list from its own array, copying
 * every key of each entry into a new message object by direct field assignment. Both lists are
 * created up front, so they are empty rather than null when an array is missing. The size counts
 * are taken as given and are not checked against the list lengths. msg is never filled from the
 * JSON and stays null until setMsg is called.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedMessage extends JSONBean {

    String state;
    int sys_msg_size;
    int user_msg_size;
    /**
     * Not read by the constructor; only setMsg assigns it.
     */
    String msg;

    List<SystemMessage> sys_msg;
    List<UserMessage> user_msg;

    /**
     * The object must be non-null. Each list is allocated before its array is checked, so a
     * missing array leaves an empty list.
     */
    public FeedMessage(JSONObject object) {
        super(object);
        state = object.optString("state");
        user_msg_size = object.optInt("user_msg_size");
        sys_msg_size = object.optInt("sys_msg_size");

        user_msg = new ArrayList<UserMessage>();
        JSONArray userArray = object.optJSONArray("user_msg");
        if (userArray != null) {
            for (int i = 0; i < userArray.length(); i++) {
                // Each entry must be a JSON object. optJSONObject returns null otherwise, the
                // following optString call then throws NullPointerException, and one malformed
                // entry aborts the whole parse.
                JSONObject obj = userArray.optJSONObject(i);
                UserMessage user = new UserMessage();
                // User entries use the key msg_id, while system entries below use msgid; keep the
                // keys distinct when editing either loop.
                user.msg_id = obj.optString("msg_id");
                user.update_time = obj.optString("update_time");
                user.thumb = obj.optString("thumb");
                user.package_name = obj.optString("package_name");
                user.title = obj.optString("title");
                user.url = obj.optString("url");
                user.content = obj.optString("content");
                user.source = obj.optString("source");
                user.type = obj.optString("type");
                user.type_cn = obj.optString("type_cn");
                user.id = obj.optString("id");
                user.video_length = obj.optString("video_length");
                user.youku_id = obj.optString("youku_id");
                user.icon_url = obj.optString("icon_url");
                user_msg.add(user);
            }
        }

        sys_msg = new ArrayList<SystemMessage>();
        JSONArray sysArray = object.optJSONArray("sys_msg");
        if (sysArray != null) {
            for (int i = 0; i < sysArray.length(); i++) {
                JSONObject obj = sysArray.optJSONObject(i);
                SystemMessage sys = new SystemMessage();
                // The key is msgid here, without the underscore used for user messages; missing
                // keys become empty strings, never null.
                sys.msgid = obj.optString("msgid");
                sys.content = obj.optString("content");
                sys.title = obj.optString("title");
                sys.s_time = obj.optString("s_time");
                sys.e_time = obj.optString("e_time");
                sys.icon_url = obj.optString("icon_url");
                sys.url = obj.optString("url");
                sys.images = obj.optString("images");
                sys.type = obj.optString("type");
                sys.msg_type = obj.optString("msg_type");
                sys_msg.add(sys);
            }
        }
    }

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the live list built in the constructor, which is empty if the sys_msg array was
     * absent.
     */
    public List<SystemMessage> getSys_msg() {
        return sys_msg;
    }

    /**
     * Server-reported count, 0 when missing; it can differ from getSys_msg().size().
     */
    public int getSys_msg_size() {
        return sys_msg_size;
    }

    public List<UserMessage> getUser_msg() {
        return user_msg;
    }

    public int getUser_msg_size() {
        return user_msg_size;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSys_msg(List<SystemMessage> sys_msg) {
        this.sys_msg = sys_msg;
    }

    public void setSys_msg_size(int sys_msg_size) {
        this.sys_msg_size = sys_msg_size;
    }

    public void setUser_msg(List<UserMessage> user_msg) {
        this.user_msg = user_msg;
    }

    public void setUser_msg_size(int user_msg_size) {
        this.user_msg_size = user_msg_size;
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing FeedMessage; that is why
     * the constructor can create one with plain new. Its fields are package-private, so that loop
     * assigns them directly.
     */
    public class SystemMessage {

        String msgid;
        String content;
        String title;
        String s_time; // 创建时间
        String e_time;
        String icon_url;
        String images;
        String url;

        String type;
        String msg_type;

        public String getContent() {
            return content;
        }

        public String getE_time() {
            return e_time;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getImages() {
            return images;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getMsgid() {
            return msgid;
        }

        public String getS_time() {
            return s_time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Prints five of the ten fields, each on its own line except the last. The first four
            // labels have no separator, so a title of Hi prints as titleHi.
            StringBuilder builder = new StringBuilder();
            builder.append("create_time").append(s_time).append("\n");
            builder.append("content").append(content).append("\n");
            builder.append("title").append(title).append("\n");
            builder.append("image_url").append(images).append("\n");
            builder.append("url:").append(url);
            return builder.toString();
        }

    }

}
