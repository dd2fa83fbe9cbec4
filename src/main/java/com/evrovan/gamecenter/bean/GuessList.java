/*
 * Parses a server response holding a status, a message, a page size and a list of game entries
 * into GuessList, whose nested GuessItem type carries one entry's fields for download handling.
 * The GuessList constructor reads the top-level keys and builds one GuessItem per object in the
 * "apklist" array. Each GuessItem in turn builds its own RecommendInfo list from "relativeItems".
 * GuessItem can also be built from an AppInfo, which copies fields directly instead of parsing
 * JSON.
 */
package com.evrovan.gamecenter.bean;

import com.evrovan.gamecenter.download.interfaces.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuessList extends JSONBean {
	public String versioncode;
	
	
	private int state;
	private String msg;
	private int psize;
	private List<GuessItem> apklist;
	
	/**
	 * 返回状态
	 */
	public int getState() {
		return state;
	}
	
	/**
	 * 返回状态
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 返回的错误信息
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 返回的错误信息
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<GuessItem> getApklist() {
		return apklist;
	}

	public void setApklist(List<GuessItem> apklist) {
		this.apklist = apklist;
	}

	public int getPsize() {
		return psize;
	}

	public void setPsize(int psize) {
		this.psize = psize;
	}

	/**
	 * A missing numeric key gives 0 and a missing "msg" gives an empty string. apklist stays null
	 * when "apklist" is absent or not an array, so callers of getApklist must handle null. Array
	 * entries that are not objects are skipped, so [{...}, 5, {...}] yields two items.
	 */
	public GuessList(JSONObject json) {
		super(json);
		state = json.optInt("state");
		psize = json.optInt("psize");
		msg = json.optString("msg");
		JSONArray jsonArray = json.optJSONArray("apklist");
		if(jsonArray != null){
			apklist = new ArrayList<GuessItem>();
			GuessItem item = null;
			for(int i = 0; i< jsonArray.length(); i++){
				JSONObject j = jsonArray.optJSONObject(i);
				// Reset on every pass so an entry that is not an object cannot add the previous
				// pass's item again.
				item = null;
				if(j != null){
					item = new GuessItem(j);
				}
				if(item != null){
					apklist.add(item);
				}
			}
		}
	}
	
	/**
	 * One suggested game, identified for downloads by its package name. relativeItems and
	 * people_count are only filled by the JSON constructor; after the AppInfo constructor they
	 * stay null and empty respectively.
	 */
	public static class GuessItem extends DownloadInfo {
		private String docid;
		private String name;
		private String classid;
		private String classname;
		private String package_name;
		private String img_guess;
		private String ksize;
		private String totaldowns;
		private String versioncode;
		private String icon_url;
		private String download_url1;
		private float resc_score;
		private boolean loadingFail = false;

		/**
		 * Both img_guess and icon_url take AppInfo's icon URL, resc_score is set to 0, and star is
		 * written to the inherited star field.
		 */
		public GuessItem(AppInfo info) {
			docid = info.getDocid();
			name = info.getName();
			classid = info.getClassid();
			classname = info.getClassname();
			package_name = info.getPackage_name();
			img_guess = info.getIcon_url();
			ksize = info.getKsize();
			totaldowns = info.getTotaldowns();
			versioncode = info.getVersioncode();
			icon_url = info.getIcon_url();
			download_url1 = info.getDownload_url1();
			loadingFail = false;
			resc_score = 0.0F;
			star = info.getStar();
		}

		/**
		 * A missing string key becomes an empty string and a missing "loadingFail" becomes false.
		 * relativeItems is built the same way as GuessList's apklist: it is null when the key is
		 * absent, and entries that are not objects are skipped.
		 */
		public GuessItem(JSONObject json) {
			people_count = json.optString("people_count");
			docid = json.optString("docid");
			name = json.optString("name");
			classid = json.optString("classid");
			classname = json.optString("classname");
			package_name = json.optString("package_name");
			img_guess = json.optString("img_guess");
			ksize = json.optString("ksize");
			totaldowns = json.optString("totaldowns");
			versioncode = json.optString("versioncode");
			icon_url = json.optString("icon_url");
			download_url1 = json.optString("download_url1");
			loadingFail = json.optBoolean("loadingFail");
			try {
				// optString yields an empty string for a missing key, which parseFloat rejects; a
				// value such as "4.5" becomes 4.5f.
				resc_score = Float.parseFloat(json.optString("resc_score"));
			}catch (Exception e) {
				// score stays unset when not a number
			}
			JSONArray jsonArray = json.optJSONArray("relativeItems");
			if(jsonArray != null){
				relativeItems = new ArrayList<RecommendInfo>();
				RecommendInfo item = null;
				for(int i = 0; i< jsonArray.length(); i++){
					JSONObject j = jsonArray.optJSONObject(i);
					item = null;
					if(j != null){
						item = new RecommendInfo(j);
					}
					if(item != null){
						relativeItems.add(item);
					}
				}
			}
		}
		
		@Override
		public String getDocid() {
			return docid;
		}
		@Override
		public void setDocid(String docid) {
			this.docid = docid;
		}
		@Override
		public String getName() {
			return name;
		}
		@Override
		public void setName(String name) {
			this.name = name;
		}
		public String getClassid() {
			return classid;
		}
		public void setClassid(String classid) {
			this.classid = classid;
		}
		public String getClassname() {
			return classname;
		}
		public void setClassname(String classname) {
			this.classname = classname;
		}
		@Override
		public String getPackage_name() {
			return package_name;
		}
		@Override
		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}
		public String getImg_guess() {
			return img_guess;
		}
		public void setImg_guess(String img_guess) {
			this.img_guess = img_guess;
		}
		public String getKsize() {
			return ksize;
		}
		public void setKsize(String ksize) {
			this.ksize = ksize;
		}
		public String getTotaldowns() {
			return totaldowns;
		}
		public void setTotaldowns(String totaldowns) {
			this.totaldowns = totaldowns;
		}
		@Override
		public String getIconUrl() {
			return icon_url;
		}
		@Override
		public void setIconUrl(String iconUrl) {
			this.icon_url = iconUrl;
		}
		/**
		 * 下载的第一个地址
		 */
		@Override
		public String getDownloadUrl() {
			return download_url1;
		}

		/**
		 * 下载的第一个地址
		 */
		@Override
		public void setDownloadUrl(String downloadUrl) {
			this.download_url1 = downloadUrl;
		}

		@Override
		public String getVersioncode() {
			return this.versioncode;
		}

		@Override
		public void setVersioncode(String versioncode) {
			this.versioncode = versioncode;
		}
		
		/**
		 * 加载失败
		 */
		public boolean isLoadingFail(){
			return loadingFail;
		}
		
		/**
		 *加载失败 
		 */
		public void setLoadingFail(boolean loadingFail){
			this.loadingFail = loadingFail;
		}
		
		/**
		 * Throws NumberFormatException when ksize is not a whole number, for example an empty
		 * string from a missing key, or "12.5".
		 */
		@Override
	    public long getInfoKsize(){
	    	return Long.parseLong(ksize);
	    }
		
		/**
	     * 这里取packageName
	     * */
	    @Override
	    public String getKey(){
			// Items with the same package_name therefore produce equal keys.
			return getPackage_name();
	    }
	    
	    /**
	     * 相关推荐
	     */
		private ArrayList<RecommendInfo> relativeItems;
	    
		public ArrayList<RecommendInfo> getRelativeItems() {
			return relativeItems;
		}

		public void setRelativeItems(ArrayList<RecommendInfo> relativeItems) {
			this.relativeItems = relativeItems;
		}

		public float getResc_score() {
			return resc_score;
		}

		public void setResc_score(float resc_score) {
			this.resc_score = resc_score;
		}

		private String people_count = "";
		public String getPeople_count() {
			return people_count;
		}

		public void setPeople_count(String people_count) {
			this.people_count = people_count;
		}
	}
}
