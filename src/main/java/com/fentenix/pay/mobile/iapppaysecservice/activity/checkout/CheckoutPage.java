package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.PayPanelBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.protocol.bean.BankCard;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.PayRequest;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The checkout page: the pay panel over the hub's root layout, with the product, its price, the
 * account and its balance, and the pay types offered. It is also the context the pay and charge
 * pages opened from it share.
 */
public final class CheckoutPage extends CardChargeParams implements View.OnClickListener {
	/** The listeners read the checkout state through payActivity, the channel through selectedChannel: both this page. */
	final CheckoutPage payActivity = this, selectedChannel = this;
	final Activity activity;
	/** The pay types offered, and the ids of those shown as tiles, in display order. */
	ArrayList payTypes, selectedTypeIds = new ArrayList();
	/** The one pay type on the pay button (null when tiles are shown); the quick pay item of the bound card. */
	PayItem selectedPayType, selectedItem;
	/** The bound card quick pay submits with, and its index in the item's cards. */
	private BankCard boundCard;
	int selectedIndex;
	String payAccount;
	/** The row the first pay type tiles are laid into; containerWidth is its width once measured. */
	LinearLayout firstPayLayout;
	int containerWidth;
	private final RelativeLayout rootLayout;
	private View panel;

	public CheckoutPage(PayHubController hub, RelativeLayout rootLayout) {
		super(hub, rootLayout);
		this.rootLayout = rootLayout;
		activity = hub.activity;
	}

	/**
	 * panel exists only after show(), so this, updateBalance and refresh must not run before it.
	 */
	private View view(String id) {
		return panel.findViewById(ResourceIds.getId(id));
	}

	/** Builds the pay panel into the root layout and wires its buttons. */
	public void show() {
		// Each call builds and adds a new panel to the root layout.
		panel = PayPanelBuilder.createPayPanel(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// 10dp each side, e.g. 20 px at a density of 2.0; no top or bottom margin.
		int margin = DensityUtil.dip2px(10F, activity);
		params.setMargins(margin, 0, margin, 0);
		rootLayout.addView(panel, params);

		// the price of the whole order: the fee at charge point 100
		PayItem whole = new PayItem();
		whole.chargePoint = 100;
		int price = hub.calcFeeForItem(whole);
		((TextView) view("chargepoint_tv")).setText(hub.payInfo.getProductName());
		((TextView) view("price_tv")).setText(AmountFormatUtils.formatAmount(price, ""));
		((TextView) view("price_aibeibi_tv")).setText(hub.formatBalance(price));

		// Active accounts show the login name, others the user name.
		payAccount = hub.isActive ? hub.loginName : hub.userName;
		TextView account = (TextView) view("account");
		account.setText(payAccount);
		account.setOnClickListener(this);
		// The balance row shows only for active accounts, the charge button only when the hub can
		// charge.
		view("balance_ly").setVisibility(hub.isActive ? View.VISIBLE : View.GONE);
		view("account_btn").setVisibility(hub.canCharge ? View.VISIBLE : View.GONE);
		view("account_btn").setOnClickListener(this);
		view("chargeview").setOnClickListener(this);
		view("pay_logo").setOnLongClickListener(new VersionInfoLongClickListener(this));
		view("more_pay").setOnClickListener(new MorePayTypesClickListener(this));
		updateBalance();

		// Type 7 pays from the balance and a bound card pays on the card button; the other types
		// are offered as tiles, or on the pay button when there is only one.
		payTypes = hub.getAvailableFees();
		// A discount from 1 to 99 shows the cheap mark: 80 does, 0 and 100 do not.
		boolean cheap = false;
		int tiles = 0;
		PayItem single = null;
		for (Iterator iterator = payTypes.iterator(); iterator.hasNext();) {
			PayItem item = (PayItem) iterator.next();
			cheap |= item.discount > 0 && item.discount < 100;
			// Type 7 fills single only while it is empty, so any tile type overrides it: [7, A]
			// puts A on the pay button, [7] alone puts type 7 there.
			if (item.typeId == 7) {
				view("aibeibi_price_ly").setVisibility(View.VISIBLE);
				if (single == null)
					single = item;
			} else if (item.typeId == 15 && !PayItem.parseBankCards(item.cardInfo).isEmpty())
				showBoundCard(item);
			else {
				// A type 15 item with no bound cards also counts as a tile; with several tiles
				// single ends as the last.
				tiles++;
				single = item;
			}
		}
		view("cheap").setVisibility(cheap ? View.VISIBLE : View.GONE);
		TextView payButton = (TextView) view("pay_btn");
		// Two or more tiles are laid out once the row is measured; with no tiles and no type 7 the
		// pay button is hidden.
		if (tiles > 1) {
			payButton.setVisibility(View.GONE);
			firstPayLayout = (LinearLayout) view("first_pay_btn_ly");
			firstPayLayout.setVisibility(View.VISIBLE);
			firstPayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PayTypeLayoutListener(this));
		} else if (single != null) {
			selectedPayType = single;
			payButton.setText(single.getName() + "支付");
			payButton.setOnClickListener(new PayTypeClickListener(this, single));
		} else
			payButton.setVisibility(View.GONE);
	}

	/** Offers quick pay with the first card bound to the item on the card button. */
	private void showBoundCard(PayItem item) {
		selectedItem = item;
		selectedIndex = 0;
		// show() has checked the list is not empty, so get(0) has a card; the list is parsed again
		// here.
		boundCard = (BankCard) PayItem.parseBankCards(item.cardInfo).get(selectedIndex);
		View button = view("apy_yjzf_btn");
		((TextView) button.findViewById(34)).setText(boundCard.bankName);
		((TextView) button.findViewById(68)).setText("**** **** **** " + AmountFormatUtils.lastFourDigits(boundCard.cardNumber));
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new SubmitOrderClickListener(this));
	}

	/** The pay channel of the submitted order: the bound card's id. */
	String getChannelCode() {
		// boundCard is set only by showBoundCard, so this needs a type 15 item with cards.
		return boundCard.cardId;
	}

	void closePage() {
		hub.closePage();
	}

	void startPay(PayRequest request) {
		hub.startPay(request);
	}

	/** Shows the balance the hub holds now. */
	public void updateBalance() {
		((TextView) view("balance")).setText(hub.formatBalance(hub.balance) + hub.getYingyongdouUnit());
	}

	/** The account link switches the account; the charge links load the charge list, then open the charge type page. */
	@Override
	public void onClick(View view) {
		// Any other view with this listener, account_btn or chargeview, opens the charge.
		if (view.getId() == ResourceIds.getId("account"))
			hub.showLogin();
		else
			run(new ChargeLinkCallback(this));
	}
}
