package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PayResult;

/**
 * Answer to a card charge request (types 2, 8 and 11): a refusal is shown; an accepted card has
 * the charge result of the returned order polled, and when it is credited the page context
 * refreshes.
 */
final class CardPayStepHandler implements RequestCallback {
	final BaseChargeHandler chargeHandler;
	final int chargeType;

	CardPayStepHandler(BaseChargeHandler chargeHandler, int chargeType) {
		this.chargeHandler = chargeHandler;
		this.chargeType = chargeType;
	}

	@Override
	public final void onResult(Object response) {
		BaseResponse result = (BaseResponse) response;
		// Any non-zero code is a refusal: its message is shown, and no charge query starts.
		if (result.getRetCode() != 0) {
			// no answer or no message: the network message, as ChargeQueryTask shows
			ResourceHelper.init(chargeHandler.base.hub.activity);
			String msg = TextUtils.isEmpty(result.getResultMessage()) ? ResourceHelper.getString("pay_network_unconnent") : result.getResultMessage();
			Toast.makeText(chargeHandler.base.hub.activity, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only with a zero code.
		Logger.log("UserChargeHelper", "cardCharge()", "card charge finish and start query chargeResult");
		// A zero code means the response is a PayResult. Its tradeNo names the order that is
		// polled, under the same charge type that was requested.
		new ChargeQueryController(chargeHandler.base.hub).startQuery(chargeType, ((PayResult) result).tradeNo, null, new RefreshListener(this));
	}
}
