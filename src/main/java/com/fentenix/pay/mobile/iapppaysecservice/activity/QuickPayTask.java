/*
 * Quick-pay handler subclass whose result callback separates failure from the register prompt.
 * When both code and result are non-empty, the result goes to
 * PayResultQueryController.pendingResult and is logged. Otherwise it sets isFastPayNeedReg on the
 * owner before showing the register lead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.quickpay.QuickPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class QuickPayTask extends QuickPayHandler {
   final QuickPayStarter parent;

   QuickPayTask(QuickPayStarter parent, PayHubController controller, String productText, String orderId, String feeCode, int amount) {
      super(controller, productText, orderId, feeCode, amount, 0);
      this.parent = parent;
   }

   @Override
   public final void onPayResult(String code, String result) {
      if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(result)) {
         PayResultQueryController.pendingResult = result;
         Logger.log("一键支付失败");
      } else {
         this.parent.owner.isFastPayNeedReg = true;
         this.parent.owner.showLeadRegister();
      }

   }
}
