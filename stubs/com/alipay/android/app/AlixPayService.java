/*
 * Stand-in for the Alipay secure-pay app (package com.alipay.android.app, its IAlixPay pay
 * service). pay() answers in the app's form resultStatus={..};memo={..};result={..}:
 * 6001 (user cancelled, empty result) unless a test calls setPaid with an RSA private key
 * (PKCS8, Base64); then 9000 with the order string plus success="true", signed SHA1WithRSA with
 * that key, as the app signs with Alipay's key.
 */
package com.alipay.android.app;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public final class AlixPayService {
	private static String paidKey;

	public static void setPaid(String rsaPrivateKey) {
		paidKey = rsaPrivateKey;
	}

	public static String pay(String orderInfo) {
		if (paidKey == null) {
			return "resultStatus={6001};memo={};result={}";
		}
		String content = orderInfo.substring(0, orderInfo.indexOf("&sign=")) + "&success=\"true\"";
		try {
			Signature sig = Signature.getInstance("SHA1WithRSA");
			sig.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(paidKey))));
			sig.update(content.getBytes("utf-8"));
			String sign = Base64.getEncoder().encodeToString(sig.sign());
			return "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\"" + sign + "\"}";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
