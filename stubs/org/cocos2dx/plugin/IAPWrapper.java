/*
 * Stand-in for plugin-x's IAPWrapper: the real one hands a pay result on to the game's
 * native side, which is not here; this logs it (tag "IAPWrapper") so a run can read it.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
	public static final String TAG = "IAPWrapper";
	public static final int PAYRESULT_SUCCESS = 0;
	public static final int PAYRESULT_FAIL = 1;
	public static final int PAYRESULT_CANCEL = 2;

	public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
		Log.i(TAG, "onPayResult " + ret + " " + msg + " from " + (obj == null ? "null" : obj.getClass().getSimpleName()));
	}
}
