/*
 * Click handler that resets payActivity.selectedIndex to -1 and builds a PayRequest from the
 * selected item's type id and the selected channel's code. It runs prepareBase then prepareExtras
 * and passes the request to payActivity.startPay.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.mobile.protocol.request.PayRequest;

final class SubmitOrderClickListener implements View.OnClickListener {
    final CheckoutPage activity;

    SubmitOrderClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onClick(View view) {
        activity.payActivity.selectedIndex = -1;
        PayRequest request = new PayRequest();
        request.setTypeId(activity.payActivity.selectedItem.getTypeId());
        request.setChannelCode(activity.payActivity.selectedChannel.getChannelCode());
        request.prepareBase();
        request.prepareExtras();
        // The account is set only when payAccount is neither null nor empty.
        if (!TextUtils.isEmpty(activity.payActivity.payAccount)) {
            request.setAccount(activity.payActivity.payAccount);
        }
        activity.payActivity.startPay(request);
    }
}
