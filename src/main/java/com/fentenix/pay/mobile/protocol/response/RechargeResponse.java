package com.fentenix.pay.mobile.protocol.response;

/** Answer to the recharge request (7). */
public class RechargeResponse extends BaseResponse {

	public RechargeResponse() {
		// The answer code is 0x8000 plus the request's 7: 32768 + 7 = 32775.
		super(32775);
	}
}
