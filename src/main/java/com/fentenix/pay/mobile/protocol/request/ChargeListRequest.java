package com.fentenix.pay.mobile.protocol.request;

/** Asks for the recharge list ("account" service, answered by OrderInfo). */
public class ChargeListRequest extends Request {
	public String encryptedImsi;
	public String appId;

	public ChargeListRequest() {
		// Command 4; the answer's code is 0x8004.
		super(4);
	}
}
