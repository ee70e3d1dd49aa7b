/*
 * Moves the yellow highlight in the denomination grid to the tapped item, records it as the page's
 * selection and refreshes the hints with that item's label.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class DenoItemClickListener implements

AdapterView.OnItemClickListener

{

	final CardPayPage owner;

	DenoItemClickListener(CardPayPage p) {
		super();
		owner = p;
	}

	@Override
	public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
		// Only the previously selected child is restored; at -1 nothing is highlighted, so there
		// is nothing to undo.
		if (owner.selectedDenoIndex != -1) {
			View oldItem = owner.denoGrid.getChildAt(owner.selectedDenoIndex);
			View oldBtn = oldItem.findViewById(ResourceIds.getId("btn"));
			TextView oldText = (TextView) oldItem.findViewById(ResourceIds.getId("text"));
			oldBtn.setBackgroundDrawable(BackgroundDrawables.create());
			oldText.setTextColor(Color.parseColor("#535353"));
		}
		// The grid position is used directly as the list index; for example, tapping the third
		// item sets selectedDenoIndex to 2.
		View newItem = owner.denoGrid.getChildAt(position);
		View newBtn = newItem.findViewById(ResourceIds.getId("btn"));
		TextView newText = (TextView) newItem.findViewById(ResourceIds.getId("text"));
		newBtn.setBackgroundColor(Color.parseColor("#fec10a"));
		newText.setTextColor(Color.parseColor("#ffffff"));
		owner.selectedDenoIndex = position;
		owner.updateHints(owner.selectedDenoIndex);
	}
}
