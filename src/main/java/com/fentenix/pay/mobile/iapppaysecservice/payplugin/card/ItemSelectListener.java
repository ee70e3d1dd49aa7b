/*
 * Moves the highlight in the denomination grid when an item is clicked. If an item was chosen
 * before, its child goes back to the normal drawable and gray text. The clicked child then gets
 * the selected colors, and its position is stored in denoIndex and passed to updateHints.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class ItemSelectListener implements AdapterView.OnItemClickListener {

    final CardPayPage panel;

    ItemSelectListener(CardPayPage panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        // A denoIndex of -1 means nothing is chosen yet, so there is no earlier child to reset.
        if (this.panel.denoIndex != -1) {

            // 将原来选中项重新设置为默认背景
            View itemView = this.panel.denoGrid
                    .getChildAt(this.panel.denoIndex);
            View btn = itemView.findViewById(ResourceIds.getId("btn"));
            TextView title = (TextView) itemView.findViewById(ResourceIds
                    .getId("text"));

            btn.setBackgroundDrawable(BackgroundDrawables.getNormal());
            title.setTextColor(Color.parseColor("#535353"));
        }

        // 将选中项设置为选中背景
        View itemView = this.panel.denoGrid.getChildAt(position);
        View btn = itemView.findViewById(ResourceIds.getId("btn"));
        TextView title = (TextView) itemView.findViewById(ResourceIds
                .getId("text"));

        btn.setBackgroundColor(Color.parseColor("#fec10a"));
        title.setTextColor(Color.parseColor("#ffffff"));
        // denoIndex is set before updateHints, so the hint update and the later pay checks, which
        // read denoIndex, see the new position.
        this.panel.denoIndex = position;

        this.panel.updateHints(this.panel.denoIndex);
    }
}
