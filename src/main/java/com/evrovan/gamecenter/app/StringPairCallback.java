/*
 * Callback that receives a single result as a key and value string pair.
 */
package com.evrovan.gamecenter.app;

public interface StringPairCallback {
	public void onResult(String key, String value);
}
