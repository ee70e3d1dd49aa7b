package com.fentenix.pay.mobile.protocol.bean;

/** A bound bank card of the quick pay (type 15) fee item. */
public class BankCard {
	/**
	 * Filled by JsonFields from one element of the bound-card array; the keys match these names.
	 */
	public String id;
	public String cardId;
	public String cardKey;
	public String cardNumber;
	public String cardType;
	public String bankName;
	public String holderName;
}
