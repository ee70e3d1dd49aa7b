package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.util.Base64;

/** Base64 for the RSA keys and signatures. */
public final class CodecUtil {

	public static String encode(byte[] data) {
		// NO_WRAP keeps the output on one line; decode with DEFAULT also accepts line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
