/*
 * Carries the fields of a card charge, which JsonFields sends by field name. Every int field goes
 * out, 0 included, while String fields left null are omitted.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Pays or recharges with a prepaid/game card ("account" service, answered by ChargeResponse). */
public class ChargeRequest extends Request {
	public int type;
	public int payType;
	public int amount;
	public int totalAmount;
	public int baseAmount;
	public int price;
	public int payAmount;
	public int cardAmount;
	public int denomination;
	public int selectedAmount;
	public int chargeMode;
	public String strategyKey;
	public String orderId;
	public String cardNo;
	public String cardNumber;
	public String cardPassword;
	public String cardPwd;
	public String encryptedPwd;
	public String cardType;
	public String cardTypeId;
	public String cardTypeCode;
	public String payInfoKey;
	public String resultState;
	public String queryTag;

	public ChargeRequest() {
		// 3 is handed to the Request constructor, where ChargeListRequest hands 4.
		super(3);
	}
}
