// Stand-in for the com.tencent.tauth SDK's UI error under its plain name; no network.
package com.tencent.tauth;

/** The plain name of d; the API hands out only this kind. */
public class UiError extends d {
}
