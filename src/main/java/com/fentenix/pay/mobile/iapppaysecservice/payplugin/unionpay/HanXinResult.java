package com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay;

/** The UPOMP answer's respCode (0000 paid, 0001 cancelled). */
public final class HanXinResult {
	/**
	 * Kept as text, so "0000" and "0001" keep their leading zeros; null until set.
	 */
	private String respCode;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
}
