package com.fentenix.pay.mobile.iapppaysecservice.query;

/** The pay-result query behind a "pay submitted" tip (SubmittedTipListener). */
final class QueryTipController {
	/**
	 * SubmittedTipListener reaches onTipConfirmed through this host.
	 */
	final PayResultQueryController host;

	QueryTipController(PayResultQueryController host) {
		this.host = host;
	}
}
