// Stand-in for the Weibo SDK's exception; no network.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
