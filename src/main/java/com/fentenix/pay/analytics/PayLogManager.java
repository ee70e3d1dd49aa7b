package com.fentenix.pay.analytics;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

/** Keeps the order logs in the "pay_logfile" prefs, one line per order, until they are uploaded. */
public final class PayLogManager {
	private static PrefsStore store;

	public static synchronized void init(PayHubController hub) {
		store = new PrefsStore(hub.activity, "pay_logfile");
	}

	public static synchronized void save(PayHubController hub, PayLogRecord record) {
		// Opens the store on the first save when init has not been called.
		if (store == null) {
			init(hub);
		}
		String logs = store.getString("logs", "");
		// Appends; the entry grows until takeAll removes it.
		store.putString("logs", logs + record + "\n");
	}

	/** The saved logs, which are then dropped. */
	static synchronized String takeAll() {
		if (store == null) {
			// Until init or save has run in this process, nothing is read, even if earlier runs
			// left logs.
			return "";
		}
		String logs = store.getString("logs", "");
		store.remove("logs");
		return logs;
	}
}
