/*
 * Handles a tap on the game-card denomination grid. It switches the form to grid mode, empties the
 * typed amount, and moves the highlight from the previously selected cell to the tapped one. It
 * then selects that denomination and refreshes the card hints for it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class GridItemSelectListener implements AdapterView.OnItemClickListener {
    final GameCardChargeHandler page;

    GridItemSelectListener(GameCardChargeHandler h) {
        page = h;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        View view2;
        TextView textView;
        // Clearing inputFocused makes the submit handlers take the amount from the grid instead of the
        // text field.
        page.inputFocused = false;
        // Focus moves to the grid, away from the amount field, and the field is emptied so no
        // typed value lingers beside the grid choice.
        page.denominationGrid.requestFocus();
        page.denoEdit.setText("");
        // While selectedIndex is -1 no cell is highlighted, so nothing needs restoring.
        if (page.selectedIndex != -1) {
            View childAt = page.denominationGrid.getChildAt(page.selectedIndex);
            view2 = childAt.findViewById(ResourceIds.getId("btn"));
            textView = (TextView) childAt.findViewById(ResourceIds.getId("text"));
            view2.setBackgroundDrawable(BackgroundDrawables.getDefault());
            textView.setTextColor(Color.parseColor("#535353"));
        }
        view2 = page.denominationGrid.getChildAt(position);
        View findViewById = view2.findViewById(ResourceIds.getId("btn"));
        textView = (TextView) view2.findViewById(ResourceIds.getId("text"));
        findViewById.setBackgroundColor(Color.parseColor("#fec10a"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        // selectedIndex is updated before the two calls below, which read it. The hints get the
        // raw denomination entry, without the 元 removal the submit listeners apply.
        page.selectedIndex = position;
        page.selectDenomination(page.selectedIndex);
        GameCardChargeHandler.refreshCardHints(page, page.denominations.get(page.selectedIndex));
    }
}
