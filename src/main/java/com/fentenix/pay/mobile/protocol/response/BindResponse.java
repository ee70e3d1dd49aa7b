package com.fentenix.pay.mobile.protocol.response;

/** Answer to the bind request (769). */
public class BindResponse extends BaseResponse {

	public BindResponse() {
		// The answer code is 0x8000 plus the request's 769: 32768 + 769 = 33537.
		super(33537);
	}
}
