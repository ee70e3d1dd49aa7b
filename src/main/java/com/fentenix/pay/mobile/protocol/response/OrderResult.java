package com.fentenix.pay.mobile.protocol.response;

/** A card payment taken by the gateway, with the order to query. */
public class OrderResult extends PayResult {
	public String orderId;

	protected OrderResult(int code) {
		// This type has no code of its own; ChargeResponse passes 32771.
		super(code);
	}
}
