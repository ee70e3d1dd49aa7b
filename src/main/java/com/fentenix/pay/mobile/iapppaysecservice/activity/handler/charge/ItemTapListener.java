package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.protocol.bean.PayItem;

/**
 * Tap on a charge type of the recharge page (its cell or its bound-card view, in either grid):
 * starts a charge for the PayItem bound when the listener was created.
 */
final class ItemTapListener implements View.OnClickListener {
    final PayItem item;
    final ChargeTypePage owner;
    ItemTapListener(ChargeTypePage o, PayItem p) { owner = o; item = p; }
    @Override
    public final void onClick(View view) { owner.startCharge(item); }
}
