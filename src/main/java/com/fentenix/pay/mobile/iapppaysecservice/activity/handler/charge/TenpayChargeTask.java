/*
 * Connects a TenpayPayTask back to the charge page. When the payment finishes, it adds the
 * handler's coinAmount to the hub balance if no message was returned, then calls refreshCharge on
 * the params.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenpayPayTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.RequestParams;

/*
 * The Tenpay charge helper 
 */
final class TenpayChargeTask extends TenpayPayTask{

    /**
     * The page that started this charge; its params and coinAmount are read when the result
     * arrives.
     */
    final ChargeHandler outer;

    TenpayChargeTask(ChargeHandler handler, PayHubController controller, RequestParams requestParams) {
        super(controller, requestParams);
        outer = handler;
    }

    @Override
    public final void onPayResult(String resultCode, String msg) {
        // Unlike AlipayChargeTask, a non-empty result code alone counts as failure and ends the
        // method with only a log entry.
        if (!TextUtils.isEmpty(resultCode)) {
            Logger.log("UserChargeHelper", "loadAliChargeView()", "tenpay charge fail");
            return;
        }
        Logger.log("UserChargeHelper", "loadAliChargeView()", "tenpay charge finish and start query chargeResult");
        //Refresh the balance; after a charge query (it names the order) the query has set it
        if (msg == null)
            outer.params.payHub.balance += outer.coinAmount;
        outer.params.refreshCharge();
    }
}
