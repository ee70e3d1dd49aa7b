/*
 * Handles each charge-status reply and decides whether to stop, poll again or ask the user. A zero
 * return code with pay status 1 stores the balance on the host and calls onCharged. Status 0 means
 * the charge is still pending: it re-posts message 1 to the controller's handler after
 * periodMillis while remainingTimes lasts, or ends polling when the timeout checker reports 1.
 * Return codes -1, -2 and -99 are retried the same way; other statuses and codes record an
 * analytics event keyed by chargeType and show a toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ChargeFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.Date;

final class ChargeQueryTask extends ProgressCallback {
	final ChargeCallback listener;
	final ChargeFailInfo callback;
	final ChargeQueryController controller;
	final int chargeType;

	ChargeQueryTask(ChargeQueryController controller, Activity activity, String progressMessage, ChargeCallback listener,ChargeFailInfo callback, int chargeType) {
		super(activity, progressMessage);
		this.controller=controller;
		this.listener=listener;
		this.callback = callback;
		this.chargeType = chargeType;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// A zero return code must come with a PayResultResponse, since the reply is cast without a
		// check.
		if(response !=null && response.getRetCode()==0){
			PayResultResponse resp =(PayResultResponse) response;

			if (resp.payStatus == 1) {//success
				dismissProgress();
				//显示充值金额
				PreGettingDataTask.setAccount(resp.accountBalance);
				PreGettingDataTask.setUserName(controller.host.userName);
				controller.host.balance=resp.accountBalance;
				listener.onCharged();
				if(controller.host.couponTipPending)//查询直接显示充值券
					controller.host.showYingyongdouTip(false);

			} else if (resp.payStatus == 0){
				if(callback != null){
					controller.endDate = new Date();
					Logger.debug("startDate2" +  String.valueOf(controller.startDate));
					// checkTimeout receives the time since the previous check, because startDate
					// moves to this reply's time right after; a result of 1 stops polling.
					int ret = callback.checkTimeout(controller.startDate, controller.endDate);
					controller.startDate = controller.endDate;
					//超时的话
					if(1 == ret){ //超时
						dismissProgress(); //检查是否关闭dialog
						//结束查询
						controller.handler.removeMessages(1);
						controller.cancelled=true;
						ResourceHelper.init(controller.activity);
						String tips = ResourceHelper.getString("outtimes_4_charge", new Object[0]);
						new TipDialog(controller.activity).setMessage(tips).makeNotCancelable().setConfirmListener(new ChargeTimeoutListener(this)).show();
						return;
					}
				}
				//还有剩余次数则延迟再查，否则提示用户
				if(controller.remainingTimes>0){
					// With maxTimes 3, pending replies re-post message 1 three times as
					// remainingTimes goes 3, 2, 1, 0; the fourth pending reply opens the dialog
					// instead.
					controller.remainingTimes--;
					controller.handler.sendEmptyMessageDelayed(1, controller.periodMillis);
				}else{
					//是否再次查询提示框
					ConfirmDialog dialog = new ConfirmDialog(controller.activity);
					// The dialog cannot be dismissed without choosing a button, and each button is
					// handled by a listener given this task.
					ResourceHelper.init(controller.activity);
					String tips = ResourceHelper.getString("pay_card_charge_no_status", new Object[0]);
					dialog = dialog.setMessage(tips).makeNotCancelable();
					ResourceHelper.init(controller.activity);
					String btnSure = ResourceHelper.getString("pay_btn_now", new Object[0]);
					dialog = dialog.setSureButton(btnSure, new ChargeNoStatusNowListener(this));
					ResourceHelper.init(controller.activity);
					String btnCancel = ResourceHelper.getString("pay_wait_query", new Object[0]);
					dialog.setCancelButton(btnCancel, new ChargeNoStatusWaitListener(this)).show();
				}

			} else {// PAY_FAIL
				// Event ids depend on the charge type: 4 and 5 use 1514, 2 and 11 use 1608, 8 uses
				// 1708, and other types record nothing; the toast shows the reply's result
				// message.
				if(chargeType == 4 || chargeType == 5){
					AnalyticsTracker.getInstance(controller.activity).track(1514, response.getRetCode() + "");//支付失败
				}else if(chargeType == 2 || chargeType == 11){
					AnalyticsTracker.getInstance(controller.activity).track(1608, response.getRetCode() + "");//支付失败
				}else if(chargeType == 8){
					AnalyticsTracker.getInstance(controller.activity).track(1708, response.getRetCode() + "");//支付失败
				}
				dismissProgress();
				Toast.makeText(controller.activity, resp.getResultMessage(), Toast.LENGTH_SHORT).show();
			}
		}else if (response.getRetCode() == -2 || response.getRetCode() == -1 || response.getRetCode() == -99) {
			//还有剩余次数则延迟再查，否则提示用户
			if(controller.remainingTimes>0){
				controller.remainingTimes--;
				controller.handler.sendEmptyMessageDelayed(1, controller.periodMillis);
				// No-response events (1515, 1609, 1709) are recorded only while attempts remain,
				// after the retry has been scheduled.
				if(chargeType == 4 || chargeType == 5){
					AnalyticsTracker.getInstance(controller.activity).track(1515);//支付无响应
				}else if(chargeType == 2 || chargeType == 11){
					AnalyticsTracker.getInstance(controller.activity).track(1609);//支付无响应
				}else if(chargeType == 8){
					AnalyticsTracker.getInstance(controller.activity).track(1709);//支付无响应
				}
			}else{
				//是否再次查询提示框
				ConfirmDialog dialog = new ConfirmDialog(controller.activity);
				// This is the same choice as in the pending case, but the buttons use the
				// no-response listeners.
				ResourceHelper.init(controller.activity);
				String tips = ResourceHelper.getString("pay_card_charge_no_status", new Object[0]);
				dialog = dialog.setMessage(tips).makeNotCancelable();
				ResourceHelper.init(controller.activity);
				String btnSure = ResourceHelper.getString("pay_btn_now", new Object[0]);
				dialog = dialog.setSureButton(btnSure, new ChargeNoResponseNowListener(this));
				ResourceHelper.init(controller.activity);
				String btnCancel = ResourceHelper.getString("pay_wait_query", new Object[0]);
				dialog.setCancelButton(btnCancel, new ChargeNoResponseWaitListener(this)).show();
			}

		} else {
			// Any other return code ends polling with a failure event and a toast, which uses the
			// network-error string when the reply has no message.
			if(chargeType == 4 || chargeType == 5){
				AnalyticsTracker.getInstance(controller.activity).track(1514, response.getRetCode() + "");//支付失败
			}else if(chargeType == 2 || chargeType == 11){
				AnalyticsTracker.getInstance(controller.activity).track(1608, response.getRetCode() + "");//支付失败
			}else if(chargeType == 8){
				AnalyticsTracker.getInstance(controller.activity).track(1708, response.getRetCode() + "");//支付失败
			}
			dismissProgress();
			if (TextUtils.isEmpty(response.getRetMessage()))
			{
				ResourceHelper.init(controller.activity);
				Toast.makeText(controller.activity, ResourceHelper.getString("pay_network_unconnent", new Object[0]), Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(controller.activity, response.getRetMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
