package com.fentenix.pay.mobile.protocol.response;

/** Answer to the result request (2). */
public class ResultResponse extends BaseResponse {

	public ResultResponse() {
		// The answer code is 0x8000 plus the request's 2: 32768 + 2 = 32770.
		super(32770);
	}
}
