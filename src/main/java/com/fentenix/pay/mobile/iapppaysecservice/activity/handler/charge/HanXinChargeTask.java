/*
 * Runs a charge through the HanXinHandler plugin without querying the result right away. Its
 * startPay override only installs a HanXinResultCallback as the controller's chargeCallback, and
 * that callback queries the result when onComplete is called.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2.HanXinHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class HanXinChargeTask extends HanXinHandler {
    final PayButtonClickListener parent;

    HanXinChargeTask(PayButtonClickListener parent, PayHubController hub, String productName, String transactionId, int amount, int coinAmount) {
        super(hub, productName, transactionId, null, amount, coinAmount);
        this.parent = parent;
    }

    @Override
    public final void startPay() {
        Logger.log("UserChargeHelper", "loadAliChargeView()", "HanXin charge not query chargeResult");
        // This assignment replaces any callback the controller already held.
        this.parent.presenter.chargeParams.controller.chargeCallback = new HanXinResultCallback(this);
    }
}
