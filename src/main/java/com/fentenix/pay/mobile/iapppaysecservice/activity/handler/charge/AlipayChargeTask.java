/*
 * Connects an AlipayPaymentBase payment back to the charge page. ChargeHandler creates it with the
 * amount in cents and an item id. When the result arrives, onResult may add the handler's
 * coinAmount to the hub balance, then asks the charge params to refresh.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPaymentBase;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * The Alipay charge helper
 * 
 */
final class AlipayChargeTask extends AlipayPaymentBase {

    /**
     * The page that started this charge; its params and coinAmount are read when the result
     * arrives.
     */
    final ChargeHandler outer;

    AlipayChargeTask(ChargeHandler handler, PayHubController controller,
            PayInfo payInfo, int cents, String appid, int itemId) {
        super(controller, payInfo, true, cents, appid, null, itemId);
        outer = handler;
    }

    @Override
    public final void onResult(String resultCode, String msg) {
        // A result counts as failed only when both the code and the message are non-empty; in that
        // case the method logs and returns without touching the balance or refreshing.
        if (!TextUtils.isEmpty(resultCode) && !TextUtils.isEmpty(msg)) {
            Logger.log("UserChargeHelper",
                    "loadAliChargeView()", "aliapy charge fail");
            return;
        }
        Logger.log("UserChargeHelper",
                "loadAliChargeView()", "aliapy charge finish and start query chargeResult");
        // Refresh the balance; after a charge query (it names the order) the query has set it
        if (msg == null)
            outer.params.payHub.balance += outer.coinAmount;
        outer.params.refreshCharge();
    }
}
