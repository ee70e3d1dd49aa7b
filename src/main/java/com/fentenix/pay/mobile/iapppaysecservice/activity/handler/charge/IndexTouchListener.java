package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.MotionEvent;
import android.view.View;

/** Touch on a card-type tab of the index layout: selects that card type and shows its label. */
final class IndexTouchListener implements View.OnTouchListener {
	final GaoyangCardChargeHandler handler;

	IndexTouchListener(GaoyangCardChargeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN selects a tab; other actions return false and pass on to other
		// handlers.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		// Each tab's tag must hold an Integer index; a null or non-Integer tag fails here.
		int index = (Integer) view.getTag();
		handler.selectCardIndex(index);
		handler.showCardTypeLabel(index);
		return true;
	}
}
