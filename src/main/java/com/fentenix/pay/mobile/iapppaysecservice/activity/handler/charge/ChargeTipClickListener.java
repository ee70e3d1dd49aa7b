/*
 * Shows a TipDialog that cannot be cancelled, carrying the pay_charge_tip string, when the tip
 * view on ChargeTypePage is clicked; ResourceHelper is initialised with the host activity just
 * before the lookup.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;

final class ChargeTipClickListener implements View.OnClickListener {
    final ChargeTypePage owner;
    ChargeTipClickListener(ChargeTypePage o) { owner = o; }

    @Override
    public final void onClick(View view) {
        TipDialog dialog = new TipDialog(owner.base.host.activity);
        ResourceHelper.init(owner.base.host.activity);
        dialog.setMessage(ResourceHelper.getString("pay_charge_tip")).makeNotCancelable().show();
    }
}
