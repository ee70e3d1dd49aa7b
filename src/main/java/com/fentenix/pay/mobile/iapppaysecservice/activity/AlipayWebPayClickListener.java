/*
 * Handles the web-pay button of the Alipay method dialog by dispatching the owning controller's
 * Alipay payment with type 20, the alternative to client type 1.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class AlipayWebPayClickListener extends DialogButtonListener {
   final AlipayMethodChooser parent;

   AlipayWebPayClickListener(AlipayMethodChooser parent) {
      this.parent = parent;
   }

   @Override
   public final void onDlgClick(View view) {
      PaymentDispatcher.dispatchAlipay(this.parent.owner, 20);
   }
}
