/*
 * Click handler bound to one PayItem: it hands the page, the item and the item's typeId as a
 * string to PaymentDispatcher.dispatch, with no other type ids appended.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;

final class PayTypeClickListener implements View.OnClickListener {
    final CheckoutPage activity;
    final PayItem payType;

    PayTypeClickListener(CheckoutPage checkoutpage, PayItem payitem) {
        activity = checkoutpage;
        payType = payitem;
    }

    @Override
    public final void onClick(View view) {
        PaymentDispatcher.dispatch(activity, payType, (new StringBuilder()).append(payType.typeId).toString());
    }
}
