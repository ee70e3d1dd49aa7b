/*
 * Builds and runs the prepaid-card charge screen. The user picks one of three card types and a
 * denomination, enters a card number and password, and the handler sends a ChargeRequest. initView
 * chooses one of two layouts based on AmountValidator.useGridLayout: a spinner form (initCardForm)
 * driven by dialog listeners, or tabs over a denomination grid. Both first run loadCardType or
 * selectCardTab, which fill the shared per-type state (denoIds, denoLabels, length bounds, regex
 * patterns, selectedType). The fee tip, input hints and submitCharge then read that state.
 * Listener classes in this package call back into the package-private methods to change type or
 * denomination and to submit.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.card.CardKeyListener;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardTypeItemView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class CardChargeHandler extends BaseChargeHandler {
	/**
	 * Assigned only in the grid branch of initView; updateDenoLabel writes into it, so it must be
	 * set before that call.
	 */
	TextView denoTip;
	/**
	 * Target of updateFeeText; both layouts assign it before their first updateFeeText call.
	 */
	TextView feeTip;
	private LinearLayout indexLayout;
	private View indexBar;
	private LinearLayout entryBar;
	private TextView warnView;
	EditText cardNumInput;
	EditText cardPwdInput;
	MyGridView denoGrid;
	StringListAdapter gridAdapter;
	/**
	 * Length bounds for the current card type, set together with the patterns by loadCardType or
	 * selectCardTab; e.g. type 1 fixes the number at 15 and the password at 19.
	 */
	int cardNumMinLength;
	int cardNumMaxLength;
	int cardPwdMinLength;
	int cardPwdMaxLength;
	String cardNumPattern;
	String cardPwdPattern;
	/**
	 * Denomination ids for the current type, as decimal strings from PayConfigHelper; element 0 is
	 * used as the default, so the list must be non-empty.
	 */
	ArrayList<String> denoIds;
	private ArrayList cardTitles;
	/**
	 * Card type index 0, 1 or 2; sent as cardTypeId and used as the checked item of the type
	 * dialog.
	 */
	int selectedType;
	/**
	 * Grid position that GridRefreshRunnable reapplies after the grid is refreshed.
	 */
	int selectedPosition;
	/**
	 * Display labels in the same order as denoIds, cleared and rebuilt on every type change.
	 */
	ArrayList denoLabels;
	/**
	 * Credited amount from the last updateFeeText call, via ChargeTypePage.minusPercent.
	 */
	private int amount;

	public CardChargeHandler(CardChargeParams params, String name, View view) {
		super(params, name, view);
		this.cardTitles = new ArrayList();
		this.selectedType = 0;
		this.selectedPosition = 0;
		this.denoLabels = new ArrayList();
		this.amount = 0;
		// Reports event 1601 on creation; the grid layout also uses 1601 as its page id.
		AnalyticsTracker.getInstance(this.page.hub.activity).track(1601);
	}

	/**
	 * Loads the rules for one card type. Only 0, 1 and 2 are handled; any other value keeps the
	 * previous type's ids and bounds but still overwrites selectedType.
	 */
	void loadCardType(int type) {
		if(type == 0) {
			PayConfigHelper szxConfig = PayConfigHelper.getInstance(this.page.hub.activity);
			ArrayList szxIds = szxConfig.getShenzhoufuPayList("shenzhoufu_pay_szx");
			this.denoIds = szxIds;
			// Type 0: number of 10 to 17 characters, password of 8 to 21, both digits only.
			this.cardNumMinLength = 10;
			this.cardNumMaxLength = 17;
			this.cardPwdMinLength = 8;
			this.cardPwdMaxLength = 21;
			this.cardNumPattern = "^[0-9]+$";
			this.cardPwdPattern = "^[0-9]+$";
		} else if(type == 1) {
			PayConfigHelper unicomConfig = PayConfigHelper.getInstance(this.page.hub.activity);
			ArrayList unicomIds = unicomConfig.getShenzhoufuPayList("shenzhoufu_pay_unicom");
			this.denoIds = unicomIds;
			// Type 1: fixed 15-character number and 19-character password, digits only.
			this.cardNumMinLength = 15;
			this.cardNumMaxLength = 15;
			this.cardPwdMinLength = 19;
			this.cardPwdMaxLength = 19;
			this.cardNumPattern = "^[0-9]+$";
			this.cardPwdPattern = "^[0-9]+$";
		} else if(type == 2) {
			PayConfigHelper telecomConfig = PayConfigHelper.getInstance(this.page.hub.activity);
			ArrayList telecomIds = telecomConfig.getShenzhoufuPayList("shenzhoufu_pay_telecom");
			this.denoIds = telecomIds;
			// Type 2: fixed 19-character number that may contain letters, plus an 18-digit
			// password.
			this.cardNumMinLength = 19;
			this.cardNumMaxLength = 19;
			this.cardPwdMinLength = 18;
			this.cardPwdMaxLength = 18;
			this.cardNumPattern = "^[A-Za-z0-9]+$";
			this.cardPwdPattern = "^[0-9]+$";
		}

		// Clearing first keeps denoLabels aligned index for index with the new denoIds.
		this.denoLabels.clear();
		Iterator iterator = this.denoIds.iterator();

		while(iterator.hasNext()) {
			String denoId = (String)iterator.next();
			// The id is parsed and integer-divided by 100 before the unit is appended, e.g. "5000"
			// gives "50元" and "150" gives "1元"; a non-numeric id throws NumberFormatException.
			StringBuilder builder = new StringBuilder(String.valueOf(Integer.parseInt(denoId) / 100));
			String unit = "元";
			String label = builder.append(unit).toString();
			this.denoLabels.add(label);
		}

		// Set last, so selectedType changes only when the labels were rebuilt without an
		// exception.
		this.selectedType = type;
	}

	/**
	 * Caps the field at 32 characters, forces a single line and installs CardKeyListener;
	 * setFilters replaces the EditText's whole filter array.
	 */
	private void configureInput(EditText input) {
		InputFilter lengthFilter = new InputFilter.LengthFilter(32);
		InputFilter[] filters = new InputFilter[]{lengthFilter};
		input.setFilters(filters);
		input.setSingleLine(true);
		CardKeyListener keyListener = new CardKeyListener(this);
		input.setKeyListener(keyListener);
	}

	/**
	 * Formats the denomination id the same way as the label loop (id / 100 plus the unit) and puts
	 * it into both input hints.
	 */
	private void updateInputHints(String denoId) {
		StringBuilder builder = new StringBuilder(String.valueOf(Integer.parseInt(denoId) / 100));
		String unit = "元";
		String label = builder.append(unit).toString();
		ResourceHelper.init(this.page.hub.activity);
		String numberKey = "pay_please_input_cardno";
		String numberHint = ResourceHelper.getString(numberKey, label);
		ResourceHelper.init(this.page.hub.activity);
		String pwdKey = "pay_please_input_cardpwd";
		String pwdHint = ResourceHelper.getString(pwdKey, label);
		this.cardNumInput.setHint(numberHint);
		this.cardPwdInput.setHint(pwdHint);
	}

	// Validates an input against the pattern and shows an error toast when it does not match.
	static boolean checkInput(CardChargeHandler handler, String pattern, String input, String fieldName) {
		// The patterns are anchored with ^ and $, so find() succeeds only when the whole input
		// matches; empty input fails because + needs at least one character, and length bounds are
		// not consulted here.
		boolean matched = Pattern.compile(pattern).matcher(input).find();
		if(!matched) {
			ResourceHelper.init(handler.page.hub.activity);
			// fieldName is substituted into the pay_card_input_error text shown in the toast.
			String message = ResourceHelper.getString("pay_card_input_error", fieldName);
			Toast.makeText(handler.page.hub.activity, message, Toast.LENGTH_SHORT).show();
		}
		return matched;
	}

	/**
	 * Grid-layout counterpart of loadCardType: highlights tab type, then loads the same per-type
	 * rules. type must be a valid child index of indexLayout, since getChildAt returns null
	 * otherwise.
	 */
	void selectCardTab(int type) {
		int index = 0;

		// Every tab is first painted transparent with grey text, so exactly one tab ends up
		// highlighted.
		while(index < this.indexLayout.getChildCount()) {
			View child = this.indexLayout.getChildAt(index);
			View item = child.findViewById(ResourceIds.getId("item"));
			TextView itemText = (TextView)child.findViewById(ResourceIds.getId("item_text"));
			item.setBackgroundColor(Color.parseColor("#00000000"));
			itemText.setTextColor(Color.parseColor("#666666"));
			++index;
		}

		View selectedChild = this.indexLayout.getChildAt(type);
		View selectedItem = selectedChild.findViewById(ResourceIds.getId("item"));
		TextView selectedText = (TextView)selectedChild.findViewById(ResourceIds.getId("item_text"));
		// The selected tab gets a blue background and white text.
		selectedItem.setBackgroundColor(Color.parseColor("#3399ff"));
		selectedText.setTextColor(Color.parseColor("#ffffff"));
		// Same bounds and patterns per type as in loadCardType.
		if(type == 0) {
			PayConfigHelper szxConfig = PayConfigHelper.getInstance(this.page.hub.activity);
			ArrayList szxIds = szxConfig.getShenzhoufuPayList("shenzhoufu_pay_szx");
			this.denoIds = szxIds;
			this.cardNumMinLength = 10;
			this.cardNumMaxLength = 17;
			this.cardPwdMinLength = 8;
			this.cardPwdMaxLength = 21;
			this.cardNumPattern = "^[0-9]+$";
			this.cardPwdPattern = "^[0-9]+$";
		} else if(type == 1) {
			PayConfigHelper unicomConfig = PayConfigHelper.getInstance(this.page.hub.activity);
			ArrayList unicomIds = unicomConfig.getShenzhoufuPayList("shenzhoufu_pay_unicom");
			this.denoIds = unicomIds;
			this.cardNumMinLength = 15;
			this.cardNumMaxLength = 15;
			this.cardPwdMinLength = 19;
			this.cardPwdMaxLength = 19;
			this.cardNumPattern = "^[0-9]+$";
			this.cardPwdPattern = "^[0-9]+$";
		} else if(type == 2) {
			PayConfigHelper telecomConfig = PayConfigHelper.getInstance(this.page.hub.activity);
			ArrayList telecomIds = telecomConfig.getShenzhoufuPayList("shenzhoufu_pay_telecom");
			this.denoIds = telecomIds;
			this.cardNumMinLength = 19;
			this.cardNumMaxLength = 19;
			this.cardPwdMinLength = 18;
			this.cardPwdMaxLength = 18;
			this.cardNumPattern = "^[A-Za-z0-9]+$";
			this.cardPwdPattern = "^[0-9]+$";
		}

		this.denoLabels.clear();
		Iterator iterator = this.denoIds.iterator();

		while(iterator.hasNext()) {
			String denoId = (String)iterator.next();
			StringBuilder builder = new StringBuilder(String.valueOf(Integer.parseInt(denoId) / 100));
			String unit = "元";
			String label = builder.append(unit).toString();
			this.denoLabels.add(label);
		}

		this.selectedType = type;
	}

	/**
	 * Builds the spinner form layout. Order matters: loadCardType(0) must run before
	 * denoIds.get(0) is read, and feeTip must be assigned before updateFeeText.
	 */
	private void initCardForm(View root) {
		TextView warn = (TextView)root.findViewById(ResourceIds.getId("warn"));
		this.warnView = warn;
		// The warning is HTML: a prefix wrapped by AmountFormatUtils.highlight, followed by
		// pay_card_warn, rendered through Html.fromHtml.
		StringBuilder warnBuilder = new StringBuilder(String.valueOf(AmountFormatUtils.highlight("温馨提示: ")));
		String cardWarn = ResourceIds.getString("pay_card_warn");
		String warnText = warnBuilder.append(cardWarn).toString();
		this.warnView.setText(Html.fromHtml(warnText));
		TextView typeLabel = (TextView)root.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("tv"));
		TextView denoLabel = (TextView)root.findViewById(ResourceIds.getId("card_deno")).findViewById(ResourceIds.getId("tv"));
		TextView numberLabel = (TextView)root.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
		TextView pwdLabel = (TextView)root.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));
		typeLabel.setText(ResourceIds.getString("pay_szf_card_style_label"));
		denoLabel.setText(ResourceIds.getString("pay_szf_new_deno_label"));
		numberLabel.setText(ResourceIds.getString("pay_szf_card_input_label"));
		pwdLabel.setText(ResourceIds.getString("pay_szf_pwd_input_label"));
		EditText numberInput = (EditText)root.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("et"));
		this.cardNumInput = numberInput;
		EditText pwdInput = (EditText)root.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("et"));
		this.cardPwdInput = pwdInput;
		new CardInputFilter(this.cardNumInput);
		new CardInputFilter(this.cardPwdInput);
		this.configureInput(this.cardNumInput);
		this.configureInput(this.cardPwdInput);
		this.loadCardType(0);
		TextView payTip = (TextView)root.findViewById(ResourceIds.getId("pay_tip"));
		this.feeTip = payTip;
		// The fee tip and hints default to type 0's first denomination; an empty id list throws
		// IndexOutOfBoundsException here.
		int firstDeno = Integer.parseInt((String)this.denoIds.get(0));
		this.updateFeeText(firstDeno);
		this.updateInputHints((String)this.denoIds.get(0));
		ResourceHelper.init(this.page.hub.activity);
		String titlesKey = "pay_shenzhoufu_charge_card_title";
		String[] titles = ResourceHelper.getStringArray(titlesKey);

		// Titles come in card-type order, and index 0 labels the default type shown in the
		// spinner.
		for(int i = 0; i < titles.length; ++i) {
			this.cardTitles.add(titles[i]);
		}

		View typeSpinner = root.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("spr"));
		View denoSpinner = root.findViewById(ResourceIds.getId("card_deno")).findViewById(ResourceIds.getId("spr"));
		// Each spinner view shows its current choice in its android.R.id.text1 child.
		TextView typeText = (TextView)typeSpinner.findViewById(android.R.id.text1);
		typeText.setText((String)this.cardTitles.get(0));
		TextView denoText = (TextView)denoSpinner.findViewById(android.R.id.text1);
		denoText.setText((String)this.denoLabels.get(0));
		CardTypeChoiceListener typeListener = new CardTypeChoiceListener(this, titles, typeSpinner, denoSpinner);
		typeSpinner.setOnClickListener(typeListener);
		// The denomination dialog gets an array copy of the labels as they are now, i.e. those of
		// type 0.
		String[] labels = new String[this.denoLabels.size()];

		for(int i = 0; i < this.denoLabels.size(); ++i) {
			labels[i] = (String)this.denoLabels.get(i);
		}

		CardDenoItemsClickListener denoListener = new CardDenoItemsClickListener(this, labels, denoSpinner);
		denoSpinner.setOnClickListener(denoListener);
		Button payButton = (Button)root.findViewById(ResourceIds.getId("pay_btn"));
		ResourceHelper.init(this.page.hub.activity);
		String buttonText = ResourceHelper.getString("pay_charge_btn_text", ResourceIds.getString("pay_v_name"));
		payButton.setText(buttonText);
		CardSubmitListener submitListener = new CardSubmitListener(this);
		payButton.setOnClickListener(submitListener);
	}

	/**
	 * Restores every grid cell to the default background drawable and grey text, clearing any
	 * highlight before the selection is reapplied.
	 */
	final void resetDenoGrid() {
		int index = 0;

		while(index < this.denoGrid.getChildCount()) {
			View child = this.denoGrid.getChildAt(index);
			View button = child.findViewById(ResourceIds.getId("btn"));
			TextView text = (TextView)child.findViewById(ResourceIds.getId("text"));
			button.setBackgroundDrawable(BackgroundDrawables.getDrawable());
			text.setTextColor(Color.parseColor("#535353"));
			++index;
		}

	}

	/**
	 * position is a card-type index into cardTitles; the highlighted title fills
	 * pay_card_deno_label, rendered as HTML into denoTip.
	 */
	final void updateDenoLabel(int position) {
		String title = AmountFormatUtils.highlight((String)this.cardTitles.get(position));
		ResourceHelper.init(this.page.hub.activity);
		String labelKey = "pay_card_deno_label";
		String labelText = ResourceHelper.getString(labelKey, title);
		this.denoTip.setText(Html.fromHtml(labelText));
	}

	/**
	 * Splits denomination into a credited part and a fee using ChargeTypePage.feeRate, stores the
	 * credited part in amount, and shows it in feeTip as HTML.
	 */
	final void updateFeeText(int denomination) {
		this.amount = ChargeTypePage.minusPercent(denomination, ChargeTypePage.feeRate);
		int fee = ChargeTypePage.percentOf(denomination, ChargeTypePage.feeRate);
		String balance = this.page.hub.formatBalance(this.amount);
		ResourceHelper.init(this.page.hub.activity);
		String backText = ResourceHelper.getString("pay_back_aibeibi_text");
		// The balance is wrapped in an orange Font tag and followed by the hub's unit text.
		String tipText = backText + "<Font color=\"#ff6600\">" + balance + "</Font>" + this.page.hub.getYingyongdouUnit();
		// The fee clause is appended only for a positive fee rate; at zero the tip shows just the
		// credited balance.
		if(ChargeTypePage.feeRate > 0.0F) {
			ResourceHelper.init(this.page.hub.activity);
			String feeRateKey = "fee_rate_4_charge";
			String feeText = "<Font color=\"#ff6600\">" + AmountFormatUtils.formatAmount(fee, "") + "</Font>";
			tipText = tipText + "," + ResourceHelper.getString(feeRateKey, feeText);
		}

		this.feeTip.setText(Html.fromHtml(tipText));
	}

	// Resets the grid items, refreshes the adapter and reapplies the selection afterwards.
	static void refreshDenoGrid(CardChargeHandler handler) {
		// Highlights are cleared before the adapter is notified. The selection is then restored in
		// a posted runnable, which runs on a later turn of the looper after this call returns. new
		// Handler() binds to the calling thread's Looper, so this must be called on a thread that
		// has one.
		handler.resetDenoGrid();
		handler.gridAdapter.notifyDataSetChanged();
		new Handler().post(new GridRefreshRunnable(handler.denoGrid, handler.selectedPosition));
	}

	/**
	 * -1 means no denomination is selected and empties both hints; any other position indexes
	 * denoLabels and must be in range.
	 */
	final void updateHintsForDeno(int position) {
		if(position == -1) {
			String empty = "";
			this.cardNumInput.setHint(empty);
			this.cardPwdInput.setHint(empty);
		} else {
			String label = (String)this.denoLabels.get(position);
			ResourceHelper.init(this.page.hub.activity);
			String numberKey = "pay_please_input_cardno";
			String numberHint = ResourceHelper.getString(numberKey, label);
			ResourceHelper.init(this.page.hub.activity);
			String pwdKey = "pay_please_input_cardpwd";
			String pwdHint = ResourceHelper.getString(pwdKey, label);
			this.cardNumInput.setHint(numberHint);
			this.cardPwdInput.setHint(pwdHint);
		}
	}

	@Override
	public final void onShow() {
	}

	/**
	 * Builds and sends one charge request. The card number goes as typed, while the password is
	 * first encrypted by DesProxy with the random key from OpenIdManager.
	 */
	public final void submitCharge(int denomination, String cardNumber, String cardPassword) {
		ChargeRequest request = new ChargeRequest();
		request.cardNumber = cardNumber;
		String randomKey = OpenIdManager.getInstance().getRANDOM_KEY();
		cardPassword = DesProxy.encrypt(cardPassword, randomKey);
		request.cardPassword = cardPassword;
		// The card type is sent as its decimal index, e.g. selectedType 2 becomes "2".
		request.cardTypeId = ("" + this.selectedType);
		// Both denomination and amount take the passed value.
		request.denomination = denomination;
		request.amount = denomination;
		request.payInfoKey = this.page.hub.getPayInfo().getKey();
		request.chargeMode = 2;
		CardChargeRequester requester = new CardChargeRequester();
		// The request's outcome is handled by CardPayStepHandler, built with this handler and 2.
		CardPayStepHandler stepHandler = new CardPayStepHandler(this, 2);
		requester.submit(this.page.hub, request, stepHandler);
	}

	@Override
	protected final void initView(View root) {
		// The layout choice is global: a false AmountValidator.useGridLayout selects the spinner
		// form.
		if(!AmountValidator.useGridLayout) {
			this.initCardForm(root);
		} else {
			// Card types as tabs and denominations as a grid
			this.currentPage.pageId = 1601;
			View bar = root.findViewById(ResourceIds.getId("indexbar"));
			this.indexBar = bar;
			// bar is reused: first it holds the whole index bar, then the index_ly container that
			// holds the tabs.
			bar = root.findViewById(ResourceIds.getId("index_ly"));
			this.indexLayout = (LinearLayout)bar;
			LinearLayout entry = (LinearLayout)root.findViewById(ResourceIds.getId("entrybar"));
			this.entryBar = entry;
			ResourceHelper.init(this.page.hub.activity);
			String titlesKey = "pay_shenzhoufu_charge_card_title";
			String[] titles = ResourceHelper.getStringArray(titlesKey);

			for(int i = 0; i < titles.length; ++i) {
				this.cardTitles.add(titles[i]);
				View tab = CardTypeItemView.create(this.page.hub.activity);
				View tabItem = tab.findViewById(ResourceIds.getId("item"));
				TextView tabText = (TextView)tab.findViewById(ResourceIds.getId("item_text"));
				tabText.setText(titles[i]);
				// Each tab item carries its index as an Integer tag, matching the type numbers
				// used by selectCardTab.
				tabItem.setTag(Integer.valueOf(i));
				CardTabTouchListener touchListener = new CardTabTouchListener(this);
				tabItem.setOnTouchListener(touchListener);
				this.indexLayout.addView(tab);
			}

			// Runs after all tabs are added because selectCardTab indexes indexLayout's children;
			// it also loads type 0's labels before the grid adapter is built from denoLabels.
			this.selectCardTab(0);
			this.selectedPosition = 0;
			// entryBar is emptied so only the newly created form is shown.
			this.entryBar.removeAllViews();
			View form = CardLayoutFactory.createLayout(this.page.hub.activity);
			this.entryBar.addView(form);
			TextView numberLabel = (TextView)form.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
			TextView pwdLabel = (TextView)form.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));
			numberLabel.setText(ResourceIds.getString("pay_szf_card_input_label"));
			pwdLabel.setText(ResourceIds.getString("pay_szf_pwd_input_label"));
			MyGridView grid = (MyGridView)form.findViewById(ResourceIds.getId("deno_grid"));
			this.denoGrid = grid;
			StringListAdapter adapter = new StringListAdapter(this.page.hub, this.denoLabels);
			this.gridAdapter = adapter;
			this.denoGrid.setAdapter(this.gridAdapter);
			// The selection highlight is applied in a posted runnable, after the grid has received
			// its adapter.
			Handler handler = new Handler();
			GridRefreshRunnable refreshRunnable = new GridRefreshRunnable(this.denoGrid, this.selectedPosition);
			handler.post(refreshRunnable);
			this.denoGrid.setOnItemClickListener(new DenomItemClickListener(this));
			TextView payTip = (TextView)form.findViewById(ResourceIds.getId("pay_tip"));
			this.feeTip = payTip;
			this.page.hub.formatBalance(Integer.parseInt((String)this.denoIds.get(0)));
			int firstDeno = Integer.parseInt((String)this.denoIds.get(0));
			this.updateFeeText(firstDeno);
			EditText numberInput = (EditText)form.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("et"));
			this.cardNumInput = numberInput;
			EditText pwdInput = (EditText)form.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("et"));
			this.cardPwdInput = pwdInput;
			// Called only after both EditTexts are assigned, since it writes their hints.
			this.updateHintsForDeno(0);
			new CardInputFilter(this.cardNumInput);
			new CardInputFilter(this.cardPwdInput);
			this.configureInput(this.cardNumInput);
			this.configureInput(this.cardPwdInput);
			TextView denoTipView = (TextView)form.findViewById(ResourceIds.getId("szf_deno_tip"));
			this.denoTip = denoTipView;
			// denoTip is assigned just above, as this call requires.
			this.updateDenoLabel(0);
			TextView warn = (TextView)form.findViewById(ResourceIds.getId("warn"));
			this.warnView = warn;
			StringBuilder warnBuilder = new StringBuilder(String.valueOf(AmountFormatUtils.highlight("温馨提示: ")));
			String cardWarn = ResourceIds.getString("pay_card_warn");
			String warnText = warnBuilder.append(cardWarn).toString();
			this.warnView.setText(Html.fromHtml(warnText));
			Button payButton = (Button)form.findViewById(ResourceIds.getId("pay_btn"));
			ResourceHelper.init(this.page.hub.activity);
			String buttonText = ResourceHelper.getString("pay_charge_btn_text", ResourceIds.getString("pay_v_name"));
			payButton.setText(buttonText);
			// The grid layout uses CardSubmitCheckListener, where the form layout uses
			// CardSubmitListener.
			CardSubmitCheckListener submitListener = new CardSubmitCheckListener(this);
			payButton.setOnClickListener(submitListener);
		}
	}
}
