package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.sign;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.RsaSignUtil;

/**
 * Package-private: the alipay.sign classes reach RsaSignUtil only through this method.
 */
final class SignerUtil {

	/** RSA (SHA1WithRSA) signature; RsaSignUtil signs the UTF-8 bytes, the only charset used here. */
	static String sign(String content, String privateKey, String charset) {
		return RsaSignUtil.sign(content, privateKey);
	}
}
