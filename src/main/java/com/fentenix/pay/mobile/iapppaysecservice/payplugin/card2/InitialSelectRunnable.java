/*
 * Resets the page's chosen denomination to the first one and paints that grid cell as selected,
 * once the grid has created its child views.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

/** Posted after the grid (re)builds its cells: selects and highlights the first denomination. */
final class InitialSelectRunnable implements Runnable {

	final CardPayPage page;

	InitialSelectRunnable(CardPayPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		// Only the index and the first cell change here; other cells keep their colours.
		page.selectedDenoIndex = 0;
		// getChildAt gives the first visible cell, which exists only after the grid's layout pass,
		// so this must run after that.
		View item = page.denoGrid.getChildAt(0);
		item.findViewById(ResourceIds.getId("btn")).setBackgroundColor(Color.parseColor("#fec10a"));
		((TextView) item.findViewById(ResourceIds.getId("text"))).setTextColor(Color.parseColor("#ffffff"));
	}
}
