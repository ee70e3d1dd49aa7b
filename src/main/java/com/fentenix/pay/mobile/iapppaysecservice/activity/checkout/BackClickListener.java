/*
 * Click handler that records analytics event 1207 through the tracker of the host activity, then
 * calls onExit on the owning CheckoutPage, in that order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;

final class BackClickListener implements View.OnClickListener {
    final CheckoutPage activity;

    BackClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(activity.payActivity.activity).track(1207);
        activity.onExit();
    }
}
