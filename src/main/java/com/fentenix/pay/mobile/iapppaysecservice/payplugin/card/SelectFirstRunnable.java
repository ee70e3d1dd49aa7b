/*
 * Runnable that makes the first denomination the current choice. It sets denoIndex to 0 and calls
 * resetDenoHighlight, then paints child 0 of denoGrid in the selected colors. The colors are set
 * only after resetDenoHighlight returns.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class SelectFirstRunnable implements Runnable {

    final CardPayPage panel;

    SelectFirstRunnable(CardPayPage panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.denoIndex = 0;
        panel.resetDenoHighlight();

        // The grid must already hold at least one item view here, or getChildAt(0) yields null and
        // the lookups fail.
        View itemView = this.panel.denoGrid.getChildAt(0);
        View btn = itemView.findViewById(ResourceIds.getId("btn"));
        TextView title = (TextView) itemView.findViewById(ResourceIds
                .getId("text"));

        btn.setBackgroundColor(Color.parseColor("#fec10a"));
        title.setTextColor(Color.parseColor("#ffffff"));
    }
}
