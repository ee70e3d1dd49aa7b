/*
 * Holds the polling state for a charge-status query: the delay, the attempt limit, the remaining
 * attempts, timing marks and a cancel flag. startQuery builds the order and a ChargeQueryTask and
 * posts message 1 to the handler. ChargeQueryTask then reads and updates these package-visible
 * fields, re-posting message 1 after periodMillis or setting cancelled. requery restarts the count
 * once attempts run out, and doQuery sends a query only while cancelled is false.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.engine.RequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ChargeFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ChargeQueryController {

	//查询充值信息
	public ChargeQueryController(PayHubController host)
	{
		this.host=host;
		this.activity=host.activity;
		this.prefs= new PrefsStore(this.activity);
		// A missing setting gives 5 seconds (5000 ms); a value that does not parse leaves 3
		// seconds (3000 ms).
		int periodSeconds = 3;
		try{
			periodSeconds = Integer.parseInt(prefs.getString("query_pertime_period", "5"));  //delay time
		}catch(Exception ex){
			Logger.debug("periodSeconds" + ex.toString());
		}

		periodMillis = periodSeconds * 1000;

		try{
			// A missing or unparsable query_max_times gives 3 attempts.
			maxTimes = Integer.parseInt(prefs.getString("query_max_times", "3"));
		}catch(Exception ex){
			maxTimes = 3;
		}
		remainingTimes = maxTimes;
	}

	//未取消时发起一次查询
	void doQuery(PayOrder order, ProgressCallback task) {
		// Once cancelled is set, a call here sends nothing until requery clears the flag.
		if (!cancelled) {
			RequestDispatcher.getInstance().sendQuery(host, order, task);
		}
	}

	//开始查询充值信息
	public final void startQuery(int chargeType, String orderId, ChargeFailInfo callback, ChargeCallback listener){

			// startDate is recorded only when a timeout checker is given, since ChargeQueryTask
			// compares dates only in that case.
			if(callback != null){
				this.startDate = new Date();
				Logger.debug("startDate: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(this.startDate));
			}
			this.order=new PayOrder();
			this.order.setOrderId(orderId);
			ResourceHelper.init(activity);
			String tips = ResourceHelper.getString("pay_card_charging", new Object[0]);
			queryTask = new ChargeQueryTask(this, activity, tips, listener, callback, chargeType);

			// Message 1 is posted at once; later posts of it come from ChargeQueryTask with the
			// periodMillis delay.
			handler.sendEmptyMessage(1);

	}

	public final void query(int chargeType, String orderId, ChargeFailInfo callback, ChargeCallback listener) {
		startQuery(chargeType, orderId, callback, listener);
	}

	public final void start(int chargeType, String orderId, ChargeFailInfo callback, ChargeCallback listener) {
		startQuery(chargeType, orderId, callback, listener);
	}

	//次数用完后按用户选择重新查询
	void requery() {
		// Clears cancelled and restores the full attempt count before posting message 1 at once.
		cancelled = false;
		remainingTimes = maxTimes;
		handler.sendEmptyMessage(1);
	}

	int periodMillis; //查询的延迟时间

	int maxTimes; //查询的最大次数

	private PrefsStore prefs;

	int remainingTimes; //查询的次数

	PayOrder order;

	PayHubController host;

	Activity activity;

	ProgressCallback queryTask;

	Date startDate;

	Date endDate;

	boolean cancelled=false;

	//处理延迟查询
	Handler handler = new ChargeQueryHandler(this);

}
