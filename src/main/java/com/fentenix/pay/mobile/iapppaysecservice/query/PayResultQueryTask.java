/*
 * Handles each payment-result reply for PayResultQueryController and chooses between finishing,
 * polling again and asking the user. Pay status 1 records a success event, stores a positive
 * balance on the host and shows the registration lead. Status 0 re-posts message 2 after
 * periodMillis while attempts remain, or stops with a tip once the timeout checker reports 1.
 * Return codes -1, -2 and -99 are retried like pending replies, and other failures show a
 * non-cancelable tip whose listener receives this task.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ChargeFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.Date;

final class PayResultQueryTask extends ProgressCallback {

	final ChargeFailInfo callback;
	final PayResultQueryController controller;
	final int chargeType;
	final String orderId;

	PayResultQueryTask(PayResultQueryController controller, Activity activity, String progressMessage, ChargeFailInfo callback, String orderId, int chargeType) {
		super(activity, progressMessage);
		this.controller=controller;
		this.callback = callback;
		this.orderId = orderId;
		this.chargeType = chargeType;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// response must be non-null, since it is logged before any check.
		Logger.debug("pay response = " + response.toString());
		Logger.debug("pay response.getRetCode() = " + response.getRetCode());
		
			if(response.getRetCode()==0){
				// A zero return code must come with a PayResultResponse, since the reply is cast
				// without a check.
				PayResultResponse resp =(PayResultResponse)response;
				Logger.log("PayActivity", "queryPayResult()", "query pay result: " + resp.payStatus + "(1:success  0:pending  other:fail)");
				if (resp.payStatus == 0) {
					if(callback != null){
						controller.endDate = new Date();
						Logger.debug("startDate2" +  String.valueOf(controller.startDate));
						// startDate moves to this reply's time after each check, so checkTimeout
						// sees the span since the previous pending reply.
						int ret = callback.checkTimeout(controller.startDate, controller.endDate);
						controller.startDate = controller.endDate;
						//超时的话
						if(1 == ret){ //超时
							//结束查询
							controller.handler.removeMessages(2);
							controller.cancelled=true;
							dismissProgress(); //检查是否关闭dialog
							ResourceHelper.init(controller.activity);
							String tips = ResourceHelper.getString("outtimes_4_pay", new Object[0]);
							new TipDialog(controller.activity).setMessage(tips).makeNotCancelable().setConfirmListener(new PayTimeoutListener(this)).show();
							return;
						}
					}
					//还有剩余次数则延迟再查，否则提示用户
					if(controller.remainingTimes>0){
						// With maxTimes 3, remainingTimes goes 3, 2, 1, 0 over three re-posts, and
						// the fourth pending reply reaches the dialog below.
						controller.remainingTimes--;
						controller.handler.sendEmptyMessageDelayed(2, controller.periodMillis);
					}else{
						//查询超时
						ResourceHelper.init(controller.activity);
						String confirmTip = ResourceHelper.getString("pay_query_payresult_time_out", new Object[0]);
						// An empty host.notifyUrl switches the exhausted-attempts message to the
						// alternative string.
						if(TextUtils.isEmpty(controller.host.notifyUrl)){
							ResourceHelper.init(controller.activity);
							confirmTip = ResourceHelper.getString("pay_query_payresult_time_out2", new Object[0]);
						}
						new ConfirmDialog(controller.activity).setMessage(confirmTip).makeNotCancelable().setSureListener(new PayQueryTimeoutSureListener(this)).
								setCancelListener(new PayQueryTimeoutCancelListener(this)).show();
					}
				} else if (resp.payStatus == 1) {//success
					// Success reuses the failure event ids with the code "0": 1514 for types 4 and
					// 5, 1608 for 2 and 11, and 1708 for 8.
					if(chargeType == 4 || chargeType == 5){
						AnalyticsTracker.getInstance(controller.activity).track(1514, "0");//支付成功
					}else if(chargeType == 2 || chargeType == 11){
						AnalyticsTracker.getInstance(controller.activity).track(1608, "0");//支付成功
					}else if(chargeType == 8){
						AnalyticsTracker.getInstance(controller.activity).track(1708, "0");//支付成功
					}
					//显示充值金额和充值券
					if(resp.accountBalance>0){
						// A zero or negative balance leaves the stored account and the host
						// balance unchanged.
						PreGettingDataTask.setAccount(resp.accountBalance);
						PreGettingDataTask.setUserName(controller.host.userName);
						controller.host.balance=resp.accountBalance;
					}
					dismissProgress();
					controller.host.showLeadRegister();

				} else { // PAY_FAIL

					dismissProgress();
					String errorMsg = resp.getResultMessage();
					int retCode = resp.getRetCode();
					// The fail listener is given the return code, the pay status and the reply
					// itself.
					TipDialog dialog = new TipDialog(controller.activity);
					dialog.setMessage(errorMsg)
							.makeNotCancelable()
							.setConfirmListener(new PayFailListener(this, retCode, resp.payStatus, resp))
							.show();

				}

			}else if (response.getRetCode() == -2 || response.getRetCode() == -1 || response.getRetCode() == -99) {
				//无响应时继续查询，次数用完则提示用户
				if(controller.remainingTimes>0){
					controller.remainingTimes--;
					controller.handler.sendEmptyMessageDelayed(2, controller.periodMillis);
					// No-response events are recorded only while attempts remain.
					if(chargeType == 4 || chargeType == 5){
						AnalyticsTracker.getInstance(controller.activity).track(1515);//支付无响应
					}else if(chargeType == 2 || chargeType == 11){
						AnalyticsTracker.getInstance(controller.activity).track(1609);//支付无响应
					}else if(chargeType == 8){
						AnalyticsTracker.getInstance(controller.activity).track(1709);//支付无响应
					}
				}else{
					//查询超时
					ConfirmDialog dialog = new ConfirmDialog(controller.activity);
					ResourceHelper.init(controller.activity);
					// Exhausted no-response attempts always use the first time-out message,
					// whatever notifyUrl holds.
					String confirmTip = ResourceHelper.getString("pay_query_payresult_time_out", new Object[0]);
					dialog.setMessage(confirmTip).makeNotCancelable().setSureListener(new PayNoResponseSureListener(this)).
							setCancelListener(new PayNoResponseCancelListener(this)).show();
				}

			}else {
				if(chargeType == 4 || chargeType == 5){
					AnalyticsTracker.getInstance(controller.activity).track(1514, response.getRetCode() + "");//支付失败
				}else if(chargeType == 2 || chargeType == 11){
					AnalyticsTracker.getInstance(controller.activity).track(1608, response.getRetCode() + "");//支付失败
				}else if(chargeType == 8){
					AnalyticsTracker.getInstance(controller.activity).track(1708, response.getRetCode() + "");//支付失败
				}
				// An empty message is replaced on the response object itself with the
				// network-error string before it is shown.
				if(TextUtils.isEmpty(response.retMessage)){
					ResourceHelper.init(controller.activity);
					response.retMessage = ResourceHelper.getString("pay_network_unconnent", new Object[0]);
				}
				TipDialog dialog = new TipDialog(controller.activity);
				dialog.setMessage(response.retMessage)
						.makeNotCancelable()
						.setConfirmListener(new PayErrorListener(this))
						.show();
			}
	}
}
