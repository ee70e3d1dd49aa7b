/*
 * Handles the refund response. Result code 0 subtracts the pay amount from the pre-fetch account
 * and the owner's balance, then shows the register lead; other codes change nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.protocol.response.RefundResponse;

final class RefundCallback implements RequestCallback {
   final PayHubController owner;

   RefundCallback(PayHubController owner) {
      this.owner = owner;
   }

   @Override
   public final void onRefundResult(Object result) {
      RefundResponse response = (RefundResponse)result;
      if(response.resultCode == 0) {
         PreGettingDataTask.handAccount(-this.owner.payAmount);
         // For example, balance 500 and payAmount 100 leave 400.
         this.owner.balance = this.owner.balance - this.owner.payAmount;
         this.owner.showLeadRegister();
      } else {
         response.getCode();
      }

   }
}
