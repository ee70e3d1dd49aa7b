/*
 * Highlights the first denomination cell once the grid has cells, using the same colours
 * DenoItemClickListener gives a tapped cell.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class HighlightFirstDenoRunnable implements Runnable {

    final ChargeHandler outer;

    HighlightFirstDenoRunnable(ChargeHandler handler) {
        super();
        outer = handler;
    }

    @Override
    public final void run() {
        // Runs from a post in initView, which happens only when the settings gave at least one
        // label, so cell 0 is expected to exist.
        View gridLayoutView = outer.denoGrid.getChildAt(0);
        View view = gridLayoutView.findViewById(ResourceIds.getId("btn"));
        TextView textview = (TextView) gridLayoutView
                .findViewById(ResourceIds.getId("text"));
        view.setBackgroundColor(Color.parseColor("#fec10a"));
        textview.setTextColor(Color.parseColor("#ffffff"));
    }
}
