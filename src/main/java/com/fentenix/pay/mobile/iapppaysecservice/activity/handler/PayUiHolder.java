package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;

/** The hub the pay-type page reads; set by the page context (CardChargeParams). */
public final class PayUiHolder {
	/**
	 * Static, so there is one hub per process; it is null until the page context sets it.
	 */
	public static PayHubController data;
}
