package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.protocol.bean.PayItem;

/**
 * Starts a charge for the bound PayItem. The id read here is never used.
 */
final class ItemTapLogListener implements View.OnClickListener {
    final PayItem item;
    final ChargeTypePage owner;
    ItemTapLogListener(ChargeTypePage p, PayItem i) { owner = p; item = i; }

    @Override
    public final void onClick(View view) {
        int code = item.id;
        owner.startCharge(item);
    }
}
