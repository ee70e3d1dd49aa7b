package com.fentenix.pay.api.android.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/** The app-use statistic kept in the private file "app_flag_v72", as JSON. */
public final class AppInfo {
	/** How often the app used the SDK. */
	public String appuseseq = "0";
	/** "3" when the pay page was left. */
	public String type = "";
	public String appuserid = "";
	public String appid = "";
	public String time = "";

	/**
	 * Missing keys keep appuseseq but set the other fields to ""; text that is not JSON resets
	 * only appuseseq to "0".
	 */
	public void parseJson(String json) {
		try {
			JSONObject o = new JSONObject(json);
			appuseseq = o.optString("appuseseq", appuseseq);
			type = o.optString("type");
			appuserid = o.optString("appuserid");
			appid = o.optString("appid");
			time = o.optString("time");
		} catch (JSONException e) {
			appuseseq = "0";
		}
	}

	public String toJson() {
		try {
			return new JSONObject().put("appuseseq", appuseseq).put("type", type).put("appuserid", appuserid)
					.put("appid", appid).put("time", time).toString();
		} catch (JSONException e) {
			// Rethrown unchecked, so callers need no catch.
			throw new IllegalStateException(e);
		}
	}
}
