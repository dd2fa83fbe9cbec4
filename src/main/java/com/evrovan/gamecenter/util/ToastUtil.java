/*
 * Lazily created singleton that keeps one short and one long Toast and reuses them, so a new
 * message replaces the text of the current toast of that length instead of queueing another.
 * Resource ids are resolved to strings first.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private static ToastUtil instance;

	public static ToastUtil getInstance() {
		if (null == instance) {
			synchronized (ToastUtil.class) {
				if (null == instance) {
					instance = new ToastUtil();
				}
			}
		}
		return instance;
	}

	private Toast shortToast, longToast;

	private ToastUtil() {
		
	}

	private void showResourceToast(Context context, int resId,
			int longDuration) {
		String showString = context.getApplicationContext().getResources()
				.getString(resId);
		showToast(context, showString, longDuration);
	}

    

	private void showToast(Context context, String showString, int longDuration) {
		// Any duration other than LENGTH_LONG or LENGTH_SHORT shows nothing.
		if (longDuration == Toast.LENGTH_LONG) {
			
			if (null == longToast) {
				// Built with the application context, so the cached toast does not keep the
				// caller's context; later calls reuse it even when given another context.
				longToast = Toast.makeText(context.getApplicationContext(),
						showString, Toast.LENGTH_LONG);
				
			}
			else {
				longToast.setText(showString);
			}
			longToast.show();
		} else if (longDuration == Toast.LENGTH_SHORT) {
			if (null == shortToast) {
				shortToast = Toast.makeText(context.getApplicationContext(),
						showString, Toast.LENGTH_SHORT);
			} else {
				shortToast.setText(showString);
			}
			shortToast.show();
		}
	}

	public void showLong(Context context, int showStringRes) {
		showResourceToast(context, showStringRes, Toast.LENGTH_LONG);
		
	}

	public void showLong(Context context, String showString) {
		showToast(context, showString, Toast.LENGTH_LONG);
		
	}

	public void showShort(Context context, int showStringRes) {
		showResourceToast(context, showStringRes, Toast.LENGTH_SHORT);
		
	}

	public void showShort(Context context, String showString) {
		showToast(context, showString, Toast.LENGTH_SHORT);
		
	}
}
