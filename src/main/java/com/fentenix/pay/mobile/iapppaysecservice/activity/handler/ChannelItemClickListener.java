package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;
import com.fentenix.pay.mobile.protocol.bean.PayItem;

/**
 * Tap on a pay type of the pay-type page (account, saved card or channel cell, both layouts):
 * pays with that type. No fee string is given, so the dispatch is tracked as a pay-type page pick.
 */
final class ChannelItemClickListener implements View.OnClickListener {
    final PayTypeHandler owner;
    final PayItem item;

    /**
     * Each cell gets its own listener, holding the PayItem it was built with.
     */
    ChannelItemClickListener(PayTypeHandler owner, PayItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The item paid with is the one bound at construction, not one read back from the view.
        PaymentDispatcher.dispatch(owner.params, item, null);
    }
}
