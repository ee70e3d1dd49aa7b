package com.fentenix.pay.api.android;

import android.content.Context;

import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Counts the app's uses of the SDK: each saveAppInfo raises appuseseq in the private file
 * "app_flag_v72" (read back by PayHubController) and logs the entry; there is no server upload.
 */
public final class StatisticsManager {

	public void saveAppInfo(String type, String appUserId, String appId, Context context) {
		AppInfo info = new AppInfo();
		String old = AppInstallChecker.getValue(context, "app_flag_v72");
		// On a first run there is no saved info, so a fresh AppInfo is used.
		if (old.length() > 0) {
			info.parseJson(old);
		}
		try {
			// A missing or unreadable count restarts at 1; otherwise "41" becomes "42".
			info.appuseseq = String.valueOf(Long.parseLong(info.appuseseq) + 1);
		} catch (NumberFormatException e) {
			info.appuseseq = "1";
		}
		info.type = type;
		info.appuserid = appUserId == null ? "" : appUserId;
		info.appid = appId;
		info.time = String.valueOf(System.currentTimeMillis());
		try {
			// MODE_PRIVATE replaces the file's content, so only the last use is kept, with its
			// count.
			FileOutputStream out = context.openFileOutput("app_flag_v72", Context.MODE_PRIVATE);
			try {
				out.write(info.toJson().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only logged; the next use then reads the previous count.
			Logger.debug("saveAppInfo: " + e);
		}
		Logger.log("StatisticsManager", "saveAppInfo()", info.toJson());
	}
}
