/*
 * Handles the SDK payment result for AlixDemo: it closes the demo's progress dialog and checks the
 * signed result with ResultVerifier. If the string cannot be parsed or verified, the raw result is
 * shown in an alert. The verification outcome goes nowhere else.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class AlixDemoHandler extends Handler {
    final AlixDemo host;
         
    AlixDemoHandler(AlixDemo demo) {
        host = demo;
    }

    @Override
    public final void handleMessage(Message msg) {
    	try {
    		String ret = (String) msg.obj;
        	switch (msg.what) {
            case AlipaySdkPayer.RQF_PAY: {
                host.closeProgress();
                String tradeStatus = AlixDemo.TAG;

                try
                {
                    String strRet = (String)msg.obj;
                    // A result without ";result=" gives an end index of -1, so substring throws
                    // and the raw string is shown in the alert below.
                    int imemoStart = strRet.indexOf("memo=");
                    int imemoEnd = strRet.indexOf(";result=");
                    tradeStatus = strRet.substring(imemoStart + "memo=".length(), imemoEnd);
                    
                    ResultVerifier resultChecker = new ResultVerifier(strRet, host);
                    resultChecker.verifyResult();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    DialogHelper.showAlert(host, "提示", ret, ResourceIds.getId("pay_title_icon"));
                }
                break;
            }
            default:
                break;
            }
            // Reached for every message after the switch.
            super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
