package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * 去充值 on the balance-too-low tip: records analytics event 1401, then loads the charge list and
 * opens the charge type page over the page the pay was chosen on.
 */
final class GoChargeClickListener extends DialogButtonListener {
   final PayHubController owner;

   GoChargeClickListener(PayHubController owner) {
      this.owner = owner;
   }

   @Override
   public final void onDlgClick(View view) {
      AnalyticsTracker.getInstance(this.owner.activity).track(1401);
      // When the pay was chosen on no page, only the analytics event is recorded.
      if(this.owner.cardChargeParams != null) {
         // after the recharge, the balance pay goes on (ChargeQueryTask)
         this.owner.couponTipPending = true;
         // With needsRefresh set, run drops the order info first, so the list loads afresh before
         // GoChargeCallback pushes the page.
         this.owner.cardChargeParams.handler.run(new GoChargeCallback(this));
      }

   }
}
