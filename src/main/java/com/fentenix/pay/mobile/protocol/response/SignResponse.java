package com.fentenix.pay.mobile.protocol.response;

/** Answer to the sign request (17); it carries no body sign. */
public class SignResponse extends BaseResponse {

	public SignResponse() {
		// The answer code is 0x8000 plus the request's 17: 32768 + 17 = 32785.
		super(32785);
	}
}
