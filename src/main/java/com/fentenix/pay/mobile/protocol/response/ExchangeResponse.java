package com.fentenix.pay.mobile.protocol.response;

/** Answer to the exchange request (274); it carries no body sign. */
public class ExchangeResponse extends BaseResponse {

	public ExchangeResponse() {
		// The answer code is 0x8000 plus the request's 274: 32768 + 274 = 33042.
		super(33042);
	}
}
