/*
 * Common base for JSON-backed beans; its constructor ignores the object, so each subclass parses
 * its own keys.
 */
package com.evrovan.gamecenter.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 基于JSON的实体父类
 */
public abstract class JSONBean implements Serializable {
	private static final long serialVersionUID = -3875917311745202139L;

	public JSONBean(JSONObject json) {
		
	}
}
