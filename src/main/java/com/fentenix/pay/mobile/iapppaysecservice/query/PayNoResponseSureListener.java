package com.fentenix.pay.mobile.iapppaysecservice.query;

/** No answer to the pay-result queries, sure: as PayQueryTimeoutSureListener. */
final class PayNoResponseSureListener extends PayQueryTimeoutSureListener {

	/**
	 * A separate type only to name the no-answer case; the click does the same.
	 */
	PayNoResponseSureListener(PayResultQueryTask owner) {
		super(owner);
	}
}
