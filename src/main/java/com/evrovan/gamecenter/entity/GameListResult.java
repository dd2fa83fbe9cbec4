/*
 * Public-field holder pairing a list of MyGameInfo with an integer total.
 */
package com.evrovan.gamecenter.entity;

import com.evrovan.gamecenter.bean.MyGameInfo;

import java.util.ArrayList;

public class GameListResult {
	public ArrayList<MyGameInfo> games;
	public int total;
}
