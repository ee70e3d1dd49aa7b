/*
 * Switches the charge page to custom-amount mode when the amount field gains focus. It shows the
 * zero tip, restores the previously highlighted grid cell to its normal look and sets
 * selectedDenoIndex to -1.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

/**
 * Clears the deno selection when the input gets focus
 * 
 * 
 */
final class InputFocusListener implements View.OnFocusChangeListener {

    final ChargeHandler outer;

    InputFocusListener(ChargeHandler handler) {
        super();
        outer = handler;
    }

    @Override
    public final void onFocusChange(View view, boolean inputFocused) {
        // Losing focus does nothing, so the selection stays cleared until a cell is tapped.
        if (inputFocused) {
            outer.inputFocused = true;
            outer.updateTipText(0);
            if (outer.selectedDenoIndex != -1) {
                View mainViewGroup = outer.denoGrid.getChildAt(outer.selectedDenoIndex);
                View buttonBackground = mainViewGroup.findViewById(ResourceIds.getId("btn"));
                TextView textView = (TextView) mainViewGroup.findViewById(ResourceIds
                        .getId("text"));
                buttonBackground.setBackgroundDrawable(BackgroundDrawables.denoNormalBackground());
                textView.setTextColor(Color.parseColor("#535353"));
            }
            // -1 tells both listeners that no cell needs resetting; amountCents keeps its old
            // value until checkAmount or a tap sets it.
            outer.selectedDenoIndex = -1;
        }
    }
}
