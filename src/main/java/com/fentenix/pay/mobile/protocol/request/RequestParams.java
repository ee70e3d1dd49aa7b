/*
 * Gathers everything a pay channel needs to start: app and session, the amounts (price,
 * totalPrice, payAmount, chargeAmount), the order and card, and the channel's id, type and pay
 * mode. It has no setters, so callers assign the public fields directly before encoding.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Starts a payment through a pay channel ("account" service, answered by PayResponse). */
public class RequestParams extends Request {
	public String appId;
	public String sessionId;
	public String extraInfo;
	public String pendingResult;
	public int channelId;
	public int channelType;
	public int payMode;
	public String description;
	public String productName;
	public String productDesc;
	public String remark;
	public int fixedAmount;
	public int amount;
	public int payAmount;
	public int price;
	public int totalPrice;
	public int chargeAmount;
	public String orderId;
	public String bindId;
	public int payType;
	public String cardNo;
	public int requestType;
	public String payDetail;
	public String accountInfo;

	/**
	 * Command 9, so the answer comes back as 0x8000 | 9 = 32777, the code of PayResponse.
	 */
	public RequestParams() {
		super(9);
	}
}
