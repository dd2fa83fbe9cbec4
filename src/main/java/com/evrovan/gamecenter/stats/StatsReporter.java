/*
 * Builds named statistics records and sends each one two ways. Each report method fills a TreeMap,
 * so the keys come out in sorted order, and passes it with a type to sendRecord. sendRecord writes
 * a "type;key:value;...;" line ending in CRLF to LogStream. It also hands the same type and map to
 * GameCenterInitializer's logEvent.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class StatsReporter {

	public static void reportPush(int id, String title){
		Map<String, String> record = new TreeMap<String, String>();
		record.put("pushid", String.valueOf(id));
		record.put("from", title);
		// Formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
		record.put("timestemp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
		
		// The push type makes LogUploadThread upload the log as soon as this line is written.
		StatsReporter.sendRecord("push", record, 1);
	}
	
	public static void reportGameTime(long time, String pkg){
		Map<String, String> record = new TreeMap<String, String>();
		
		record.put("time", String.valueOf(time));
		record.put("app_pkgname", pkg);
		
		StatsReporter.sendRecord("gametime", record, 1);
	}
	
	public static void reportPullUpload(String str){
		Map<String, String> record = new TreeMap<String, String>();
		
		record.put("list.pullupload", str);
		
		StatsReporter.sendRecord("list.pullupload", record, 1);
	}
	
	public static void reportLogin(String loginFrom, String userid, String islogin){
		Map<String, String> record = new TreeMap<String, String>();
		
		record.put("loginFrom", loginFrom);
		record.put("userid", userid);
		record.put("islogin", islogin);
		
		StatsReporter.sendRecord("login", record, 1);
	}
	
	public static void reportClick(String fromA, String clickType, String toA, String extra){
		Map<String, String> record = new TreeMap<String, String>();
		
		record.put("fromA", fromA);
		record.put("clickType", clickType);
		record.put("toA", toA);
		// extra is left out when it is null; any other null value is still put in and prints as
		// the text "null" in the line.
		if(extra != null)
			record.put("extra", extra);
		
		StatsReporter.sendRecord("click", record, 1);
	}
	
	public static void sendRecord(String type, Map<String, String> record, int saveType){
		StringBuilder builder = new StringBuilder();
		
		builder.append(type).append(";");
		// Keys come out sorted; a click record, for example, gives
		// click;clickType:..;extra:..;fromA:..;toA:..; in that order.
		for(String key : record.keySet()){
			builder.append(key).append(":").append(record.get(key)).append(";");
		}
		// For reportPage("Main") the full line is page;page:Main; followed by CRLF.
		builder.append("\r\n");
		
		Logger.logVerbose("LogStream", "DataUpload write:" + builder.toString());
		LogStream.write(builder.toString());
		GameCenterInitializer.getInstance().logEvent(type, record);
	}
	
	public static void reportPageTime(long time, String pageName){
		Map<String, String> record = new TreeMap<String, String>();
		
		// Integer division drops the remainder, so a time of 2500 is recorded as 2.
		record.put("time", String.valueOf(time/1000));
		record.put("app_page", pageName);
		
		StatsReporter.sendRecord("pagetime", record, 1);
	}
	
	public static void reportPage(String name){
		Map<String, String> record = new TreeMap<String, String>();
		
		record.put("page", name);
		StatsReporter.sendRecord("page", record, 1);
	}
	
	public static void reportStart(String extra){
		Map<String, String> record = new TreeMap<String, String>();
		
		record.put("start", "start");
		record.put("extra", extra);
		// The start type makes LogUploadThread upload the log at once.
		StatsReporter.sendRecord("start", record, 1);
	}
}
