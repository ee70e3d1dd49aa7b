package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.widget.RelativeLayout;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PageState;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayUiHolder;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.AppHolder;

import java.util.Stack;

/**
 * The context every pay and charge page is opened with: the pay hub, the pages under the shown
 * one and the shown page. The pages read the hub under their own names; all of them are the one
 * hub.
 */
public abstract class CardChargeParams {
	public final PayHubController hub, payHub, context, controller, data, page, host, config, flow, dispatcher, session;
	/** The pages under the shown one, the checkout page at the bottom. */
	public final Stack pageStack, history;
	/** The page on screen. */
	public PageState currentPage;
	/** The layout the checkout page is shown in (a huajian pay started here may offer other channels). */
	public final RelativeLayout huajianOrder;
	/** Until the charge link has loaded it, a charge started here loads the charge list afresh. */
	public boolean needsRefresh = true;
	/** Starts the charge pages: see run(ChargeCallback). */
	public final CardChargeParams handler = this;

	protected CardChargeParams(PayHubController h, RelativeLayout rootLayout) {
		// All eleven names hold the same hub; being final, none can later point elsewhere.
		hub = payHub = context = controller = data = page = host = config = flow = dispatcher = session = h;
		// One stack under two names: a push through either is seen through both.
		pageStack = history = new Stack();
		currentPage = new PageState(rootLayout);
		huajianOrder = rootLayout;
		// Static holders: the most recently built params decide which hub they hold.
		AppHolder.app = PayUiHolder.data = h;
	}

	/** Loads the charge list (afresh while needsRefresh), then runs the callback. */
	public final void run(ChargeCallback callback) {
		if (needsRefresh)
			hub.orderInfo = null;
		hub.queryChargeList(callback);
	}

	/** Shows the balance the hub holds now. */
	public abstract void updateBalance();

	/** Back: shows the page under the shown one; false when the checkout page itself is shown. */
	public final boolean onExit() {
		// Empty: nothing is popped and the shown page stays.
		if (pageStack.isEmpty())
			return false;
		currentPage = (PageState) pageStack.pop();
		currentPage.show();
		return true;
	}

	/** After a charge: back to the checkout page, showing the new balance. */
	public final void refresh() {
		// Pops every page; the last popped is the bottom one, the checkout page. With an empty
		// stack the shown page is just shown again.
		while (!pageStack.isEmpty())
			currentPage = (PageState) pageStack.pop();
		currentPage.show();
		updateBalance();
	}

	public final void refreshCharge() { refresh(); }

	public final void queryChargeResult() { refresh(); }
}
