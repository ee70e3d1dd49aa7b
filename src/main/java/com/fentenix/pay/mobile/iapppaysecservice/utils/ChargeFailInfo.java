package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;

import java.util.Date;

/**
 * What a carrier charge shows when its result does not come: the exit message and address, and
 * the time limit of a result query, query_pertime_period (s) times query_max_times from the
 * settings.
 */
public final class ChargeFailInfo {
	public final String failMsg;
	public final String failAddr;
	private long limitMillis;

	public ChargeFailInfo(Activity activity, String failMsg, String failAddr) {
		this.failMsg = failMsg;
		this.failAddr = failAddr;
		PrefsStore prefs = new PrefsStore(activity);
		try {
			// With the defaults, 5 s times 3 queries gives 15000 ms, the same as the fallback when
			// either setting is not a number.
			limitMillis = Long.parseLong(prefs.getString("query_pertime_period", "5")) * 1000L
					* Long.parseLong(prefs.getString("query_max_times", "3"));
		} catch (NumberFormatException e) {
			limitMillis = 15000L;
		}
	}

	/** 1 when more than the query time limit passed from start to end, else 0. */
	public int checkTimeout(Date start, Date end) {
		// A span of exactly the limit still counts as in time; only a longer one returns 1.
		return end.getTime() - start.getTime() > limitMillis ? 1 : 0;
	}
}
