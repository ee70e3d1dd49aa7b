package com.fentenix.pay.mobile.protocol.response;

/** Answer to the protocol PayRequest: the order submitted with the chosen pay type. */
public class PayRequestResponse extends BaseResponse {

	public PayRequestResponse() {
		// 33025 is 32768 + 257, the same 0x8000 scheme as the other answers.
		super(33025);
	}
}
