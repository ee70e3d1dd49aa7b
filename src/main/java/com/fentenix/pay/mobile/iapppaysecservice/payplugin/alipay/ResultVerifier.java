/*
 * Checks an alipay result string. The ';'-separated outer fields are parsed into JSON, the inner
 * result is split on '&', and its signature is checked by RsaSignUtil against the alipay public
 * key from PayConfigHelper. The activity supplies the context for that lookup, and resultStatus
 * stays on the instance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;

import org.json.JSONObject;

public final class ResultVerifier {
    String resultStatus;
    Activity activity;
    String result;

    ResultVerifier(String result2, Activity activity2) {
        result = result2;
        activity = activity2;
    }

    /**
     * Checks the alipay result: 0 on error or empty result, 1 when the RSA
     * signature does not verify, 2 otherwise.
     */
    final int verifyResult()

    {
        int retVal = 0;
        try {
            JSONObject obj = JsonUtil.parse(result, ";");
            String str = obj.getString("result");
            // 移除result部分前后的花括号
            str = str.substring(1, str.length() - 1);
            // Each value is assumed to be wrapped by one character on each side, so a value
            // shorter than two characters throws and the method returns 0.
            resultStatus = obj.getString("resultStatus");
            // 移除resultStatus部分前后的引号
            resultStatus = resultStatus.substring(1, resultStatus.length() - 1);
            if (!TextUtils.isEmpty(str)) {
                // This is set before the signature is read, so a verified signature or a non-RSA
                // sign type leaves 2.
                retVal = 2;
                // 待验签的字符串排除sign和sign_type
                String oriStr = str.substring(0, str.indexOf("&sign_type="));
                // 得到json格式的result内容
                JSONObject resultJsonObj = JsonUtil.parse(str, "&");
                // 获得签名方式
                String signType = resultJsonObj.getString("sign_type").replace("\"", "");
                // 获得签名串
                String sign = resultJsonObj.getString("sign").replace("\"", "");
                // Only RSA signatures are checked. The signed text is everything before
                // '&sign_type=', and if that marker is absent, indexOf gives -1 and substring
                // throws, so the method returns 0.
                if (signType.equalsIgnoreCase("RSA")) {
                    if (!RsaSignUtil.verify(oriStr, sign, PayConfigHelper.getInstance((Context) activity).getAliPayConfig().alipayPublic)) {
                        retVal = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, missing key or config lookup failure ends here with 0.
            return 0;
        }
        return retVal;
    }

}
