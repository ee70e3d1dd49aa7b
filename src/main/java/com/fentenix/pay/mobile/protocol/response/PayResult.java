package com.fentenix.pay.mobile.protocol.response;

/** A card payment taken by the gateway: its trade number and, for web-paid cards, the pay page. */
public class PayResult extends BaseResponse {
	public String tradeNo;
	public String payUrl;

	protected PayResult(int code) {
		// This type has no code of its own; each subclass passes its answer code.
		super(code);
	}
}
