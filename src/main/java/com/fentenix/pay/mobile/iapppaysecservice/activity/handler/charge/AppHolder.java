package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;

/** The hub the Gaoyang card charge page reads; set by the page context (CardChargeParams). */
public final class AppHolder {
	/**
	 * Static, so there is one hub per process; it is null until the page context sets it.
	 */
	public static PayHubController app;
}
