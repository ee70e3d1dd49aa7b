package com.fentenix.pay.mobile.iapppaysecservice.query;

/** No answer to the recharge queries, "query now": as ChargeNoStatusNowListener. */
final class ChargeNoResponseNowListener extends ChargeNoStatusNowListener {

	/**
	 * A separate type only to name the no-answer case; the click does the same.
	 */
	ChargeNoResponseNowListener(ChargeQueryTask owner) {
		super(owner);
	}
}
