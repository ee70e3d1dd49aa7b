/*
 * Handles a tap on a denomination cell. It clears the custom field and moves the highlight from
 * the previous cell to the tapped one. That denomination then becomes the current amount, which
 * updates the tip and ChargeHandler.amountCents.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

/**
 * The deno selection handler
 * 
 * 
 */
final class DenoItemClickListener implements AdapterView.OnItemClickListener {

    final ChargeHandler outer;

    DenoItemClickListener(ChargeHandler handler) {
        super();
        outer = handler;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int denoIndex, long id) {
        outer.inputFocused = false;
        outer.denoGrid.requestFocus();
        // amountInput is only set up when chargeType is not 3.
        if (outer.chargeType != 3) {
            // Clearing the field fires AmountTextWatcher, which shows the zero tip until the lines
            // below replace it.
            outer.amountInput.setText("");
        }
        // -1 means the custom field had focus and no cell is highlighted.
        if (outer.selectedDenoIndex != -1) {
            view = outer.denoGrid.getChildAt(outer.selectedDenoIndex);
            View buttonBackgroundView = view.findViewById(ResourceIds.getId("btn"));
            TextView textView = (TextView) view.findViewById(ResourceIds.getId("text"));
            buttonBackgroundView.setBackgroundDrawable(BackgroundDrawables.denoNormalBackground());
            textView.setTextColor(Color.parseColor("#535353"));
        }
        view = outer.denoGrid.getChildAt(denoIndex);
        View buttonBackgroundView = view.findViewById(ResourceIds.getId("btn"));
        TextView textView = (TextView) view.findViewById(ResourceIds.getId("text"));
        buttonBackgroundView.setBackgroundColor(Color.parseColor("#fec10a"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        outer.selectedDenoIndex = denoIndex;
        // Values are in whole units, so 50 becomes 5000 cents; the grid position is used directly
        // as the index into denoValues.
        float cents = ((Integer) outer.denoValues.get(denoIndex)).intValue() * 100;
        outer.updateTipText((int) cents);
        outer.amountCents = (int) cents;
    }
}
