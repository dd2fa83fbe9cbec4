/*
 * Public-field holder pairing a list of RecommendInfo with an integer total.
 */
package com.evrovan.gamecenter.entity;

import com.evrovan.gamecenter.bean.RecommendInfo;

import java.util.ArrayList;

public class RecommendListResult {
	public ArrayList<RecommendInfo> recommends;
	public int total;
}
