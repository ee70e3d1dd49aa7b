/*
 * Does exactly what BackClickListener does: it tracks event 1207 for the host activity, then calls
 * onExit on the owning CheckoutPage.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;

final class CloseClickListener implements View.OnClickListener {
    final CheckoutPage activity;

    CloseClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(activity.payActivity.activity).track(1207);
        activity.onExit();
    }
}
