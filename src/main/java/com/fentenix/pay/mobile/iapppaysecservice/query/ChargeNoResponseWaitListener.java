package com.fentenix.pay.mobile.iapppaysecservice.query;

/** No answer to the recharge queries, "query later": as ChargeNoStatusWaitListener. */
final class ChargeNoResponseWaitListener extends ChargeNoStatusWaitListener {

	/**
	 * A separate type only to name the no-answer case; the click does the same.
	 */
	ChargeNoResponseWaitListener(ChargeQueryTask owner) {
		super(owner);
	}
}
