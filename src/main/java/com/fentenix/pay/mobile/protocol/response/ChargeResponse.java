package com.fentenix.pay.mobile.protocol.response;

/** Answer to ChargeRequest (card pay/recharge); read as PayResult or OrderResult by the card pages. */
public class ChargeResponse extends OrderResult {

	public ChargeResponse() {
		// 32771 is 32768 + 3, the same 0x8000 scheme as the other answers.
		super(32771);
	}
}
