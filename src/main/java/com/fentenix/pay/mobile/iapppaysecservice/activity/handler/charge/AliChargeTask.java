/*
 * Hands a charge to the AliChargeHandler plugin and reacts to its result. A result with an empty
 * error code or empty feedback counts as finished: the controller's balance is raised by the
 * presenter's coin amount and the charge params query the charge result. Any other result is only
 * logged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alicharge.AliChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class AliChargeTask extends AliChargeHandler {
    final PayButtonClickListener parent;

    AliChargeTask(PayButtonClickListener parent, PayHubController hub, String productName, String transactionId, int amount, int coinAmount) {
        // The fourth super argument is null for every charge started through this class.
        super(hub, productName, transactionId, null, amount, coinAmount);
        this.parent = parent;
    }

    @Override
    public final void onPayResult(String errorCode, String feedback) {
        if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(feedback)) {
            Logger.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge finish and start query chargeResult");
            this.parent.presenter.chargeParams.controller.balance = this.parent.presenter.chargeParams.controller.balance + this.parent.presenter.coinAmount;
            this.parent.presenter.chargeParams.queryChargeResult();
            return;
        }
        Logger.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge fail");
    }
}
