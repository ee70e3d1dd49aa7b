/*
 * Stand-in for the game platform's library (com.bf.sysfunc.SysFunc): the members
 * SimpleGame calls. It logs each call (tag "SysFunc"); the back key is left to the activity.
 */
package com.bf.sysfunc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SysFunc {
	private static final String TAG = "SysFunc";
	private final Activity activity;
	private final int iconRes;

	public SysFunc(Activity activity, Cocos2dxActivity game, int iconRes) {
		this.activity = activity;
		this.iconRes = iconRes;
	}

	public void Register() {
		Log.i(TAG, "Register " + activity.getClass().getSimpleName() + " icon " + iconRes);
	}

	public void InitBundle() {
		Log.i(TAG, "InitBundle");
	}

	/** Runs the platform's main-thread work once a frame; this stand-in queues none. */
	public static void MainThreadRun() {
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyDown " + keyCode);
		return false;
	}
}
