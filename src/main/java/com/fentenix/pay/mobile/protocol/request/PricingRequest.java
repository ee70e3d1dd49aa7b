/*
 * Holds the pricing query for one wares: the buyer (appUserId, appId), the wares, quantity and
 * price, the merchant's order number with its sign value, and callback and device fields. Every
 * field is set through its own setter and nothing is checked here, so an int field left unset goes
 * out as 0.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Pricing of the wares ("charge" service, answered by PayDetailResponse). */
public class PricingRequest extends Request {
	public String appUserId;
	public String appId;
	public int waresId;
	public int quantity;
	public int price;
	public String exOrderNo;
	public String signValue;
	public int localCheckCount;
	public String cpPrivateInfo;
	public String notifyUrl;
	public String acId;
	public String encryptedImsi;

	/**
	 * 258 is 0x102; the gateway answers 0x8000 | 0x102 = 33026, the code PayDetailResponse is
	 * built with.
	 */
	public PricingRequest() {
		super(258);
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setWaresId(int waresId) {
		this.waresId = waresId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public void setLocalCheckCount(int localCheckCount) {
		this.localCheckCount = localCheckCount;
	}

	public void setCpPrivateInfo(String cpPrivateInfo) {
		this.cpPrivateInfo = cpPrivateInfo;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAcId(String acId) {
		this.acId = acId;
	}

	public void setEncryptedImsi(String encryptedImsi) {
		this.encryptedImsi = encryptedImsi;
	}
}
