/*
 * Button handler for the pricing failure tip. When the owning RemotePricingCallback was built with
 * endPayOnFail, it logs and shows the hub's pay-fail screen; otherwise the click does nothing
 * here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class PricingFailListener extends DialogButtonListener {
    final RemotePricingCallback parent;

    PricingFailListener(RemotePricingCallback rpc) {
        this.parent = rpc;
    }

    @Override
    public final void onDlgClick(View v) {
        if (this.parent.endPayOnFail) {
            Logger.log("PayActivity", "remotePricing()", "pricing fail");
            this.parent.activity.showPayFail();
        }
    }
}
