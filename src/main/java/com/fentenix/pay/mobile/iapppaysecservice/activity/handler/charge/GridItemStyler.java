/*
 * Gives the first cell of CardChargeView's denomination grid the selected colors, matching the
 * default selectedIndex of 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class GridItemStyler implements Runnable {
    final CardChargeView host;

    GridItemStyler(CardChargeView outer) {
        this.host = outer;
    }

    @Override
    public final void run() {
        // Posted from initView after the adapter is set, so the grid's child views exist when this
        // runs.
        View firstChild = this.host.amountGrid.getChildAt(0);
        View buttonBg = firstChild.findViewById(ResourceIds.getId("btn"));
        TextView amountText = (TextView) firstChild.findViewById(ResourceIds.getId("text"));
        buttonBg.setBackgroundColor(Color.parseColor("#fec10a"));
        amountText.setTextColor(Color.parseColor("#ffffff"));
    }
}
