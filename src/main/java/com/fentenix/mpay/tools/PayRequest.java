package com.fentenix.mpay.tools;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;

/**
 * The game's pay parameters, signed with its appkey. The appkey is the app's RSA key "exponent+modulus"
 * (decimal): the parameters are signed with it, and it checks the result sign the SDK makes with the
 * pricing answer's AppRespKey/AppModKey.
 */
public final class PayRequest {
	private StringBuilder params = new StringBuilder();

	public void addParam(String name, Object value) {
		try {
			// Each value is URL-encoded as UTF-8, so an '&' or '=' inside a value cannot split a
			// pair; SDKApi.startPay decodes them.
			params.append(params.length() > 0 ? "&" : "").append(name).append('=')
					.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "k=v&...&signvalue=SIGN", SIGN = RSA (DesProxy) of the MD5 of the parameters before it. */
	public String genSignedUrlParamString(String appkey) {
		// appkey must contain a '+': key[0] is the exponent and key[1] the modulus. Without a '+',
		// key[1] throws ArrayIndexOutOfBoundsException.
		String[] key = appkey.split("\\+");
		return params + "&signvalue=" + DesProxy.encrypt(DesProxy.digest(params.toString()), key[0], key[1]);
	}

	/** True if sign opens with appkey to the signed result "exorderno&resultCode". */
	public static boolean isLegalSign(String sign, String appkey) {
		try {
			String[] key = appkey.split("\\+");
			byte[] data = new BigInteger(sign, 16).modPow(new BigInteger(key[0]), new BigInteger(key[1])).toByteArray();
			// toByteArray adds a leading 0 byte when the top bit is set, to keep the number
			// positive; that byte is not part of the text.
			int start = data[0] == 0 ? 1 : 0;
			return new String(data, start, data.length - start, "UTF-8").matches(".+&\\d+");
		} catch (Exception e) {
			// Bad hex, a malformed key or undecodable text all count as an illegal sign.
			return false;
		}
	}
}
