/*
 * Tenpay payment task built from the controller and request params. When both code and result are
 * non-empty, its result callback parks the result in PayResultQueryController.pendingResult and
 * logs the failure. A null or empty value in either makes the owner show the register lead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenpayPayTask;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.RequestParams;

final class TenpayOrderTask extends TenpayPayTask {
   final PayHubController owner;

   TenpayOrderTask(PayHubController controller, RequestParams params, PayHubController owner) {
      super(controller, params);
      this.owner = owner;
   }

   @Override
   public final void onPayResult(String code, String result) {
      if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(result)) {
         PayResultQueryController.pendingResult = result;
         Logger.log("tenPay pay fail");
      } else {
         this.owner.showLeadRegister();
      }

   }
}
