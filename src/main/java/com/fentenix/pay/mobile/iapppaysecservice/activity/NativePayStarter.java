/*
 * When order data is ready, builds the product text as the pay info's name and description joined
 * by a space, then starts a NativePayTask with the order id, fee code and pay amount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;

final class NativePayStarter implements ChargeCallback {
   final PayHubController owner;
   final CardChargeParams data;

   NativePayStarter(PayHubController owner, CardChargeParams data) {
      this.owner = owner;
      this.data = data;
   }

   @Override
   public final void onComplete() {
      String productText = this.owner.payInfo.getProductName() + " " + this.owner.payInfo.getProductDesc();
      (new NativePayTask(this, this.owner, productText, this.owner.payInfo.getOrderId(), this.owner.feeStrategy.getFeeCode(), this.owner.payAmount)).pay();
   }
}
