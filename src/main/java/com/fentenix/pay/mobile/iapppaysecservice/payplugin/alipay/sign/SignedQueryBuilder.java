/*
 * Builds a signed alipay request URL. Parameters are filtered and joined by ParamJoiner into the
 * text to sign, then signed with MD5 or RSA as AlipayConfig.signType selects. The signed pairs are
 * then appended to the given URL as URL-encoded name=value pairs. The sign and sign_type entries
 * are always recomputed, never taken from the caller's map.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SignedQueryBuilder {

    // 创建请求所需要的最终串
    public static String buildQuery(String urlStr, Map params) throws UnsupportedEncodingException {
        // 去除params中多余的项目
        params = filterParams(params);
        // The text is joined before sign or sign_type is added, so neither of them is covered by
        // the signature.
        String oriStr = ParamJoiner.join(params);
        // 签名
        String signStr = sign(oriStr);
        params.put("sign", signStr);
        // wap服务不附加sign_type
        if (!((String) params.get("service")).equals("alipay.wap.trade.create.direct")
                && !((String) params.get("service")).equals("alipay.wap.auth.authAndExecute")) {
            params.put("sign_type", AlipayConfig.signType);
        }
        // Keys come out in HashMap order, so the parameter order in the URL is not fixed.
        List keys = new ArrayList(params.keySet());
        StringBuffer sb = new StringBuffer();
        sb.append(urlStr);
        for (int i = 0; i < keys.size(); i++) {
            String name = (String) keys.get(i);
            String value = (String) params.get(name);
            sb.append(name).append("=");
            sb.append(URLEncoder.encode(value, AlipayConfig.inputCharset)).append("&");
        }
        // This drops the trailing '&'. urlStr is joined to the first name with no separator added.
        if (sb.length() > 0) {
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        urlStr = sb.toString();
        return urlStr;
    }

    /**
     * 除去请求参数中的空值以及sign字段和sign_type字段
     */
    private static Map filterParams(Map aParams) {
        // A new map is returned and the caller's map is not changed. A null or empty input gives
        // an empty map.
        Map resultParams = new HashMap();
        if (aParams != null && aParams.size() > 0) {
            Set set = aParams.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) aParams.get(key);
                if (value == null || value.equals("")) {
                    continue;
                }
                if (key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("sign_type")) {
                    continue;
                }
                resultParams.put(key, value);
            }
        }
        return resultParams;
    }

    /**
     * 签名并返回签名结果
     */
    private static String sign(String aContent) {
        String signature = "";
        // MD5签名
        if (AlipayConfig.signType.equals("MD5")) {
            String mdKey = AlipayConfig.md5Key;
            // MD5 mode hashes the text with the key appended, for example a=1&b=2 followed by the
            // key.
            signature = Md5Util.hash(aContent + mdKey);
        }
        // RSA签名
        else if (AlipayConfig.signType.equals("0001")) {
            signature = SignerUtil.sign(aContent, AlipayConfig.rsaPrivate, AlipayConfig.inputCharset);
        }
        // Any other signType leaves the empty string as the signature.
        return signature;
    }

}
