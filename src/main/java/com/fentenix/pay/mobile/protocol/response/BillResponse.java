package com.fentenix.pay.mobile.protocol.response;

/** Answer to the bill request (273). */
public class BillResponse extends BaseResponse {

	public BillResponse() {
		// The answer code is 0x8000 plus the request's 273: 32768 + 273 = 33041.
		super(33041);
	}
}
