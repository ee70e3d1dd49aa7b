/*
 * Alipay payment task whose result callback separates failure from a register prompt. It is built
 * with the controller, pay info, price, order number, app id and pay type, and passes false to the
 * base class. When both code and result are non-empty, the result is parked in
 * PayResultQueryController.pendingResult and logged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPaymentBase;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class AlipayPayTask extends AlipayPaymentBase {
   final PayHubController owner;

   AlipayPayTask(PayHubController controller, PayInfo payInfo, int price, String orderNo, String appId, int payType, PayHubController owner) {
      super(controller, payInfo, false, price, orderNo, appId, payType);
      this.owner = owner;
   }

   @Override
   public final void onResult(String code, String result) {
      // A null or empty code or result leads to the register lead instead.
      if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(result)) {
         PayResultQueryController.pendingResult = result;
         Logger.log("alipay pay error, backGround pricing error!!");
      } else {
         this.owner.showLeadRegister();
      }

   }
}
