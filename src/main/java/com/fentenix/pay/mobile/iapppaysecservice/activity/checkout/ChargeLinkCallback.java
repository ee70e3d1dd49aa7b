package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.ChargeTypePage;

/**
 * Once the charge list has loaded, it clears the refresh flag and opens the charge type page on top of
 * the current one.
 */
final class ChargeLinkCallback implements ChargeCallback {
    final CheckoutPage activity;

    ChargeLinkCallback(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onComplete() {
        // Cleared before the page opens, so later charges from the checkout page reuse the loaded
        // list.
        activity.payActivity.needsRefresh = false;
        // Pushed before the new page replaces it, so back returns to checkout.
        activity.pageStack.push(activity.currentPage);
        // Built on the checkout context, so it shares its page stack and hub.
        ChargeTypePage chargetypepage = new ChargeTypePage(activity);
        chargetypepage.start();
        activity.currentPage = chargetypepage.currentPage;
        // Read after start(), which sets chargetypepage.currentPage.
        activity.currentPage.pageId = 2301;
    }
}
