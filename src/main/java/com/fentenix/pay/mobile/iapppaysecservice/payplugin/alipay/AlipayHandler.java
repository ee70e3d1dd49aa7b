/*
 * Receives the Alipay SDK payment result on the handler's thread and closes the task's progress
 * dialog. It verifies the signed result with ResultVerifier and reports the outcome through the
 * owning AlipayPaymentBase's onResult. Only a verified result (code 2) with status "9000" is
 * passed on as a null status, so the owner queries the payment result. Every other outcome reports
 * "9999" with the trade number, and a failed signature also shows an alert. If parsing or
 * verification throws, the SDK payer is cancelled and onResult is not called.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class AlipayHandler extends Handler {
	
	/**
	 * The payment task that started the SDK call; its progress dialog, activity, trade number and
	 * payer are read and driven from here.
	 */
	final AlipayPaymentBase owner;
	
	AlipayHandler(AlipayPaymentBase task) {
		owner = task;
	}

	@Override
	public final void handleMessage(Message msg) {
	  	try {
			// The SDK result arrives as a string in msg.obj; any other object type throws here,
			// the outer catch swallows it, and no result is reported.
			String ret = (String) msg.obj;
			switch (msg.what) {
            case AlipaySdkPayer.RQF_PAY: {
            	owner.dismissProgress();
                Logger.log("AliPayHandler","handleMessage()","strRet: " + ret);
                try {
                    // 截取memo，结果格式不符时抛出异常
                    String tradeStatus = "resultStatus={";
                    // If ";result=" is absent, imemoEnd is -1 and substring throws, which goes to
                    // the inner catch and cancels the payer.
                    int imemoStart = ret.indexOf("memo=");
                    int imemoEnd = ret.indexOf(";result=");
                    tradeStatus = ret.substring(imemoStart + "memo=".length(),
                            imemoEnd);

                    // 先验签通知
                    ResultVerifier result = new ResultVerifier(ret, owner.host.activity);		
                    // As the branches below use it, 1 means the signature check failed, 2 means it
                    // passed, and 0 or any other value counts as failure.
                    int retVal = result.verifyResult();
                    
                    // Event 1901 records the raw result status before any branching, so each
                    // parsed result is tracked, successful or not.
                    AnalyticsTracker.getInstance(owner.host.activity).track(1901, 
                    		result.resultStatus);
                    Logger.log("resultChecker.resultStatus " + result.resultStatus);
                    
                    Logger.log("AliPayHandler","handleMessage()","retVal: " + retVal);

                    // 验签错误
                    if (retVal == 1) {

                    	Activity activity = owner.host.activity;
                    	// Resources are initialised for the activity before getString looks up the
                    	// localised text.
                    	ResourceHelper.init(owner.host.activity);
            			String msgx = ResourceHelper.getString("pay_check_sign_failed", new Object[0]);
            			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            			builder.setIcon(android.R.drawable.ic_dialog_alert);
            			builder.setTitle("提示");
            			builder.setMessage(msgx);
            			ResourceHelper.init(activity);
            			String btnText = ResourceHelper.getString("pay_Ensure", new Object[0]);
            			// The button has no action, so the dialog is only informational and the
            			// failure is reported at once.
            			builder.setPositiveButton(btnText, null);
            			builder.show();
                    	
                    	owner.onResult("9999", owner.tradeNo);
                    	
                    } else {
                    	
                        if (retVal == 0) {
                        	owner.onResult("9999", owner.tradeNo);
                        } else {
                        	// 验签成功
                            if (retVal == 2) {
                                // 如果status=9000，就认为支付完成
                                String signTradeStatus = result.resultStatus;
                                // For example, a verified result with status "6001" takes the else
                                // branch and reports "9999".
                                if ("9000".equals(signTradeStatus)) {
                                    Logger.log("AliPayHandler","handleMessage()","alipay pay finish and start query PayResult");
                                    owner.onResult(null, null); // 支付完成，查询结果
                                } else {
                                	owner.onResult("9999", owner.tradeNo);
                                }
                            } else {
                            	owner.onResult("9999", owner.tradeNo);
                            }
                        }
                    }
                } catch (Exception e) {
                	Logger.log("AliPayHandler","handleMessage()",e.toString());
                	owner.payer.cancel();
                }
			}
			// The RQF_PAY case falls through to default, which does nothing but break.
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
