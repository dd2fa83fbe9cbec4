// Stand-in for the Weibo share SDK's exception; no network.
package com.sina.weibo.sdk.exception;

/** Unchecked: the callers catch it around calls that declare nothing. */
public class WeiboShareException extends WeiboException {
}
