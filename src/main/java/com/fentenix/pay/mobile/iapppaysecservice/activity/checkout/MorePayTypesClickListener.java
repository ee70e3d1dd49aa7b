/*
 * Builds an analytics label from the payActivity selection and records events 1205 (with the
 * label) and 1301. It then replaces CheckoutPage.currentPage with the page of a freshly started
 * PayTypeHandler, after pushing the old page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayTypeHandler;

import java.util.Iterator;

/**
 * More pay types: it reports which pay types were offered, then pushes the current page and opens
 * the pay type page.
 */
final class MorePayTypesClickListener implements View.OnClickListener {
    final CheckoutPage activity;

    MorePayTypesClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onClick(View view) {
        Object obj = "";
        // A selected pay type's id wins; otherwise the ids in selectedTypeIds are joined; with
        // neither, the label stays the empty string.
        if (activity.payActivity.selectedPayType != null) {
            obj = (new StringBuilder()).append(activity.payActivity.selectedPayType.typeId).toString();
        } else
        if (!activity.payActivity.selectedTypeIds.isEmpty()) {
            // type ids joined by '#'
            String joined = "";
            String s;
            // Each id is appended after a '#', so ids 1 and 4 build "#1#4".
            for (Iterator iterator = activity.payActivity.selectedTypeIds.iterator(); iterator.hasNext(); joined = (new StringBuilder()).append(joined).append("#").append(s).toString()) {
                s = (String)iterator.next();
            }

            // The non-empty check guarantees a leading '#', which substring(1) strips: "#1#4"
            // becomes "1#4".
            obj = joined.substring(1);
        }
        AnalyticsTracker.getInstance(activity.payActivity.activity).track(1205, ((String) (obj)));
        AnalyticsTracker.getInstance(activity.payActivity.activity).track(1301);
        activity.pageStack.push(activity.currentPage);
        PayTypeHandler handler = new PayTypeHandler(activity);
        handler.start();
        activity.currentPage = handler.currentPage;
        activity.currentPage.pageId = 1301;
    }
}
