/*
 * Parses one page of subjects. The constructor reads the paging values psize and pno plus the
 * status and message, then builds a GameSubject from each object in "sublist". Each GameSubject
 * reads its own fields from its element, so this object only holds the list and the page values.
 * Nothing here checks that the list length matches psize.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 *    "sublist": [
            {
            "sid":234,//主题ID
            "pos": 0, //内循环中index
            "name": "positon name", //名称
            "icon_url": "http://xxxx/xxx.jpg", // icon url
            "content": "this is the sunject description"//描述
            }

    "psize":30,
    "state":0,
    "pno":2,
    "msg":"fsdf"
 * 
 * 
 */
public class GameSubjectList extends JSONBean {

    /**
     * Needs a non-null object. Missing psize, pno or state read as 0, which callers cannot tell
     * apart from a real zero.
     */
    public GameSubjectList(JSONObject jsonObject) {
        super(jsonObject);
        psize = jsonObject.optInt("psize");
        state = jsonObject.optInt("state");
        pno = jsonObject.optInt("pno");
        msg = jsonObject.optString("msg");
        
        JSONArray array = jsonObject.optJSONArray("sublist");
        GameSubject subject = null;
        // sublist stays null when "sublist" is missing or not an array. For example, an array of
        // three elements whose second is a number yields a list of two.
        if(array != null){
            sublist = new ArrayList<GameSubject>();
            for(int i=0;i<array.length();i++){
                // Reset before each element so that a skipped element cannot re-add the subject
                // built on the previous pass.
                subject = null;
                JSONObject object = array.optJSONObject(i);
                if(object!=null){
                    subject = new GameSubject(object);
                }
                
                if(subject != null){
                    sublist.add(subject);
                }
            }
        }

    }

    private List<GameSubject> sublist;
    
    private int psize;
    private int state;
    private int pno;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public int getPno() {
        return pno;
    }

    public int getPsize() {
        return psize;
    }

    public int getState() {
        return state;
    }

    public List<GameSubject> getSublist() {
        return sublist;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPno(int pno) {
        this.pno = pno;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSublist(List<GameSubject> sublist) {
        this.sublist = sublist;
    }
}
