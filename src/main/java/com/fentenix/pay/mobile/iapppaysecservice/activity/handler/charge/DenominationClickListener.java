/*
 * Handles a tap on a cell of a GaoyangCardChargeHandler's denomination grid. It restores the
 * previously selected cell to the plain look and highlights the tapped one. It then stores the
 * index, turns the cell's label into an amount times 100, and passes that amount to the owner's
 * page and to the owner's static charge-amount and hint helpers.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class DenominationClickListener implements AdapterView.OnItemClickListener {
	DenominationClickListener(GaoyangCardChargeHandler handler) {
		owner = handler;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// -1 means no cell is selected yet, so there is no old cell to restore.
		if (owner.selectedDenoIndex != -1) {
			View view1 = owner.denoGrid.getChildAt(owner.selectedDenoIndex);
			View view2 = view1.findViewById(ResourceIds.getId("btn"));
			TextView textview = (TextView) view1.findViewById(ResourceIds.getId("text"));
			view2.setBackgroundDrawable(BackgroundDrawables.get());
			textview.setTextColor(Color.parseColor("#535353"));
		}
		View view3 = owner.denoGrid.getChildAt(i);
		View view4 = view3.findViewById(ResourceIds.getId("btn"));
		TextView textview1 = (TextView) view3.findViewById(ResourceIds.getId("text"));
		view4.setBackgroundColor(Color.parseColor("#fec10a"));
		textview1.setTextColor(Color.parseColor("#ffffff"));
		owner.selectedDenoIndex = i;
		String s = (String) owner.denoList.get(owner.selectedDenoIndex);
		// Drops the label's last character and scales by 100 with rounding, so "12.5" followed by
		// one unit character gives 1250.
		owner.selectedDeno = (int) Math.round(100 * Double.parseDouble((String) s.subSequence(0, s.length() - 1)));
		owner.host.page.formatCoins(owner.selectedDeno);
		GaoyangCardChargeHandler.applyChargeAmount(owner, owner.selectedDeno);
		GaoyangCardChargeHandler.applyDenoHints(owner, owner.selectedDenoIndex);
	}

	final GaoyangCardChargeHandler owner;
}
