/*
 * Charge callback that calls refresh on the base of the owning CardPayStepHandler's chargeHandler
 * once a charge completes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;

final class RefreshListener implements ChargeCallback {
    final CardPayStepHandler owner;
    RefreshListener(CardPayStepHandler o) { owner = o; }
    @Override
    public final void onComplete() { owner.chargeHandler.base.refresh(); }
}
