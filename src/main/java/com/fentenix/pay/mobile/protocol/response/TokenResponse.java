package com.fentenix.pay.mobile.protocol.response;

/** Answer to the token request (1); the token is in tokenId. */
public class TokenResponse extends BaseResponse {

	public TokenResponse() {
		// The answer code is 0x8000 plus the request's 1: 32768 + 1 = 32769.
		super(32769);
	}
}
