/*
 * Carries one order's fields and renders them as a single "k=v&..." line that PayLogManager
 * appends to its saved logs.
 */
package com.fentenix.pay.analytics;

/** The log of one pay order (PayHubController.saveOrder). */
public final class PayLogRecord {
	public String transFlag;
	public String appUseSeq;
	public String appId;
	public int waresId;
	public String acId;
	public String sign;
	/** "0" paid, "1" not paid. */
	public String result;
	public int fastPayFlag;
	public String payTypeDetail;
	public int hasPayTypes;
	public int feeType;
	public int payAmount;
	public int payType;

	/**
	 * Values are joined as they are, without encoding, and a null string field appears as "null".
	 */
	public String toString() {
		return "appId=" + appId + "&waresId=" + waresId + "&acId=" + acId + "&appUseSeq=" + appUseSeq
				+ "&transFlag=" + transFlag + "&sign=" + sign + "&result=" + result + "&fastPayFlag=" + fastPayFlag
				+ "&hasPayTypes=" + hasPayTypes + "&payTypeDetail=" + payTypeDetail + "&feeType=" + feeType
				+ "&payAmount=" + payAmount + "&payType=" + payType;
	}
}
