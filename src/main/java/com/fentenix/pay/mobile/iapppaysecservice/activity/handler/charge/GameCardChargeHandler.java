/*
 * Drives a game card charge form: it fills card-type choices from preference entries, shows either
 * denominations or a free amount field, keeps the coin-amount and hint texts in step with the
 * chosen amount, and sends the charge request. initView picks one of two layouts by
 * AmountValidator.enabled: a card-type row list plus denomination grid built by
 * initDenominationView, or a simpler form with a spinner built by bindCardViews. The static
 * helpers let the listener classes of this package drive the handler's instance methods.
 * submitCharge reads the amount, cardNumber, cardPassword and cardTypeId fields, which must hold
 * the user's input before it runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.card.CardKeyListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardPayView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardTypeItemView;
import com.fentenix.pay.mobile.iapppaysecservice.task.ChargeTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

import java.util.ArrayList;

public final class GameCardChargeHandler extends BaseChargeHandler {
	MyGridView denominationGrid;
	ArrayList<String> denominations;
	StringListAdapter denominationAdapter;
	String cardTypeId;
	String selectedCardTypeName;
	String amount;
	String cardNumber;
	String cardPassword;
	private TextView warnView;
	private TextView chargeAmountView;
	/**
	 * Parallel lists filled from the same preference entries, so index k of cardTypeIds is the id
	 * of the name at index k of cardTypeNames.
	 */
	ArrayList cardTypeIds = new ArrayList();
	ArrayList cardTypeNames = new ArrayList();
	EditText cardNumEdit;
	EditText cardPwdEdit;
	EditText amountEdit;
	/**
	 * Index handed to GridRefreshRunnable whenever the grid is set up or reset; this class only
	 * reads it.
	 */
	int selectedIndex = 0;
	boolean inputFocused = false;
	/**
	 * Coin amount after the fee, as computed by showChargeAmount, and never below 0.
	 */
	private int coinAmount = 0;
	private TextView denoLabelView;
	EditText denoEdit;
	private boolean focusListenerEnabled = true;
	private LinearLayout indexLayout;
	private LinearLayout entryBar;
	private TextView denoTip;

	/**
	 * Records event 1701 with the analytics tracker for the host page's activity on construction;
	 * initView later sets the page id to the same value.
	 */
	public GameCardChargeHandler(CardChargeParams paramCardChargeParams,
			String paramString, View paramView) {
		super(paramCardChargeParams, paramString, paramView);
		AnalyticsTracker.getInstance(this.host.page.activity).track(1701);
	}

	/**
	 * Parses the chosen label as whole yuan after removing "元" and passes it times 100, so "50元"
	 * shows a 5000 charge. Empty labels are ignored, and a label that is not a whole number makes
	 * parseInt throw.
	 */
	void selectDenomination(int position) {
		if (TextUtils.isEmpty(this.denominations.get(position)))
			return;
		showChargeAmount(
				100 * Integer.parseInt(denominations.get(position)
						.replaceAll("元", "").trim()));
	}

	/**
	 * At most four digits, so the field holds 0 to 9999; isValidAmount narrows the accepted range
	 * to 1..1000.
	 */
	private void configureAmountInput(EditText editText) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		editText.setSingleLine(true);
		editText.setKeyListener(DigitsKeyListener.getInstance());

	}

	private final class AmountWatcher implements TextWatcher {
		@Override
		public final void afterTextChanged(Editable paramEditable) {
		}

		@Override
		public final void beforeTextChanged(CharSequence paramCharSequence,
				int paramInt1, int paramInt2, int paramInt3) {
		}

		/**
		 * Recomputes the hints and the charge text on every edit; an empty or non-numeric field
		 * yields a charge of 0, and "12" yields 1200.
		 */
		@Override
		public final void onTextChanged(CharSequence paramCharSequence,
				int paramInt1, int paramInt2, int paramInt3) {
			String str = amountEdit.getText().toString().trim();
			updateHints(str);
			int i = 0;
			try {
				i = 100 * Integer.parseInt(str);
			} catch (Exception localException) {
			}
			showChargeAmount(i);
		}
	}

	/**
	 * Takes an amount scaled by 100 and derives the coin amount and the fee part from
	 * ChargeTypePage.feeRate through the ChargeTypePage helpers. It clamps a negative coin amount
	 * to 0 and writes the HTML text to chargeAmountView; the fee sentence is added only when both
	 * the amount and feeRate are positive.
	 */
	void showChargeAmount(int paramInt) {
		this.coinAmount = ChargeTypePage.minusPercent(paramInt,
				ChargeTypePage.feeRate);
		int i = ChargeTypePage.percentOf(paramInt, ChargeTypePage.feeRate);
		if (this.coinAmount < 0)
			this.coinAmount = 0;
		String str = this.host.page.formatCoins(this.coinAmount);
		ResourceHelper.init(this.host.page.activity);
		// The coin figure is wrapped in an orange font tag, which Html.fromHtml turns into colored
		// text below.
		StringBuilder localStringBuilder1 = new StringBuilder()
				.append(ResourceHelper.getString("pay_back_aibeibi_text",
						new Object[0]))
				.append(
						"<Font color=\"#ff6600\">"
								+ str + "</Font>")
				.append(this.host.page.getCoinUnit());
		if ((paramInt > 0)
				&& (ChargeTypePage.feeRate > 0.0F)) {
			ResourceHelper.init(this.host.page.activity);
			StringBuilder localStringBuilder2 = new StringBuilder()
					.append(localStringBuilder1
							.toString())
					.append(",")
					.append(ResourceHelper.getString("fee_rate_4_charge",
							"<Font color=\"#ff6600\">" + AmountFormatUtils.formatAmount(i, "")
							+ "</Font>"));
			localStringBuilder1 = localStringBuilder2;
		}
		this.chargeAmountView
				.setText(Html.fromHtml(localStringBuilder1.toString()));
	}

    /**
     * Builds the form used when AmountValidator.enabled is false: labels, amount and card fields,
     * a card-type spinner and the pay button.
     */
    private void bindCardViews(View paramView)
    {
      this.warnView = ((TextView)paramView.findViewById(ResourceIds.getId("warn")));
      String str1 = AmountFormatUtils.highlight("温馨提示: ") + ResourceIds.getString("pay_card_warn");
      this.warnView.setText(Html.fromHtml(str1));
      this.chargeAmountView = ((TextView)paramView.findViewById(ResourceIds.getId("gamecard_charge_amount")));
      this.chargeAmountView.setVisibility(View.VISIBLE);
      TextView localTextView1 = (TextView)paramView.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("tv"));
      TextView localTextView2 = (TextView)paramView.findViewById(ResourceIds.getId("gamecard_card_deno")).findViewById(ResourceIds.getId("tv"));
      TextView localTextView3 = (TextView)paramView.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
      TextView localTextView4 = (TextView)paramView.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));
      localTextView1.setText(ResourceIds.getString("pay_szf_card_style_label"));
      localTextView2.setText(ResourceIds.getString("pay_szf_new_deno_label"));
      localTextView3.setText(ResourceIds.getString("pay_szf_card_input_label"));
      localTextView4.setText(ResourceIds.getString("pay_szf_pwd_input_label"));
      this.amountEdit = ((EditText)paramView.findViewById(ResourceIds.getId("gamecard_card_deno")).findViewById(ResourceIds.getId("et")));
      this.cardNumEdit = ((EditText)paramView.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("et")));
      this.cardPwdEdit = ((EditText)paramView.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("et")));
      this.amountEdit.setHint(ResourceIds.getString("pay_szf_yuan"));
      configureAmountInput(this.amountEdit);
      configureCardInput(this.cardNumEdit);
      configureCardInput(this.cardPwdEdit);
      // Must run before the spinner setup below, which reads entry 0 of cardTypeNames and
      // cardTypeIds; with no stored card types that read throws IndexOutOfBoundsException.
      loadCardTypes();
      // The initial hints and the zero charge are set before the watcher is attached, so the
      // watcher does not produce them.
      updateHints("");
      showChargeAmount(0);
      this.amountEdit.addTextChangedListener(new AmountWatcher());
      View localView = paramView.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("spr"));
      String[] arrayOfString = new String[this.cardTypeNames.size()];
      for (int j = 0; j < this.cardTypeNames.size(); j++)
      {
        arrayOfString[j] = ((String)this.cardTypeNames.get(j));
      }
      // The spinner receives a plain array copy of the names, in list order.
      localView.setOnClickListener(new CardTypeSpinnerClickListener(this, arrayOfString, localView));
      ((TextView)localView.findViewById(android.R.id.text1)).setText((CharSequence)this.cardTypeNames.get(0));
      this.cardTypeId = ((String)this.cardTypeIds.get(0));
      Button localButton = (Button)paramView.findViewById(ResourceIds.getId("pay_btn"));
      Activity localActivity = this.host.page.activity;
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = ResourceIds.getString("pay_v_name");
      ResourceHelper.init(localActivity);
      localButton.setText(ResourceHelper.getString("pay_charge_btn_text", arrayOfObject));
      localButton.setOnClickListener(new AmountSubmitListener(this));
    }

	/**
	 * Card number and password fields take a single line of up to 32 characters, with keys
	 * filtered by CardKeyListener.
	 */
	private void configureCardInput(EditText editText) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		editText.setSingleLine(true);
		editText.setKeyListener(new CardKeyListener(this));
	}

	/**
	 * Fills the card number and password hints with the typed amount plus "元", so "50" becomes
	 * "50元"; an empty amount passes an empty argument to both format strings.
	 */
	void updateHints(String paramString) {
		String str1;
		String str3;
		String str4;
		if (TextUtils.isEmpty(paramString)) {
			str1 = "";
		} else {
			str1 = paramString + "元";
		}
		Activity localActivity1 = this.host.page.activity;
		Object[] arrayOfObject1 = new Object[1];
		arrayOfObject1[0] = str1;
		ResourceHelper.init(localActivity1);
		str3 = ResourceHelper
				.getString("pay_please_input_cardno2", arrayOfObject1);
		Activity localActivity2 = this.host.page.activity;
		Object[] arrayOfObject2 = new Object[1];
		arrayOfObject2[0] = str1;
		ResourceHelper.init(localActivity2);
		str4 = ResourceHelper
				.getString("pay_please_input_cardpwd2", arrayOfObject2);
		this.cardNumEdit.setHint(str3);
		this.cardPwdEdit.setHint(str4);
	}

	/**
	 * Reads the count from "dianka_num" (default "0"; a non-numeric value makes parseInt throw),
	 * then reads each "dianka_<j>" entry as "id#name", so "7#Abc" adds id "7" and name "Abc".
	 * Blank entries are skipped, and an entry with no '#' throws ArrayIndexOutOfBoundsException.
	 */
	private void loadCardTypes() {
		int i = Integer.parseInt(this.host.page.prefs.getString("dianka_num", "0"));
		if (i > 0)
			for (int j = 0; j < i; j++) {
				String str1 = this.host.page.prefs.getString("dianka_" + j, "");
				if (TextUtils.isEmpty(str1))
					continue;
				String[] arrayOfString = str1.split("#");
				String str2 = arrayOfString[0];
				String str3 = arrayOfString[1];
				this.cardTypeIds.add(str2);
				this.cardTypeNames.add(str3);
			}
	}

	/**
	 * Writes the highlighted name of card type paramInt into the denomination tip; paramInt
	 * indexes cardTypeNames, so it must be below that list's size.
	 */
	void showDenoLabel(int paramInt) {
		String str = AmountFormatUtils.highlight((String) cardTypeNames
				.get(paramInt));
		ResourceHelper.init(this.host.page.activity);
		this.denoTip
				.setText(Html
						.fromHtml(ResourceHelper.getString(
								"pay_card_deno_label", str)));
	}

	/**
	 * Sets up the denomination part of CardPayView; cardTypeNames and indexLayout must already be
	 * filled, because showDenoLabel(0) and selectCardType(0) read them.
	 */
	private void initDenominationView(View paramView) {
		this.denoTip = ((TextView) paramView
				.findViewById(ResourceIds.getId("gamecard_deno_tip")));
		showDenoLabel(0);
		this.warnView = ((TextView) paramView.findViewById(ResourceIds
				.getId("warn")));
		StringBuilder localStringBuilder1 = new StringBuilder()
				.append(AmountFormatUtils.highlight("温馨提示: "));
		Activity localActivity = this.host.page.activity;
		Object[] arrayOfObject = new Object[0];
		ResourceHelper.init(localActivity);
		String str = ResourceHelper.getString("pay_card_warn",
				arrayOfObject);
		this.warnView.setText(Html.fromHtml(localStringBuilder1.append(str)
				.toString()));
		this.chargeAmountView = ((TextView) paramView.findViewById(ResourceIds
				.getId("gamecard_charge_amount")));
		this.chargeAmountView.setVisibility(View.VISIBLE);
		this.denominationGrid = ((MyGridView) paramView.findViewById(ResourceIds
				.getId("gamecard_denomination_grid")));
		this.denoLabelView = ((TextView) paramView.findViewById(
				ResourceIds.getId("gamecard_card_deno")).findViewById(
				ResourceIds.getId("tv")));
		this.denoLabelView
				.setText(ResourceIds.getString("pay_szf_deno_label"));
		this.amountEdit = ((EditText) paramView.findViewById(
				ResourceIds.getId("gamecard_card_deno")).findViewById(
				ResourceIds.getId("et")));
		configureAmountInput(this.amountEdit);
		ResourceHelper.init(this.host.page.activity);
		String[] arrayOfString = ResourceHelper.getStringArray(
				"pay_gamecard_deno");
		this.denominations = new ArrayList();
		// The loop copies every string of the pay_gamecard_deno array, and only after all are
		// copied does it run the remaining setup and return.
		for (int i = 0;; i++) {
			if (i >= arrayOfString.length) {
				// Runs before the adapter is created; it only updates the charge text, using the
				// first denomination.
				selectDenomination(0);
				this.denominationAdapter = new StringListAdapter(
						this.host.page, this.denominations);
				this.denominationGrid
						.setAdapter(this.denominationAdapter);
				// Posted to this thread's looper, so GridRefreshRunnable runs after the current
				// setup code finishes.
				new Handler().post(new GridRefreshRunnable(this.denominationGrid, this.selectedIndex));
				this.denominationGrid
						.setOnItemClickListener(new GridItemSelectListener(this));
				if (this.focusListenerEnabled) {
					// denoEdit and amountEdit are found through the same ids in the same view, so
					// the focus listener and the text watcher both act on the amount field.
					denoEdit = (EditText) paramView.findViewById(
							ResourceIds.getId("gamecard_card_deno"))
							.findViewById(ResourceIds.getId("et"));
					denoEdit.setOnFocusChangeListener(new FocusChangeListener(this));
				}
				denoEdit.addTextChangedListener(new DenoTextWatcher(this));

				selectCardType(0);
				return;
			}
			this.denominations.add(arrayOfString[i]);
		}
	}

	/**
	 * Unlike updateHints, this uses the argument as given, with no "元" added; an empty argument
	 * clears both hints.
	 */
	private void updateCardHints(String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			this.cardNumEdit.setHint("");
			this.cardPwdEdit.setHint("");
		} else {
			Activity localActivity1 = this.host.page.activity;
			Object[] arrayOfObject1 = new Object[1];
			arrayOfObject1[0] = paramString;
			ResourceHelper.init(localActivity1);
			String str1 = ResourceHelper.getString(
					"pay_please_input_cardno2", arrayOfObject1);
			Activity localActivity2 = this.host.page.activity;
			Object[] arrayOfObject2 = new Object[1];
			arrayOfObject2[0] = paramString;
			ResourceHelper.init(localActivity2);
			String str2 = ResourceHelper.getString(
					"pay_please_input_cardpwd2", arrayOfObject2);
			this.cardNumEdit.setHint(str1);
			this.cardPwdEdit.setHint(str2);
		}
	}

	/**
	 * Resets every child the grid currently has to the unselected background and grey text;
	 * AdapterView children are only the rows currently laid out.
	 */
	final void resetGridStyles() {
		for (int i = 0;; i++) {
			if (i >= this.denominationGrid.getChildCount()) {
				return;
			}
			View localView1 = this.denominationGrid.getChildAt(i);
			View localView2 = localView1.findViewById(ResourceIds.getId("btn"));
			TextView localTextView = (TextView) localView1
					.findViewById(ResourceIds.getId("text"));
			localView2.setBackgroundDrawable(BackgroundDrawables
					.get());
			localTextView.setTextColor(Color.parseColor("#535353"));
		}
	}

	/**
	 * First paints every card-type row transparent with grey text. Once the loop passes the last
	 * child, it highlights row paramInt in blue and records that row's name and id, so paramInt
	 * must be a valid row and list index.
	 */
	void selectCardType(int paramInt) {
		for (int i = 0;; i++) {
			if (i >= this.indexLayout.getChildCount()) {
				View localView1 = this.indexLayout.getChildAt(paramInt);
				View localView2 = localView1.findViewById(ResourceIds.getId("item"));
				TextView localTextView = (TextView) localView1
						.findViewById(ResourceIds.getId("item_text"));
				localView2.setBackgroundColor(Color.parseColor("#3399ff"));
				localTextView.setTextColor(Color.parseColor("#ffffff"));
				this.selectedCardTypeName = ((String) this.cardTypeNames
						.get(paramInt));
				this.cardTypeId = ((String) this.cardTypeIds.get(paramInt));
				return;
			}
			View localView3 = this.indexLayout.getChildAt(i);
			View localView4 = localView3.findViewById(ResourceIds.getId("item"));
			TextView localTextView = (TextView) localView3
					.findViewById(ResourceIds.getId("item_text"));
			localView4.setBackgroundColor(Color.parseColor("#00000000"));
			localTextView.setTextColor(Color.parseColor("#666666"));
		}
	}

	/**
	 * Accepts only whole numbers from 1 to 1000: "0", "1001", "" and "abc" all give false.
	 */
	static boolean isValidAmount(String paramString) {
		boolean bool = false;
		if (!TextUtils.isEmpty(paramString)) {
			try {
				int i = Integer.parseInt(paramString);
				if ((i <= 0) || (i > 1000))
					bool = false;
				else
					bool = true;
			} catch (Exception localException) {
				bool = false;
			}
		}
		return bool;
	}

	// Entry points for the listener classes of this package.
	static boolean checkAmount(String paramString) {
		return isValidAmount(paramString);
	}

	static void applyDenomination(GameCardChargeHandler handler, int position) {
		handler.selectDenomination(position);
	}

	static void refreshChargeAmount(GameCardChargeHandler handler, int paramInt) {
		handler.showChargeAmount(paramInt);
	}

	static void applyCardType(GameCardChargeHandler handler, int paramInt) {
		handler.selectCardType(paramInt);
	}

	static void refreshDenoLabel(GameCardChargeHandler handler, int paramInt) {
		handler.showDenoLabel(paramInt);
	}

	static void refreshCardHints(GameCardChargeHandler handler, String paramString) {
		handler.updateCardHints(paramString);
	}

	// Sends the card charge request, or shows a dialog when there is no network.
	static void submitCharge(GameCardChargeHandler handler) {
		if (NetworkUtils.isConnected(handler.host.page.activity)) {
			ChargeRequest request = new ChargeRequest();
			// The same type code 8 is passed to CardPayStepHandler below.
			request.payType = 8;
			// amount must be a whole-number string: "50" is sent as 5000 in both amount and
			// payAmount, and anything else makes parseInt throw.
			request.amount = Integer.parseInt(handler.amount) * 100;
			request.orderId = handler.host.page.getOrderInfo().getOrderId();
			request.cardNo = handler.cardNumber;
			// Only the password goes through DesProxy, keyed by OpenIdManager's random key; the
			// card number is sent as entered.
			request.cardPwd = DesProxy.encrypt(handler.cardPassword,
					OpenIdManager.getInstance().getRANDOM_KEY());
			request.cardType = handler.cardTypeId;
			request.payAmount = Integer.parseInt(handler.amount) * 100;
			new ChargeTask().start(handler.host.page, request,
					new CardPayStepHandler(handler, 8));
		} else {
			// When offline, no request is sent; a single-button dialog reports the missing
			// network, and its confirm listener receives the activity.
			MessageDialog dialog = new MessageDialog(handler.host.page.activity);
			ResourceHelper.init(handler.host.page.activity);
			dialog.setMessage(ResourceHelper.getString("pay_network_unconnent",
					new Object[0])).singleButton()
					.setOnConfirmListener(new CancelDialogListener(handler.host.page.activity))
					.show();
		}
	}

	/**
	 * Clears every cell's highlight, refreshes the adapter and posts a new GridRefreshRunnable for
	 * selectedIndex, mirroring the setup in initDenominationView.
	 */
	static void resetDenominationGrid(GameCardChargeHandler handler) {
		handler.resetGridStyles();
		handler.denominationAdapter.notifyDataSetChanged();
		new Handler().post(new GridRefreshRunnable(handler.denominationGrid, handler.selectedIndex));
	}

	@Override
	public final void onShow() {

	}

	/**
	 * Chooses the layout. With AmountValidator.enabled it builds one touchable row per stored card
	 * type, then replaces the entry bar's content with a new CardPayView and fills it; otherwise
	 * bindCardViews builds the simpler form. Both paths set the page id to 1701.
	 */
	@Override
	protected final void initView(View paramView) {
		if (AmountValidator.enabled) {
			indexLayout = (LinearLayout) paramView.findViewById(ResourceIds.getId("index_ly"));
			entryBar = (LinearLayout) paramView.findViewById(ResourceIds.getId("entrybar"));
			int i = Integer.parseInt(host.page.prefs.getString("dianka_num", "0"));
			if (i > 0)
				for (int j = 0; j < i; j++) {
					String str1 = host.page.prefs.getString("dianka_" + j, "");
					if (TextUtils.isEmpty(str1))
						continue;
					String[] arrayOfString = str1.split("#");
					String str2 = arrayOfString[0];
					String str3 = arrayOfString[1];
					// Each row is added in the same iteration as its list entries, so rows and
					// both lists grow together.
					cardTypeIds.add(str2);
					cardTypeNames.add(str3);
					View localView1 = CardTypeItemView
							.create(host.page.activity);
					View localView2 = localView1.findViewById(ResourceIds.getId("item"));
					((TextView) localView1.findViewById(ResourceIds.getId("item_text")))
							.setText(str3);
					localView2.setTag(Integer.valueOf(j));
					localView2.setOnTouchListener(new TouchSelectListener(this));
					indexLayout.addView(localView1);
				}

			// Clearing first leaves the new CardPayView as the bar's only child.
			entryBar.removeAllViews();
			View localView2 = CardPayView.create(host.page.activity);
			entryBar.addView(localView2);
			// Runs after the rows are added, because it calls selectCardType(0) and
			// showDenoLabel(0).
			initDenominationView(localView2);
			TextView localTextView1 = (TextView) localView2.findViewById(
					ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
			TextView localTextView2 = (TextView) localView2.findViewById(
					ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));
			localTextView1.setText(ResourceIds
					.getString("pay_szf_card_input_label"));
			localTextView2.setText(ResourceIds
					.getString("pay_szf_pwd_input_label"));
			cardNumEdit = ((EditText) localView2.findViewById(
					ResourceIds.getId("card_num")).findViewById(
					ResourceIds.getId("et")));
			cardPwdEdit = ((EditText) localView2.findViewById(
					ResourceIds.getId("card_pwd")).findViewById(
					ResourceIds.getId("et")));
			configureCardInput(cardNumEdit);
			configureCardInput(cardPwdEdit);
			// Seeds the card hints with the first denomination label as it is;
			// initDenominationView, called just above, filled denominations.
			updateCardHints(denominations.get(0));
			Button localButton = (Button) localView2
					.findViewById(ResourceIds.getId("pay_btn"));
			Activity localActivity = host.page.activity;
			Object[] arrayOfObject = new Object[1];
			arrayOfObject[0] = ResourceIds.getString("pay_v_name");
			ResourceHelper.init(localActivity);
			localButton
					.setText(ResourceHelper.getString("pay_charge_btn_text", arrayOfObject));
			localButton
					.setOnClickListener(new AmountSubmitCheckListener(this));
		} else
			bindCardViews(paramView);
		currentPage.pageId = 1701;
	}
}
