/*
 * Click handler that acts only while LoginState.isLoginForUser is false: it records event 1206 for
 * the host activity and then calls payActivity.closePage.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.openid.LoginState;
import com.fentenix.pay.analytics.AnalyticsTracker;

final class LoginRequiredClickListener implements View.OnClickListener {
    final CheckoutPage activity;

    LoginRequiredClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onClick(View view) {
        // With the flag true the click is ignored and nothing is tracked.
        if (!LoginState.isLoginForUser)
        {
            AnalyticsTracker.getInstance(activity.payActivity.activity).track(1206);
            activity.payActivity.closePage();
            return;
        } else
        {
            return;
        }
    }
}
