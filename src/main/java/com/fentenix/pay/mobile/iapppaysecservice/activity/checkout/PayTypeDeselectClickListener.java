/*
 * Click handler bound to one PayItem that drops its id from payActivity.selectedTypeIds, then
 * dispatches a string listing that id first and every remaining id after it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;

import java.util.Iterator;

final class PayTypeDeselectClickListener implements View.OnClickListener {
    final CheckoutPage activity;
    final PayItem payType;

    PayTypeDeselectClickListener(CheckoutPage checkoutpage, PayItem payitem) {
        activity = checkoutpage;
        payType = payitem;
    }

    @Override
    public final void onClick(View view) {
        // The removal mutates the shared payActivity collection, so the id stays absent for later
        // clicks.
        activity.payActivity.selectedTypeIds.remove((new StringBuilder()).append(payType.typeId).toString());
        String joined = (new StringBuilder()).append(payType.typeId).toString();
        String s;
        // With remaining ids 3 and 7 and item id 5, the string becomes "5#3#7".
        for (Iterator iterator = activity.payActivity.selectedTypeIds.iterator(); iterator.hasNext(); joined = (new StringBuilder()).append(joined).append("#").append(s).toString()) {
            s = (String)iterator.next();
        }

        PaymentDispatcher.dispatch(activity, payType, joined);
    }
}
