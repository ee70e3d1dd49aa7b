package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;

/**
 * A page of the pay/charge flow. start() fills the title bar, lets the page bind its views once and
 * shows it; currentPage is what the checkout page's stack keeps to show the page again on back.
 * The pages name the same members differently, so each name below is the same member.
 */
public abstract class BaseChargeHandler {
	/** The page context, under the name each page reads it by. */
	public final CardChargeParams params, chargeParams, page, host, holder, activity, payContext, base, payFrame;
	/** This page's entry for the page stack. */
	public final PageState currentPage;
	protected final String title;
	protected final View rootView;

	public BaseChargeHandler(CardChargeParams p, String title, View root) {
		// Every alias points to the one params object, so a field written through one name is seen
		// through all of them.
		params = chargeParams = page = host = holder = activity = payContext = base = payFrame = p;
		// Built with this handler, so PageState.show() can call back onShow(); the page id stays 0
		// until a page sets it.
		currentPage = new PageState(root, this);
		this.title = title;
		rootView = root;
	}

	public final void start() {
		// The title bar is filled on the root view before the view is put on screen.
		PayHubController.setTitleBar(rootView, title);
		// shown first, so the grid lays out its cells before the runnables the page posts
		currentPage.display();
		initView(rootView);
	}

	/** Binds the page's views; start() calls it once, after the page is shown. */
	protected abstract void initView(View root);

	/** Runs when the page is shown again (PageState.show). */
	public abstract void onShow();
}
