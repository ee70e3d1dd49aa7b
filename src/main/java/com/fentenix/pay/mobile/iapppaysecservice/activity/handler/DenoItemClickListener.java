/*
 * Handles a tap on a denomination grid item. It makes the grid choice the active amount source,
 * moves focus to the grid, clears the typed field and restores the previously highlighted item to
 * its normal look. It then highlights the tapped item in yellow with white text, records its
 * position in pendingIndex and refreshes the card hints from that item's label.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.DrawableLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class DenoItemClickListener implements AdapterView.OnItemClickListener
{
    final CardPaymentHandler owner;

    DenoItemClickListener(CardPaymentHandler cardPaymentHandler)
    {
        super();
        owner = cardPaymentHandler;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Clearing inputFocused makes both pay click listeners read the amount from denominations
        // at pendingIndex rather than from the text field.
        owner.inputFocused = false;
        owner.denominationGrid.requestFocus();
        owner.denoFocusInput.setText("");
        if(owner.pendingIndex != -1)
        {
            View previousItem = owner.denominationGrid.getChildAt(owner.pendingIndex);
            View previousBg = previousItem.findViewById(ResourceIds.getId("btn"));
            TextView previousText = (TextView)previousItem.findViewById(ResourceIds.getId("text"));
            android.graphics.drawable.Drawable drawable = DrawableLookup.backgroundDrawables.getNormalBackground();
            previousBg.setBackgroundDrawable(drawable);
            previousText.setTextColor(Color.parseColor("#535353"));
        }
        View item = owner.denominationGrid.getChildAt(i);
        View itemBg = item.findViewById(ResourceIds.getId("btn"));
        TextView itemText = (TextView)item.findViewById(ResourceIds.getId("text"));
        itemBg.setBackgroundColor(Color.parseColor("#fec10a"));
        itemText.setTextColor(Color.parseColor("#ffffff"));
        owner.pendingIndex = i;
        CardPaymentHandler.updateCardHints(owner, owner.denominations.get(owner.pendingIndex));
    }
}
