/*
 * Click handler that records event 1206 for the host activity and calls payActivity.closePage, the
 * same steps LoginRequiredClickListener takes while LoginState.isLoginForUser is false.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;

final class RetryClickListener implements View.OnClickListener {
    final CheckoutPage activity;

    RetryClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(activity.payActivity.activity).track(1206);
        activity.payActivity.closePage();
    }
}
