/*
 * Computes the MD5 digest of a text as a lower-case hex string.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.sign;

import java.security.MessageDigest;

final class Md5Util {

	/** Lower-case hex MD5 of the text in AlipayConfig.inputCharset. */
	static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(AlipayConfig.inputCharset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes each byte 0..255, and %02x pads it to two digits, so the
				// result is always 32 characters; byte -1 gives "ff" and byte 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// An unsupported charset in AlipayConfig.inputCharset surfaces as an unchecked
			// exception.
			throw new RuntimeException(e);
		}
	}
}
