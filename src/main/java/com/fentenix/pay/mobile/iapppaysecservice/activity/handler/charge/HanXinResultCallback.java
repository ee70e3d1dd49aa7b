/*
 * Callback installed by HanXinChargeTask.startPay; on completion it asks the presenter's charge
 * params to query the charge result and leaves the balance unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;

final class HanXinResultCallback implements ChargeCallback {
    final HanXinChargeTask task;

    HanXinResultCallback(HanXinChargeTask outer) {
        this.task = outer;
    }

    @Override
    public final void onComplete() {
        this.task.parent.presenter.chargeParams.queryChargeResult();
    }
}
