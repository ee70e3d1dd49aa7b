/*
 * Runs an SMS charge: chooses a channel entry for the amount, creates an order on the server, then
 * has the user send one text and polls a stored status to learn whether it went out. startPay
 * picks the channel and, when the fallback channel overpays, asks through a confirm dialog.
 * requestPay posts the order, and SmsQueryCallback takes the reply and registers sendReceiver.
 * SendFirstSmsListener sends the text, and HuaJianMessageHandler repeats the status check until
 * success, failure or no retries remain. The result leaves through the finishPay hooks for
 * subclasses.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.RequestParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

import java.util.Iterator;
import java.util.List;

/**
 * 华建支付
 */
public abstract class HuajianChargePlugin {

	public CardChargeParams params;

	private String payDetail;

	/**
	 * Cleared by a payItem without directPayFlag 1 or by a service fee above 100; when false, fast
	 * pay with an overpaying channel is refused.
	 */
	private boolean canPayDirect = true;

	public PayConfigHelper.ChannelEntry selectedChannel;

	String orderId;
	int amount;

	String smsKey;
	ProgressDialog progressDialog;
	PrefsStore prefs;

	IntentFilter sendFilter;
	HuaJianSendReceiver sendReceiver;

	String orderInfo;

	PayHubController activity;
	private ViewGroup container;
	private int channelType;

	public HuajianChargePlugin(PayHubController activity, ViewGroup container,
			PayItem payItem, int amount, int channelType, String payDetail) {
		this.activity = activity;
		this.amount = amount;
		this.channelType = channelType;

		this.container = container;
		this.payDetail = payDetail;

		if (payItem != null) {
			canPayDirect = payItem.directPayFlag == 1;
			// Field initializers, even those written below, run before this body, so serviceFee =
			// 0 does not overwrite this value.
			serviceFee = payItem.serviceFee;
		}

		progressDialog = new ProgressDialog(activity.activity);
		progressDialog.setMessage("正在处理中,请稍候...");
		progressDialog.setCancelable(false);
		prefs = new PrefsStore(activity.activity);
		sendFilter = new IntentFilter(HUAJIAN_SMS_SEND_ACTIOIN);
		sendReceiver = new HuaJianSendReceiver();
	}

	private List channels;

	/**
	 * Overpay when a larger channel is chosen: channel code minus amount. It stays 0 on the
	 * exact-amount path and is passed as a string to finishPay.
	 */
	int extraAmount = 0;
	int serviceFee = 0;

	/**
	 * 支付入口
	 */
	public void start() {
		startPay();
	}

	public void startPay() {
		Logger.log("HuaJianPayHandler", "handler()", "Entry huajian pay");
		selectedChannel = PayConfigHelper.getInstance(activity.activity)
				.getChannelEntry(amount, channelType);

		// A fee over 100 blocks fast pay even when directPayFlag allows it.
		if (serviceFee > 100) {
			canPayDirect = false;
		}

		// The channel search runs only with a container and no exact channel; otherwise the order
		// is requested for the exact amount.
		if (container != null && selectedChannel == null) {
			channels = PayConfigHelper.getInstance(activity.activity)
					.getChannelEntries(activity.activity);

			int needPay = amount;
			boolean extraPay = false;
			for (Iterator iter = channels.iterator(); iter.hasNext();) {
				PayConfigHelper.ChannelEntry entry = (PayConfigHelper.ChannelEntry) iter
						.next();
				// Takes the first entry in list order whose code covers the amount, not
				// necessarily the smallest: 250 against codes "100", "300", "500" picks "300", so
				// extraAmount becomes 50.
				if (Integer.parseInt(entry.code) >= needPay) {
					extraPay = true;
					selectedChannel = entry;
					break;
				}
			}

			if (extraPay) {
				if (selectedChannel != null && canPayDirect
						&& activity.fastPayEnabled) {

					final int channelAmount = Integer
							.parseInt(selectedChannel.code);
					extraAmount = channelAmount - amount;

					String aDesc = AmountFormatUtils.formatAmount(amount, "");
					String uiDesc = AmountFormatUtils.formatAmount(channelAmount, "元");

					String edouDesc = AmountFormatUtils.formatAmount(extraAmount, "");
					String edouName = activity.getYingyongdouUnit();
					ResourceHelper.init(activity.activity);
					String desc = ResourceHelper.getString("pay_deno_fast_pay", uiDesc, aDesc, edouDesc,activity.formatBalance(extraAmount), edouName);

					new ConfirmDialog(activity.activity)
							.setMessage(desc)
							.setSureListener(
									new ConfirmFastPayListener(this,
											channelAmount)).setCancelListener(new CancelFastPayListener(this)).show();
				} else {
					ResourceHelper.init(activity.activity);
					String noChargeMessage = ResourceHelper.getString("pay_deno_no_charge_to_pay");
					new TipDialog(activity.activity)
							.setMessage(noChargeMessage)
							.makeNotCancelable().show();
				}
			} else {
				String notice = "不支持该支付方式，是否跳转到账户管理?";

				ConfirmDialog fdialog = new ConfirmDialog(activity.activity);
				fdialog.setMessage(notice).setSureListener(new AccountManageListener(this)).show();

			}

		} else {
			if (container == null) {
				requestPay(amount, amount);
			} else {
				requestPay(amount, amount);
			}
		}
	}

	/**
	 * needPay becomes the order amount and retryAmount the charge amount; the reply goes to
	 * SmsQueryCallback.
	 */
	void requestPay(int needPay, int retryAmount) {

		RequestParams request = new RequestParams();
		request.amount = needPay;

		request.payType = channelType;

		// With payDetail set, the pending result held by PayResultQueryController is sent along.
		if (payDetail != null) {
			request.pendingResult = PayResultQueryController.pendingResult;
			request.payDetail = payDetail;
		}

		request.chargeAmount = retryAmount;

		request.accountInfo = activity.getPayInfo().getAccountInfo();

		new CardChargeRequester().request(activity, request, new SmsQueryCallback(this));

	}

	final void showMessage(String msg) {
		// Any exception while building or showing the tip is swallowed, so callers go on.
		try {
			TipDialog dialog = new TipDialog(activity.activity);
			dialog.setMessage(msg).makeNotCancelable()
					.setSureListener(new TipConfirmListener(this)).show();
		} catch (Exception e) {

		}
	}

	/**
	 * Remaining status polls; SmsQueryCallback sets it to 30 per order, and it is decremented on
	 * each rescheduled poll.
	 */
	int retryCount;
	/**
	 * Created at construction, so it uses the looper of the thread that builds the plugin.
	 */
	Handler retryHandler = new HuaJianMessageHandler(this);

	final static String HUAJIAN_SMS_SEND_ACTIOIN = "HUAJIAN_SMS_SEND_ACTIOIN";
	final static String HUAJIAN_SMS_DELIVERED_ACTION = "HUAJIAN_SMS_DELIVERED_ACTION";

	/**
	 * 重置短信发送状态
	 */
	final void resetSendStatus() {
		prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
	}

	/**
	 * 注销短信监听
	 */
	final void unregisterSmsReceiver() {
		Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()",
				" unregisterReceiver huajian ");
		// Must follow the registration done in SmsQueryCallback; Android throws
		// IllegalArgumentException for a receiver that is not registered.
		activity.activity.unregisterReceiver(sendReceiver);
	}

	/**
	 * Calls onPayResult, then onChargeFinish, with the same arguments; both do nothing unless
	 * overridden.
	 */
	public void finishPay(String orderId, String retryAmount) {
		onPayResult(orderId, retryAmount);
		onChargeFinish(orderId, retryAmount);
	}

	/** Result hook of the purchase flow: the SMS went out, the order can be queried. */
	public void onPayResult(String orderId, String retryAmount) {
	}

	/** Result hook of the recharge flow, same arguments as onPayResult. */
	public void onChargeFinish(String orderId, String retryAmount) {
	}
}
