/*
 * Moves the highlight in CardChargeView's denomination grid to the tapped cell and refreshes the
 * fee tip for that amount. The position is stored in the host's selectedIndex, which
 * ChargeButtonListener reads when the pay button is pressed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final CardChargeView host;

    AmountItemClickListener(CardChargeView outer) {
        this.host = outer;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        int amountValue;
        // selectedIndex starts at 0 in CardChargeView, so the first tap restores the plain look of
        // cell 0, which GridItemStyler highlighted; only -1 skips this reset.
        if (this.host.selectedIndex != -1) {
            View previousItem = this.host.amountGrid.getChildAt(this.host.selectedIndex);
            View unselectedBg = previousItem.findViewById(ResourceIds.getId("btn"));
            TextView previousText = (TextView) previousItem.findViewById(ResourceIds.getId("text"));
            unselectedBg.setBackgroundDrawable(BackgroundDrawables.getGridItemBackground());
            previousText.setTextColor(Color.parseColor("#535353"));
        }
        View clickedItem = this.host.amountGrid.getChildAt(pos);
        View selectedBg = clickedItem.findViewById(ResourceIds.getId("btn"));
        TextView selectedText = (TextView) clickedItem.findViewById(ResourceIds.getId("text"));
        selectedBg.setBackgroundColor(Color.parseColor("#fec10a"));
        selectedText.setTextColor(Color.parseColor("#ffffff"));
        this.host.selectedIndex = pos;
        // The amount comes from the same list that produced the grid labels, so a position maps
        // back to its entry: type 16 reads the mobile list, type 17 the unicom list, and every
        // other type the code of the config channel entry at that position.
        if (this.host.channelInfo.type == 16) {
            amountValue = Integer.parseInt((String) this.host.mobileDenoList.get(pos));
        } else if (this.host.channelInfo.type == 17) {
            amountValue = Integer.parseInt((String) this.host.unicomDenoList.get(pos));
        } else {
            amountValue = Integer.parseInt(((PayConfigHelper.ChannelEntry) this.host.channelList.get(pos)).code);
        }
        this.host.updateFeeText(amountValue);
    }
}
