package com.fentenix.pay.mobile.protocol.response;

/** Answer to the card request (6). */
public class CardResponse extends BaseResponse {

	public CardResponse() {
		// The answer code is 0x8000 plus the request's 6: 32768 + 6 = 32774.
		super(32774);
	}
}
