package com.fentenix.pay.analytics;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the SDK's usage events ("id|value|time") in memory. upload() has no server to reach:
 * it writes the batch, with the saved order logs, to the log and starts a new batch.
 */
public final class AnalyticsTracker {
	private static AnalyticsTracker instance;
	private final List<String> events = new ArrayList<String>();
	private String paySign = "";
	private String appId = "";

	/**
	 * Created lazily under the class lock; init replaces the instance and drops any events not yet
	 * logged.
	 */
	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	/** Starts a new session: a tracker without events. */
	public static synchronized void init(Context context) {
		instance = new AnalyticsTracker();
	}

	public synchronized void track(int eventId, String value) {
		// A null value is written as empty, for example "12||1700000000000".
		events.add(eventId + "|" + (value == null ? "" : value) + "|" + System.currentTimeMillis());
	}

	public void track(int eventId) { track(eventId, ""); }

	public void setPaySign(String paySign) {
		this.paySign = paySign;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public synchronized void upload() {
		// takeAll empties the saved order logs, so each order is logged once.
		Logger.log("AnalyticsTracker", "upload()", "appId=" + appId + " sign=" + paySign + " events=" + events
				+ " orders=" + PayLogManager.takeAll());
		// The batch is cleared only after it has been logged.
		events.clear();
	}
}
