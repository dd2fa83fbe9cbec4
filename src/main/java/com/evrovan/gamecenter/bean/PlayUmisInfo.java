/*
 * Plain public-field holder with no logic; TYPE_CLIENT and TYPE_PAGE are the two values defined
 * for type.
 */
package com.evrovan.gamecenter.bean;

public class PlayUmisInfo {
	public String pkgname;
	public String appname;
	public String iconurl;
	public String openurl;
	public String docid;
	public int type;



	public static final int TYPE_CLIENT = 1;
	public static final int TYPE_PAGE = 2;

}
