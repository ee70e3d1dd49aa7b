/*
 * Pay button handler for CardChargeView. It reads the amount at the host's selectedIndex from the
 * list matching the channel type, then starts a HuajianChargeTask with that amount and type.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;

final class ChargeButtonListener implements View.OnClickListener {
    final CardChargeView host;

    ChargeButtonListener(CardChargeView outer) {
        this.host = outer;
    }

    @Override
    public final void onClick(View clickedView) {
        int channelType = this.host.channelInfo.type;
        int amount = channelType == 16 ? Integer.parseInt((String) this.host.mobileDenoList.get(this.host.selectedIndex))
                : channelType == 17 ? Integer.parseInt((String) this.host.unicomDenoList.get(this.host.selectedIndex))
                : Integer.parseInt(((PayConfigHelper.ChannelEntry) this.host.channelList.get(this.host.selectedIndex)).code);
        // The raw denomination is passed, not the fee-reduced selectedAmount shown in the tip.
        new HuajianChargeTask(this, this.host.chargeParams.controller, amount, channelType).start();
    }
}
