package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * OK on the balance pay confirm: records analytics event 1402, then submits the order.
 */
final class BalancePayConfirmListener extends DialogButtonListener {
   final PayHubController owner;

   BalancePayConfirmListener(PayHubController owner) {
      this.owner = owner;
   }

   @Override
   public final void onDlgClick(View view) {
      // Recorded before submitOrder runs, so every OK click counts whatever happens to the order.
      AnalyticsTracker.getInstance(this.owner.activity).track(1402);
      this.owner.submitOrder();
   }
}
