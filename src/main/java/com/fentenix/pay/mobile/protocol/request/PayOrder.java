package com.fentenix.pay.mobile.protocol.request;

/** Asks for the state of an order ("account" service, answered by PayResultResponse). */
public class PayOrder extends Request {
	public String orderId;

	public PayOrder() {
		// Command 8; orderId is left out of the JSON until it is set.
		super(8);
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
