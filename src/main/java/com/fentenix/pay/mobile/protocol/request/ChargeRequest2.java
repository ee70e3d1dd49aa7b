package com.fentenix.pay.mobile.protocol.request;

/** Asks for the recharge list ("account" service, answered by OrderInfo). */
public class ChargeRequest2 extends Request {
	public String encryptedImsi;
	public String appId;

	public ChargeRequest2() {
		super(4);
	}
}
