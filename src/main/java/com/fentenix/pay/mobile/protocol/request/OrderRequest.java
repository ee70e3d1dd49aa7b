/*
 * Holds a payment of a pending order from the account balance; the caller fills each field through
 * its setter, and Request.prepare and encode then add the session token and turn the fields into
 * the JSON body.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Pays an order from the account balance ("account" service, answered by RefundResponse). */
public class OrderRequest extends Request {
	public String pendingOrderNo;
	public String payTypeDetail;
	public String feeId;
	public int payAmount;
	public String payMode;

	/**
	 * Command 5, so the gateway answers with code 0x8000 | 5 = 32773, the code RefundResponse
	 * passes to its constructor.
	 */
	public OrderRequest() {
		super(5);
	}

	public void setPendingOrderNo(String pendingOrderNo) {
		this.pendingOrderNo = pendingOrderNo;
	}

	public void setPayTypeDetail(String payTypeDetail) {
		this.payTypeDetail = payTypeDetail;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}
}
