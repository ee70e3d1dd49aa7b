package com.fentenix.pay.mobile.protocol.response;

/** Answer to OrderRequest: the order paid from the balance when result is 0. */
public class RefundResponse extends BaseResponse {

	public RefundResponse() {
		// 32773 is 32768 + 5, the same 0x8000 scheme as the other answers.
		super(32773);
	}
}
