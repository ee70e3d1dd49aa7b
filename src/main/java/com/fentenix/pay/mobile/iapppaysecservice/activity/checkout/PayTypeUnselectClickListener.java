/*
 * Behaves exactly like PayTypeDeselectClickListener: removes the item's id from
 * payActivity.selectedTypeIds and dispatches that id followed by the remaining ids, each prefixed
 * by '#'.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;

import java.util.Iterator;

final class PayTypeUnselectClickListener implements View.OnClickListener {
    final CheckoutPage activity;
    final PayItem payType;

    PayTypeUnselectClickListener(CheckoutPage checkoutpage, PayItem payitem) {
        activity = checkoutpage;
        payType = payitem;
    }

    @Override
    public final void onClick(View view) {
        // The shared collection keeps the removal after this click returns.
        activity.payActivity.selectedTypeIds.remove((new StringBuilder()).append(payType.typeId).toString());
        String joined = (new StringBuilder()).append(payType.typeId).toString();
        String s;
        // Item id 2 with remaining ids 4 and 6 yields "2#4#6"; with none left, just "2".
        for (Iterator iterator = activity.payActivity.selectedTypeIds.iterator(); iterator.hasNext(); joined = (new StringBuilder()).append(joined).append("#").append(s).toString()) {
            s = (String)iterator.next();
        }

        PaymentDispatcher.dispatch(activity, payType, joined);
    }
}
