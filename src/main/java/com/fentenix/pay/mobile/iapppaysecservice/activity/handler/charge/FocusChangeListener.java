/*
 * Switches the game-card form into typed-amount mode whenever the amount field gains focus; losing
 * focus changes nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class FocusChangeListener implements View.OnFocusChangeListener {
    final GameCardChargeHandler page;

    FocusChangeListener(GameCardChargeHandler h) {
        page = h;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            View childAt;
            View inflate;
            TextView textView;
            // inputFocused set to true tells the submit handlers to read the typed amount.
            page.inputFocused = true;
            // The shown charge amount drops to 0 until a typed value replaces it.
            page.showChargeAmount(0);
            // If a grid cell was selected, its highlight is removed and the hints are cleared.
            // selectedIndex keeps its value, so a later grid tap clears that same cell again.
            if (page.selectedIndex != -1) {
                childAt = page.denominationGrid.getChildAt(page.selectedIndex);
                inflate = childAt.findViewById(ResourceIds.getId("btn"));
                textView = (TextView) childAt.findViewById(ResourceIds.getId("text"));
                inflate.setBackgroundDrawable(BackgroundDrawables.getDefault());
                textView.setTextColor(Color.parseColor("#535353"));
                page.updateHints("");
            }
        }
    }
}
