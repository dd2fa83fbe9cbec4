/*
 * An Activity subclass with no members, so it behaves as a plain Activity.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;

public class FolderActivity extends Activity {
}
