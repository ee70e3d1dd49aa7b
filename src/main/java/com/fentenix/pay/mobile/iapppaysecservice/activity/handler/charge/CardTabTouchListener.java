package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on a card-type tab: selects that type, rebuilds the denomination grid with its first
 * denomination selected, and updates the labels, the fee text and the hints.
 */
final class CardTabTouchListener implements View.OnTouchListener {
	final CardChargeHandler handler;

	CardTabTouchListener(CardChargeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		int type = (Integer) view.getTag();
		handler.selectCardTab(type);
		// Reset before the grid is rebuilt, matching the first denomination applied below.
		handler.selectedPosition = 0;
		CardChargeHandler.refreshDenoGrid(handler);
		handler.updateDenoLabel(type);
		// A card type with no denominations throws here, and the id must parse as an integer.
		int deno = Integer.parseInt(handler.denoIds.get(0));
		handler.base.host.setAmount(deno);
		handler.updateFeeText(deno);
		handler.updateHintsForDeno(0);
		return true;
	}
}
