package com.fentenix.pay.mobile.iapppaysecservice.activity.item;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayItemAction;

/**
 * A pay type tile: its view, its label and its action.
 */
public final class PayTypeView {
	/**
	 * All three fields start null until the code that builds the tile sets them.
	 */
	public View view;
	public String text;
	public PayItemAction action;
}
