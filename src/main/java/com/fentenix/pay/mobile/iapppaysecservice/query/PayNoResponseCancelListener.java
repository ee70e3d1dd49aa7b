package com.fentenix.pay.mobile.iapppaysecservice.query;

/** No answer to the pay-result queries, cancel: as PayQueryTimeoutCancelListener. */
final class PayNoResponseCancelListener extends PayQueryTimeoutCancelListener {

	/**
	 * A separate type only to name the no-answer case; the click does the same.
	 */
	PayNoResponseCancelListener(PayResultQueryTask owner) {
		super(owner);
	}
}
