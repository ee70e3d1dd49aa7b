/*
 * Handles the client-pay button of the Tenpay method dialog by dispatching the owning controller's
 * Tenpay payment with type 9, the same type used when the service is installed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class TenpayClientClickListener extends DialogButtonListener {
   final TenpayMethodChooser parent;

   TenpayClientClickListener(TenpayMethodChooser parent) {
      this.parent = parent;
   }

   @Override
   public final void onDlgClick(View view) {
      PaymentDispatcher.dispatchTenpay(this.parent.owner, 9);
   }
}
