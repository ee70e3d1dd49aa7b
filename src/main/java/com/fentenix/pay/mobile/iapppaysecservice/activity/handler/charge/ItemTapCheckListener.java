package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.protocol.bean.PayItem;

/**
 * Starts a charge for the bound PayItem. The local code value is never used.
 */
final class ItemTapCheckListener implements View.OnClickListener {
    final PayItem item;
    final ChargeTypePage owner;
    ItemTapCheckListener(ChargeTypePage o, PayItem i) { owner = o; item = i; }

    @Override
    public final void onClick(View view) {
        int code = item.id;
        owner.startCharge(item);
    }
}
