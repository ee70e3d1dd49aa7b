/*
 * Stand-in for plugin-x's Java side (org.cocos2dx.plugin.PluginWrapper): keeps the
 * game's activity and runs plug-in work on its main thread.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	private static Activity sActivity;
	private static Handler sMainHandler;

	public static void init(Activity activity) {
		sActivity = activity;
		sMainHandler = new Handler(Looper.getMainLooper());
	}

	public static Activity getContext() {
		return sActivity;
	}

	public static void runOnMainThread(Runnable r) {
		if (sMainHandler == null) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}
		sMainHandler.post(r);
	}
}
