package com.fentenix.mpay.ifmgr;

/**
 * Result of a pay started with SDKApi.startPay: 1001 paid, 1002 failed, 1003 left by the user.
 * signvalue signs "exorderno&resultCode" (PayRequest.isLegalSign checks it); resultInfo is "appid&waresid&exorderno".
 */
public interface IPayResultCallback {
	/**
	 * Check signvalue with PayRequest.isLegalSign before acting on resultCode.
	 */
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
