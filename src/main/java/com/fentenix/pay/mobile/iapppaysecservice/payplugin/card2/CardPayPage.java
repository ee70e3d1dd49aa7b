/*
 * Builds and drives a prepaid card charge screen: the user picks a card type and a denomination,
 * types the card number and password, and a pay tap turns these into a charge request. initView
 * picks one of two layouts based on AmountValidator.enabled: a tab row with a denomination grid,
 * or bindCardView's pair of spinner rows. Both layouts read the denomination lists from
 * PayConfigHelper for the order amount and read the card types from the dispatcher's preferences.
 * The listener classes in this package read and write the page's package-private fields (selected
 * type name and code, selectedDenoIndex, the input fields and the parallel lists) and call its
 * methods to restyle selections, refresh hints and submit. payInfo is the one request object: its
 * amount stays the order amount, its denomination starts equal to it, and submitCharge sends
 * whatever card fields and denomination were written into it last.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.card.CardKeyListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardTypeItemView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.util.ArrayList;

public class CardPayPage extends BaseChargeHandler {
	/**
	 * Ends up true only when the pay item's fastPayFlag is 1 and feeRate is at most 100;
	 * PayClickListener also needs the dispatcher's fastPayAllowed before it offers a higher card
	 * value.
	 */
	boolean fastPayEnabled;
	private int cardCount;
	private LinearLayout typeContainer;
	/**
	 * Position in denoValues and denoLabels of the chosen denomination; both layouts start it at
	 * 0, and -1 means no selection to updateHints and DenoItemClickListener.
	 */
	int selectedDenoIndex;
	/**
	 * Holds the name field of the selected card type spec, taken from cardTypeNames.
	 */
	String cardTypeId;
	TextView leftLabel;
	/**
	 * Above 100 it turns fast pay off and adds a handling fee line to the pay tip.
	 */
	private int feeRate;
	TextView rightTip;
	/**
	 * Display labels, kept index-aligned with denoValues, whose entries are the numeric strings
	 * parsed at pay time.
	 */
	ArrayList denoLabels = new ArrayList();
	EditText cardNumInput;
	ChargeRequest payInfo;
	private LinearLayout entryBar;
	private View indexBar;
	/**
	 * Name matched by indexOfCardType to choose the first selected tab; nothing in this class sets
	 * it.
	 */
	public String selectedCardType;
	private View titleBar;
	private TextView warnView;
	EditText cardPwdInput;
	MyGridView denoGrid;
	String cardTypeCode;
	/**
	 * cardTypeNames, cardTypeCodes and cardTypeLabels are parallel: one entry per stored spec, in
	 * the same order.
	 */
	ArrayList cardTypeNames;
	ArrayList cardTypeCodes;
	ArrayList cardTypeLabels;
	ArrayList denoValues;
	int selectedIndex;
	StringListAdapter denoAdapter;

	public CardPayPage(CardChargeParams params, String title, PayItem payItem, ChargeRequest request, View view) {
		super(params, title, view);
		selectedIndex = 0;
		feeRate = 0;
		fastPayEnabled = true;
		cardTypeNames = new ArrayList();
		cardTypeCodes = new ArrayList();
		cardTypeLabels = new ArrayList();
		denoValues = new ArrayList();
		payInfo = request;
		// The card value is the order amount unless a fast pay raises it.
		payInfo.denomination = request.amount;
		// For example, flag 1 with feeRate 100 keeps fast pay on, while feeRate 101 turns it off
		// whatever the flag.
		fastPayEnabled = payItem.fastPayFlag == 1;
		feeRate = payItem.feeRate;
		if (feeRate > 100)
			fastPayEnabled = false;
		// initView tags the page with the same event id.
		AnalyticsTracker.getInstance(host.dispatcher.activity).track(1601);
	}

	/**
	 * Returns the position of selectedCardType in names by exact equals, or 0 when
	 * selectedCardType is empty, the list is empty or nothing matches; for example "B" in [A, B,
	 * C] gives 1.
	 */
	private int indexOfCardType(ArrayList names) {
		int index = 0;
		if (!TextUtils.isEmpty(selectedCardType)) {
			if (names.isEmpty())
				return index;
			for (int i = 0; i < names.size(); i++) {
				String name = (String) names.get(i);
				if (!selectedCardType.equals(name))
					continue;
				index = i;
				break;
			}

		}
		return index;
	}

	/**
	 * An index of -1 clears both hints; any other index must be valid in denoLabels, and that
	 * label fills the number and password prompts.
	 */
	final void updateHints(int index) {
		if (index == -1) {
			cardNumInput.setHint("");
			cardPwdInput.setHint("");
		} else {
			String selectedDeno = (String) denoLabels.get(index);
			// The context is set again before every getString call, as all the lookups in this
			// class do.
			ResourceHelper.setContext(host.dispatcher.activity);
			String cardNumTip = ResourceHelper.getString("pay_please_input_cardno", selectedDeno);
			ResourceHelper.setContext(host.dispatcher.activity);
			String cardPwdTip = ResourceHelper.getString("pay_please_input_cardpwd", selectedDeno);
			cardNumInput.setHint(cardNumTip);
			cardPwdInput.setHint(cardPwdTip);
		}
	}

	/**
	 * Limits the field to 32 characters on one line and hands key handling to a CardKeyListener
	 * bound to this page.
	 */
	private void setupInput(EditText et) {
		et.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(32) });
		et.setSingleLine(true);
		et.setKeyListener(new CardKeyListener(this));
	}

	final void updateHintsForAmount(String s) {
		// Expects a numeric string from denoValues, not a display label; parseInt throws
		// NumberFormatException on anything else.
		String label = AmountFormatUtils.formatAmount(Integer.parseInt(s), "元");
		ResourceHelper.setContext(host.dispatcher.activity);
		String part1 = ResourceHelper.getString("pay_please_input_cardno", label);
		ResourceHelper.setContext(host.dispatcher.activity);
		String part2 = ResourceHelper.getString("pay_please_input_cardpwd", label);
		cardNumInput.setHint(part1);
		cardPwdInput.setHint(part2);
	}

	/**
	 * The index must be valid both as a child of typeContainer and in the name and code lists,
	 * which holds because initView adds one tab per label in list order.
	 */
	final void selectCardType(int index) {
		for (int i = 0; i < typeContainer.getChildCount(); i++) {
			View itemView = typeContainer.getChildAt(i);
			View itemBg = itemView.findViewById(ResourceIds.getId("item"));
			TextView itemText = (TextView) itemView.findViewById(ResourceIds.getId("item_text"));
			// Every tab is reset to transparent with grey text before the chosen one is painted,
			// so only one tab looks selected.
			itemBg.setBackgroundColor(Color.parseColor("#00000000"));
			itemText.setTextColor(Color.parseColor("#666666"));
		}

		View selectedView = typeContainer.getChildAt(index);
		View selectedBg = selectedView.findViewById(ResourceIds.getId("item"));
		TextView selectedText = (TextView) selectedView.findViewById(ResourceIds.getId("item_text"));
		selectedBg.setBackgroundColor(Color.parseColor("#3399ff"));
		selectedText.setTextColor(Color.parseColor("#ffffff"));
		cardTypeId = (String) cardTypeNames.get(index);
		cardTypeCode = (String) cardTypeCodes.get(index);
	}

	/**
	 * Used when AmountValidator is disabled; it needs at least one card type and one denomination,
	 * because the first entry of each is shown and stored as the default, and get(0) throws on an
	 * empty list.
	 */
	private void bindCardView(View tmpl) {
		warnView = (TextView) tmpl.findViewById(ResourceIds.getId("warn"));
		String label = AmountFormatUtils.highlight("温馨提示: ") + ResourceIds.getString("pay_card_warn");
		warnView.setText(Html.fromHtml(label));
		View cardTypeRow = tmpl.findViewById(ResourceIds.getId("card_type"));
		View denoRow = tmpl.findViewById(ResourceIds.getId("card_deno"));
		View cardNumRow = tmpl.findViewById(ResourceIds.getId("card_num"));
		View cardPwdRow = tmpl.findViewById(ResourceIds.getId("card_pwd"));
		TextView cardTypeLbl = (TextView) cardTypeRow.findViewById(ResourceIds.getId("tv"));
		TextView denoLbl = (TextView) denoRow.findViewById(ResourceIds.getId("tv"));
		TextView cardNumLbl = (TextView) cardNumRow.findViewById(ResourceIds.getId("tv"));
		TextView cardPwdLbl = (TextView) cardPwdRow.findViewById(ResourceIds.getId("tv"));
		cardTypeLbl.setText("卡类型:");
		denoLbl.setText("卡面额:");
		cardNumLbl.setText("卡号:");
		cardPwdLbl.setText("卡密:");
		cardNumInput = (EditText) cardNumRow.findViewById(ResourceIds.getId("et"));
		cardPwdInput = (EditText) cardPwdRow.findViewById(ResourceIds.getId("et"));
		new CardInputFilter(cardNumInput);
		new CardInputFilter(cardPwdInput);
		setupInput(cardNumInput);
		setupInput(cardPwdInput);
		// Must run before the spinners are built, since it fills the lists they read.
		loadCardTypes();
		rightTip = (TextView) tmpl.findViewById(ResourceIds.getId("pay_tip"));
		String tipText = "本次支付金额为<Font color=\"#ff6600\">"
				+ AmountFormatUtils.formatAmount(payInfo.denomination, "") + "</Font>元";
		// The fee part appears only when feeRate is above 100, the same condition that disabled
		// fast pay.
		if (feeRate > 100) {
			ResourceHelper.setContext(host.dispatcher.activity);
			tipText = tipText + ","
					+ ResourceHelper.getString("fee_rate", "<Font color=\"#ff6600\">"
							+ AmountFormatUtils.formatAmount(PaymentDispatcher.handlingFee, "") + "</Font>");
		}
		rightTip.setText(Html.fromHtml(tipText));
		View typeAreaView = tmpl.findViewById(ResourceIds.getId("card_type"));
		View spinnerView = typeAreaView.findViewById(ResourceIds.getId("spr"));
		// The spinner listener gets this array copy, so later changes to cardTypeLabels don't
		// reach it.
		String[] cardTypeArr = new String[cardTypeLabels.size()];
		for (int i = 0; i < cardTypeLabels.size(); i++) {
			String type = (String) cardTypeLabels.get(i);
			cardTypeArr[i] = type;
		}

		spinnerView.setOnClickListener(new CardTypeSpinnerClickListener(this, cardTypeArr, spinnerView));
		TextView cardTypeText = (TextView) spinnerView.findViewById(android.R.id.text1);
		cardTypeText.setText((CharSequence) cardTypeLabels.get(0));
		cardTypeId = (String) cardTypeNames.get(0);
		cardTypeCode = (String) cardTypeCodes.get(0);
		View denoAreaView = tmpl.findViewById(ResourceIds.getId("card_deno"));
		View denoSpinView = denoAreaView.findViewById(ResourceIds.getId("spr"));
		String[] denoArr = new String[denoLabels.size()];
		for (int i = 0; i < denoLabels.size(); i++) {
			String deno = (String) denoLabels.get(i);
			denoArr[i] = deno;
		}

		TextView denoText = (TextView) denoSpinView.findViewById(android.R.id.text1);
		denoText.setText((CharSequence) denoLabels.get(0));
		selectedDenoIndex = 0;
		// Passes the value string, not the label, to match what updateHintsForAmount parses.
		updateHintsForAmount((String) denoValues.get(selectedDenoIndex));
		denoSpinView.setOnClickListener(new DenoSpinnerClickListener(this, denoArr, denoSpinView));
		View payBtn = tmpl.findViewById(ResourceIds.getId("pay_btn"));
		payBtn.setOnClickListener(new PayClickListener(this));
	}

	/**
	 * Returns true only when the card value is above the order amount; below it, a toast is shown
	 * and false returned. An equal value returns false with no toast, so callers test equality
	 * first. For example, amount 500 with 1000 gives true, and with 300 gives the toast.
	 */
	final boolean validateDenomination(int newAmount) {
		boolean result = false;
		if (payInfo.amount > newAmount) {
			Activity activity = host.dispatcher.activity;
			ResourceHelper.setContext(host.dispatcher.activity);
			String errorMsg = ResourceHelper.getString("pay_deno_bigger");
			Toast toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT);
			toast.show();
		} else if (payInfo.amount < newAmount) {
			result = true;
		}
		return result;
	}

	/**
	 * Appends to the type lists and doesn't clear them. Missing or empty specs from
	 * "gaoyang_cardtype_1" up to the stored count are skipped. A non-numeric "gaoyang_cardnum"
	 * throws NumberFormatException.
	 */
	private void loadCardTypes() {
		PayConfigHelper helper = PayConfigHelper.getInstance(host.dispatcher.activity);
		int amounts[] = new int[1];
		amounts[0] = payInfo.amount;
		denoValues = helper.getGaoyangDenominationStrings(amounts);
		PayConfigHelper helper2 = PayConfigHelper.getInstance(host.dispatcher.activity);
		int amounts2[] = new int[1];
		amounts2[0] = payInfo.amount;
		denoLabels = helper2.getGaoyangDenominations(amounts2);
		String cardCountStr = host.dispatcher.prefs.getString("gaoyang_cardnum", "0");
		cardCount = Integer.parseInt(cardCountStr);
		if (cardCount > 0) {
			for (int j = 1; j <= cardCount; j++) {
				// each stored card type is "name:code:label"
				String typeSpec = host.dispatcher.prefs.getString("gaoyang_cardtype_" + j, "");
				if (TextUtils.isEmpty(typeSpec))
					continue;
				// A spec with fewer than three colon-separated fields throws
				// ArrayIndexOutOfBoundsException.
				String parts[] = typeSpec.split(":");
				String typeName = parts[0];
				String typeCode = parts[1];
				String typeLabel = parts[2];
				cardTypeNames.add(typeName);
				cardTypeCodes.add(typeCode);
				cardTypeLabels.add(typeLabel);
			}

		}
	}

	/**
	 * The index is a card type position, not a denomination one; the highlighted type label goes
	 * into the pay_card_deno_label text.
	 */
	final void showDenoLabel(int index) {
		String lbl = AmountFormatUtils.highlight((String) cardTypeLabels.get(index));
		ResourceHelper.setContext(host.dispatcher.activity);
		String labelText = ResourceHelper.getString("pay_card_deno_label", lbl);
		leftLabel.setText(Html.fromHtml(labelText));
	}

	/**
	 * Restores every visible grid child to the default drawable and grey text; selectedDenoIndex
	 * is left as it was.
	 */
	final void resetDenoButtons() {
		for (int i = 0; i < denoGrid.getChildCount(); i++) {
			View gridItem = denoGrid.getChildAt(i);
			View btn = gridItem.findViewById(ResourceIds.getId("btn"));
			TextView tv = (TextView) gridItem.findViewById(ResourceIds.getId("text"));
			btn.setBackgroundDrawable(BackgroundDrawables.create());
			tv.setTextColor(Color.parseColor("#535353"));
		}

	}

	final void submitCharge() {
		// The result state is set to pending before the request goes out; GaoyangPayCallback
		// receives the reply with a reference to this page.
		payInfo.resultState = PayResultQueryController.pendingResult;
		CardChargeRequester requester = new CardChargeRequester();
		GaoyangPayCallback callback = new GaoyangPayCallback(this);
		requester.send(host.dispatcher, payInfo, callback);
	}

	@Override
	public final void onShow() {
	}

	@Override
	protected final void initView(View view) {
		// The enabled branch builds the tab-and-grid layout inline, repeating loadCardTypes'
		// reading of denominations and type specs.
		currentPage.pageId = 1601;
		if (AmountValidator.enabled) {
			indexBar = view.findViewById(ResourceIds.getId("indexbar"));
			titleBar = view.findViewById(ResourceIds.getId("titlebar"));
			typeContainer = (LinearLayout) view.findViewById(ResourceIds.getId("index_ly"));
			entryBar = (LinearLayout) view.findViewById(ResourceIds.getId("entrybar"));
			PayConfigHelper helper = PayConfigHelper.getInstance(host.dispatcher.activity);
			int amounts[] = new int[1];
			amounts[0] = payInfo.amount;
			denoValues = helper.getGaoyangDenominationStrings(amounts);
			PayConfigHelper helper2 = PayConfigHelper.getInstance(host.dispatcher.activity);
			int amounts2[] = new int[1];
			amounts2[0] = payInfo.amount;
			denoLabels = helper2.getGaoyangDenominations(amounts2);
			String cardCountStr = host.dispatcher.prefs.getString("gaoyang_cardnum", "0");
			cardCount = Integer.parseInt(cardCountStr);
			if (cardCount > 0) {
				for (int j = 1; j <= cardCount; j++) {
					String typeSpec = host.dispatcher.prefs.getString("gaoyang_cardtype_" + j, "");
					if (TextUtils.isEmpty(typeSpec))
						continue;
					String parts[] = typeSpec.split(":");
					String typeName = parts[0];
					String typeCode = parts[1];
					String typeLabel = parts[2];
					cardTypeNames.add(typeName);
					cardTypeCodes.add(typeCode);
					cardTypeLabels.add(typeLabel);
				}

			}
			// One tab per label, tagged with its index, which CardTypeTabTouchListener reads back
			// to select the matching entry in the parallel lists.
			for (int i = 0; i < cardTypeLabels.size(); i++) {
				View cardTypeView = CardTypeItemView.create(host.dispatcher.activity);
				View itemBg = cardTypeView.findViewById(ResourceIds.getId("item"));
				TextView itemText = (TextView) cardTypeView.findViewById(ResourceIds.getId("item_text"));
				String typeLabel = (String) cardTypeLabels.get(i);
				itemText.setText(typeLabel);
				itemBg.setTag(Integer.valueOf(i));
				itemBg.setOnTouchListener(new CardTypeTabTouchListener(this));
				typeContainer.addView(cardTypeView);
			}

			int defaultIndex = indexOfCardType(cardTypeNames);
			selectCardType(defaultIndex);
			selectedDenoIndex = 0;
			// Clears any earlier entry view so a repeated call doesn't stack forms.
			entryBar.removeAllViews();
			View entryView = CardLayoutFactory.create(host.dispatcher.activity);
			entryBar.addView(entryView);
			View cardNumRow = entryView.findViewById(ResourceIds.getId("card_num"));
			View cardPwdRow = entryView.findViewById(ResourceIds.getId("card_pwd"));
			TextView numLabel = (TextView) cardNumRow.findViewById(ResourceIds.getId("tv"));
			TextView pwdLabel = (TextView) cardPwdRow.findViewById(ResourceIds.getId("tv"));
			numLabel.setText(ResourceIds.getString("pay_szf_card_input_label"));
			pwdLabel.setText(ResourceIds.getString("pay_szf_pwd_input_label"));
			denoGrid = (MyGridView) entryView.findViewById(ResourceIds.getId("deno_grid"));
			denoAdapter = new StringListAdapter(host.dispatcher, denoLabels);
			denoGrid.setAdapter(denoAdapter);
			(new Handler()).post(new InitialSelectRunnable(this));
			denoGrid.setOnItemClickListener(new DenoItemClickListener(this));
			cardNumInput = (EditText) cardNumRow.findViewById(ResourceIds.getId("et"));
			cardPwdInput = (EditText) cardPwdRow.findViewById(ResourceIds.getId("et"));
			new CardInputFilter(cardNumInput);
			new CardInputFilter(cardPwdInput);
			setupInput(cardNumInput);
			setupInput(cardPwdInput);
			// Hints start from the first denomination, matching selectedDenoIndex 0.
			updateHints(0);
			leftLabel = (TextView) entryView.findViewById(ResourceIds.getId("szf_deno_tip"));
			// The label follows the default card type, not the denomination.
			showDenoLabel(defaultIndex);
			warnView = (TextView) entryView.findViewById(ResourceIds.getId("warn"));
			String label = AmountFormatUtils.highlight("温馨提示: ") + ResourceIds
					.getString("pay_card_warn");
			warnView.setText(Html.fromHtml(label));
			rightTip = (TextView) entryView.findViewById(ResourceIds.getId("pay_tip"));
			String tipBase = AmountFormatUtils.formatAmount(payInfo.denomination, "");
			ResourceHelper.setContext(host.dispatcher.activity);
			String part1 = ResourceHelper.getString("pay_tip1");
			ResourceHelper.setContext(host.dispatcher.activity);
			String part2 = ResourceHelper.getString("pay_tip2");
			// The tip reads pay_tip1, then the formatted card value in orange, then pay_tip2.
			String finalTip = part1 + "<Font color=\"#ff6600\">"
					+ tipBase + "</Font>"
					+ part2;
			if (feeRate > 100) {
				ResourceHelper.setContext(host.dispatcher.activity);
				finalTip = finalTip + ","
						+ ResourceHelper.getString("fee_rate", "<Font color=\"#ff6600\">"
								+ AmountFormatUtils.formatAmount(PaymentDispatcher.handlingFee, "") + "</Font>");
			}
			rightTip.setText(Html.fromHtml(finalTip));
			View nextBtn = entryView.findViewById(ResourceIds.getId("pay_btn"));
			// This layout's pay button uses CardPayClickListener, while the spinner layout uses
			// PayClickListener.
			nextBtn.setOnClickListener(new CardPayClickListener(this));
		} else {
			bindCardView(view);
		}
	}
}
