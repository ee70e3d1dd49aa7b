/*
 * HanXinHandler subclass created by NativePayStarter, which passes 0 as the last base argument and
 * drives it through pay(). Its startPay override is empty.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2.HanXinHandler;

final class NativePayTask extends HanXinHandler {
   final NativePayStarter parent;

   NativePayTask(NativePayStarter parent, PayHubController controller, String productText, String orderId, String feeCode, int amount) {
      super(controller, productText, orderId, feeCode, amount, 0);
      this.parent = parent;
   }

   @Override
   public final void startPay() {
   }
}
