package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.sign;

/**
 * Web-pay settings, filled from the channel config before each web request.
 */
public final class AlipayConfig {
	/**
	 * Static and shared: a request reads whatever the last fill left here.
	 */
	public static String partner;
	public static String alipayPublic;
	public static String rsaPrivate;
	public static String md5Key;
	/** "MD5" or "0001" (RSA) */
	public static String signType;
	/**
	 * Only the charset has a default; the other fields stay null until filled.
	 */
	public static String inputCharset = "utf-8";
}
