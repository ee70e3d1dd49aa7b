package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.view.View;

/**
 * One shown page on the checkout page's stack: its view, the handler that built it (null for the
 * checkout page itself) and its page code.
 */
public final class PageState {
	/**
	 * Not final, because pages set their code after construction, as initView and
	 * MorePayTypesClickListener do.
	 */
	public int pageId;
	public final View view;
	final BaseChargeHandler handler;

	public PageState(View view) {
		this(view, null);
	}

	PageState(View view, BaseChargeHandler handler) {
		this.view = view;
		this.handler = handler;
	}

	/** Puts the page's view on screen. */
	final void display() {
		((Activity) view.getContext()).setContentView(view);
	}

	/** Shows the page again, as when it is popped back from the stack, and lets it refresh. */
	public final void show() {
		// display() casts the view's context to Activity, so the view must be built with an
		// Activity context.
		display();
		// The checkout page's own entry has no handler, so nothing is refreshed for it.
		if (handler != null)
			handler.onShow();
	}
}
