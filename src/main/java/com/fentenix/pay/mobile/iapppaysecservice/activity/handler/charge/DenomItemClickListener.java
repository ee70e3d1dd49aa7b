/*
 * Handles a tap on a cell of the card-charge denomination grid. It moves the highlight from the
 * previous cell to the tapped one and records the position. It then passes the denomination id at
 * that position to the host amount, the fee text and the hints.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class DenomItemClickListener implements AdapterView.OnItemClickListener {
    final CardChargeHandler handler;

    DenomItemClickListener(CardChargeHandler h) {
        handler = h;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        View view2;
        TextView textView;
        // selectedPosition is -1 before the first pick, so there is no old highlight to clear;
        // otherwise the previous cell gets its default background and grey text back.
        if (handler.selectedPosition != -1) {
            View childAt = handler.denoGrid.getChildAt(handler.selectedPosition);
            view2 = childAt.findViewById(ResourceIds.getId("btn"));
            textView = (TextView) childAt.findViewById(ResourceIds.getId("text"));
            view2.setBackgroundDrawable(BackgroundDrawables.getDefault());
            textView.setTextColor(Color.parseColor("#535353"));
        }
        view2 = handler.denoGrid.getChildAt(position);
        View findViewById = view2.findViewById(ResourceIds.getId("btn"));
        textView = (TextView) view2.findViewById(ResourceIds.getId("text"));
        findViewById.setBackgroundColor(Color.parseColor("#fec10a"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        handler.selectedPosition = position;
        // The id string is parsed and passed as is, with no scaling by 100, to both setAmount and
        // updateFeeText; updateHintsForDeno takes the position instead.
        handler.base.host.setAmount(Integer.parseInt(handler.denoIds.get(handler.selectedPosition)));
        handler.updateFeeText(Integer.parseInt(handler.denoIds.get(handler.selectedPosition)));
        handler.updateHintsForDeno(handler.selectedPosition);
    }
}
