package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * Handles the confirm button by recording analytics event 1401 and then running a state callback
 * on the pay tip view.
 */
final class GoChargeClickListener extends DialogButtonListener {
   final PayHubController owner;

   GoChargeClickListener(PayHubController owner) {
      this.owner = owner;
   }

   @Override
   public final void onDlgClick(View view) {
      AnalyticsTracker.getInstance(this.owner.activity).track(1401);
      // When no pay tip view exists, only the analytics event is recorded.
      if(this.owner.payTipView != null) {
         // after the recharge, the balance pay goes on (ChargeQueryTask)
         this.owner.couponTipPending = true;
         this.owner.payTipView.handler.run(new GoChargeCallback(this));
      }

   }
}
