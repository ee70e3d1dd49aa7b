package com.fentenix.pay.mobile.protocol.response;

/** Answer to RequestParams: the channel order and what the pay channel needs to start. */
public class PayResponse extends BaseResponse {
	public String orderId;
	public String orderNo;
	public String tradeNo;
	public String requestToken;
	public String payInfo;
	public String xml;

	public PayResponse() {
		// 32777 is 32768 + 9, the same 0x8000 scheme as the other answers.
		super(32777);
	}
}
