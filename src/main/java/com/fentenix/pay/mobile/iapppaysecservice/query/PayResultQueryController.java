/*
 * Holds the polling state for a payment-result query and starts it. When the host's
 * payInfo.syncMode is 1, startQuery builds the order and a PayResultQueryTask and posts message 2
 * to its handler; any other mode skips querying and calls host.showSubmitted directly.
 * PayResultQueryTask reads and updates remainingTimes, periodMillis, the dates and cancelled.
 * requery restarts polling with a full attempt count, and onTipConfirmed finishes as submitted.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.engine.RequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ChargeFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

import java.util.Date;

public final class PayResultQueryController {

	public static String pendingResult = "";
	// 查询的次数
	int remainingTimes;

	PayOrder order;

	PayHubController host;

	Activity activity;

	ProgressCallback queryTask;

	Date startDate;

	Date endDate;

	boolean cancelled = false;

	// 处理延迟查询
	Handler handler = new PayResultQueryHandler(this);

	// 查询的延迟时间
	int periodMillis;

	// 查询的最大次数
	int maxTimes;

	private PrefsStore prefs;

	// 查询支付结果页面
	public PayResultQueryController(PayHubController host) {
		this.host = host;
		this.activity = this.host.activity;
		this.prefs = new PrefsStore(this.activity);
		// A missing query_pertime_period gives 5000 ms and an unparsable one 3000 ms;
		// query_max_times falls back to 3 attempts.
		int periodSeconds = 3;
		try{
			periodSeconds = Integer.parseInt(prefs.getString("query_pertime_period", "5"));
		}catch(Exception ex){
			Logger.debug("periodSeconds" + ex.toString());
		}
		periodMillis = periodSeconds * 1000;

		try{
			maxTimes = Integer.parseInt(prefs.getString("query_max_times", "3"));
		}catch(Exception ex){
			maxTimes = 3;
		}
		remainingTimes = maxTimes;

	}

	// 未取消时发起一次查询
	void doQuery(PayOrder order, ProgressCallback task) {
		// Sends nothing once cancelled is set.
		if (!cancelled) {
			RequestDispatcher.getInstance().sendQuery(host, order, task);
		}
	}

	// 开始查询支付结果
	public final void startQuery(int chargeType, String orderID, ChargeFailInfo callback) {
		boolean isSyncResp = false;

		// startDate is set only when a timeout checker is given, the only case in which the task
		// compares dates.
		if(callback != null){
			this.startDate = new Date();
			Logger.debug("startDate1" +  this.startDate);
		}

		//recharge device type -> query sync value
		Logger.log("PayActivity", "queryPayResult()", "start query payResult");
		// Only syncMode 1 leads to polling; every other value goes straight to the submitted
		// state.
		if(host.payInfo.syncMode == 1) {
			isSyncResp = true;
		}
		Logger.log("PayActivity", "queryPayResult()", "all pay type is synchronous value: isSyncResp =" + isSyncResp);
		if(isSyncResp){
			this.order = new PayOrder();
			this.order.orderId = orderID;
			ResourceHelper.init(this.activity);
			String tips = ResourceHelper.getString("pay_querying_payresult", new Object[0]);
			// 发起查询订单结果
			queryTask = new PayResultQueryTask(this, activity, tips, callback, orderID, chargeType);
			// Message 2 marks this query in the handler, distinct from the message 1 used for
			// charge queries, and is posted without delay.
			handler.sendEmptyMessage(2);
		} else{
			host.showSubmitted();
		}
	}

	/**
	 * query, start and queryPayResult all just forward to startQuery.
	 */
	public final void query(int chargeType, String orderID, ChargeFailInfo callback) {
		startQuery(chargeType, orderID, callback);
	}

	public final void start(int chargeType, String orderID, ChargeFailInfo callback) {
		startQuery(chargeType, orderID, callback);
	}

	public final void queryPayResult(int chargeType, String orderID, ChargeFailInfo callback) {
		startQuery(chargeType, orderID, callback);
	}

	// 提示确认后按已提交结束
	void onTipConfirmed() {
		host.showSubmitted();
	}

	// 次数用完后按用户选择重新查询
	void requery() {
		// Clears cancelled and restores maxTimes before posting message 2 at once.
		cancelled = false;
		remainingTimes = maxTimes;
		handler.sendEmptyMessage(2);
	}
}
