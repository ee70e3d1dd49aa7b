/*
 * Builds the Gaoyang card charge screen and keeps track of the chosen card type, denomination and
 * credited amount. initView picks one of two layouts from AmountValidator.useIndex: a tappable
 * card-type column with a denomination grid, or the spinner layout wired by bindSpinnerViews. Both
 * paths read denominations from PayConfigHelper and card types from "gaoyang_cardtype_N" config
 * entries, then select the first entry of each. The handler passes itself to the listeners it
 * creates, and the static apply and refresh helpers expose its private update methods to other
 * classes in the package.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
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

public final class GaoyangCardChargeHandler extends BaseChargeHandler {
	/**
	 * Position in denoList of the chosen denomination; setHintsForDeno treats -1 as no selection
	 * and clears both hints.
	 */
	int selectedDenoIndex;
	/**
	 * cardIds, cardKeys and cardTypeLabels are parallel lists: index i in each comes from the same
	 * config entry.
	 */
	ArrayList cardIds;
	ArrayList cardKeys;
	String selectedCardId;
	String selectedCardKey;
	private View indexBar;
	private LinearLayout indexLayout;
	private LinearLayout entryBar;
	ArrayList cardTypeLabels;
	ArrayList denoList;
	/**
	 * Chosen denomination in cents, e.g. 5000 for a "50" entry with a one-character unit.
	 */
	int selectedDeno = 0;
	MyGridView denoGrid;
	StringListAdapter denoAdapter;
	EditText cardNumInput;
	EditText cardPwdInput;
	/**
	 * Count read from "gaoyang_cardnum"; empty entries are skipped, so the lists can hold fewer
	 * items than this.
	 */
	private int cardCount;
	TextView payTipView;
	private TextView warnView;
	TextView denoTipView;
	/**
	 * Amount left after the fee, as last computed by showChargeAmount.
	 */
	private int chargeAmount = 0;

	public GaoyangCardChargeHandler(CardChargeParams params, String activityDescription,
			View parentLayout) {
		super(params, activityDescription, parentLayout);
		// denoList starts empty here and is replaced by the PayConfigHelper list once the view is
		// built.
		denoList = new ArrayList();
		selectedDenoIndex = 0;
		cardIds = new ArrayList();
		cardKeys = new ArrayList();
		cardTypeLabels = new ArrayList();
		// Uses the same code, 1601, that initView stores as the page id.
		AnalyticsTracker.getInstance(AppHolder.app.activity).track(1601);
	}

	/**
	 * Takes an amount in cents, stores the fee-adjusted amount in chargeAmount and shows it in
	 * orange in the pay tip. The fee text, built from i, is added only when feeRate is positive.
	 * With a zero rate the tip shows just the credited amount and the fee-rate notice.
	 */
	private void showChargeAmount(int paramInt) {
		chargeAmount = ChargeTypePage
				.minusPercent(paramInt, ChargeTypePage.feeRate);
		int i = ChargeTypePage.percentOf(paramInt, ChargeTypePage.feeRate);
		String str1 = AppHolder.app.denoText(chargeAmount);
		ResourceHelper.setActivity(AppHolder.app.activity);
		String str2 = ResourceHelper.getString("pay_back_aibeibi_text",
				new Object[0])
				+ "<Font color=\"#ff6600\">"
				+ str1
				+ "</Font>"
				+ AppHolder.app.feeRateNotice();
		if (ChargeTypePage.feeRate > 0.0F) {
			ResourceHelper.setActivity(AppHolder.app.activity);
			str2 = str2
					+ ","
					+ ResourceHelper.getString("fee_rate_4_charge",
							"<Font color=\"#ff6600\">"
									+ AmountFormatUtils.formatAmount(i, "")
									+ "</Font>");
		}
		payTipView.setText(Html.fromHtml(str2));
	}

	/**
	 * Applied to both card number and password fields: a 32-character limit, one line, and a
	 * CardKeyListener that is given this handler.
	 */
	private void configureCardInput(EditText editText) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				32) });
		editText.setSingleLine(true);
		editText.setKeyListener(new CardKeyListener(this));
	}

	/**
	 * The argument must be a decimal integer string in cents; Integer.parseInt throws
	 * NumberFormatException on anything else. The cents are formatted with the "元" unit and
	 * inserted into both hint templates.
	 */
	private void setHintsForAmount(String amountInCents) {
		String amountStr = AmountFormatUtils.formatAmount(Integer.parseInt(amountInCents), "元");
		// setActivity is called before each ResourceHelper.getString, and this pattern recurs
		// throughout the file.
		ResourceHelper.setActivity(AppHolder.app.activity);
		String cardNoHint = ResourceHelper.getString("pay_please_input_cardno",
				amountStr);
		ResourceHelper.setActivity(AppHolder.app.activity);
		String cardPwdHint = ResourceHelper.getString(
				"pay_please_input_cardpwd", amountStr);
		cardNumInput.setHint(cardNoHint);
		cardPwdInput.setHint(cardPwdHint);
	}

	/**
	 * Unlike setHintsForAmount, this puts the denomination text into the hints exactly as stored,
	 * unit included, with no conversion to cents.
	 */
	private void setHintsForDeno(int denoIndex) {
		if (denoIndex == -1) {
			cardNumInput.setHint("");
			cardPwdInput.setHint("");
		} else {
			String str = (String) denoList.get(denoIndex);
			ResourceHelper.setActivity(AppHolder.app.activity);
			String cardNoHint = ResourceHelper.getString(
					"pay_please_input_cardno", str);
			ResourceHelper.setActivity(AppHolder.app.activity);
			String cardPwdHint = ResourceHelper.getString(
					"pay_please_input_cardpwd", str);
			cardNumInput.setHint(cardNoHint);
			cardPwdInput.setHint(cardPwdHint);
		}
	}

	/**
	 * Spinner layout. Each row ("card_type", "card_deno", "card_num", "card_pwd") holds a "tv"
	 * label plus either an "spr" spinner or an "et" field. loadCardList must run before the get(0)
	 * calls below; an empty denomination or card-type list throws IndexOutOfBoundsException.
	 */
	private void bindSpinnerViews(View parentView) {
		warnView = ((TextView) parentView.findViewById(ResourceIds.getId("warn")));
		String warnText = AmountFormatUtils.highlight("温馨提示: ")
				+ ResourceIds.getString("pay_card_warn");
		warnView.setText(Html.fromHtml(warnText));

		TextView styleLabel = (TextView) parentView.findViewById(
				ResourceIds.getId("card_type")).findViewById(
				ResourceIds.getId("tv"));
		TextView denoLabel = (TextView) parentView.findViewById(
				ResourceIds.getId("card_deno")).findViewById(
				ResourceIds.getId("tv"));
		TextView cardLabel = (TextView) parentView.findViewById(
				ResourceIds.getId("card_num")).findViewById(
				ResourceIds.getId("tv"));
		TextView pwdLabel = (TextView) parentView.findViewById(
				ResourceIds.getId("card_pwd")).findViewById(
				ResourceIds.getId("tv"));

		styleLabel.setText(ResourceIds.getString("pay_szf_card_style_label"));
		denoLabel.setText(ResourceIds.getString("pay_szf_new_deno_label"));
		cardLabel.setText(ResourceIds.getString("pay_szf_card_input_label"));
		pwdLabel.setText(ResourceIds.getString("pay_szf_pwd_input_label"));

		cardNumInput = ((EditText) parentView.findViewById(
				ResourceIds.getId("card_num")).findViewById(ResourceIds
				.getId("et")));
		cardPwdInput = ((EditText) parentView.findViewById(
				ResourceIds.getId("card_pwd")).findViewById(ResourceIds
				.getId("et")));

		new CardInputFilter(cardNumInput);
		new CardInputFilter(cardPwdInput);

		configureCardInput(cardNumInput);
		configureCardInput(cardPwdInput);

		loadCardList();

		payTipView = (TextView) parentView.findViewById(ResourceIds
				.getId("pay_tip"));

		// Denominations end in a one-character unit; the number is converted to cents.
		String firstDeno = (String) denoList.get(0);
		// Math.round absorbs floating-point error: "0.29" times 100 gives 28.999999999999996,
		// which rounds to 29, whereas a plain cast would give 28.
		int amountInCents = (int) Math.round(Double.parseDouble(firstDeno.substring(0, firstDeno
				.length() - 1)) * 100);
		selectedDeno = amountInCents;
		showChargeAmount(amountInCents);
		// The hint takes the amount as a string in cents, which setHintsForAmount converts back to
		// yuan.
		setHintsForAmount(amountInCents + "");

		View styleSpinner = parentView.findViewById(
				ResourceIds.getId("card_type")).findViewById(
				ResourceIds.getId("spr"));
		// The labels are copied into an array for CardTypeClickListener, in the same order as
		// cardIds and cardKeys.
		final String[] cardStyleArray = new String[cardTypeLabels.size()];
		for (int i = 0; i < cardTypeLabels.size(); i++) {
			cardStyleArray[i] = ((String) cardTypeLabels.get(i));
		}
		styleSpinner.setOnClickListener(new CardTypeClickListener(this,
				cardStyleArray, styleSpinner));

		TextView styleTextView = (TextView) styleSpinner
				.findViewById(android.R.id.text1);
		styleTextView.setText((CharSequence) cardTypeLabels.get(0));

		// The default card is the first entry, matching the label set just above.
		selectedCardId = ((String) cardIds.get(0));
		selectedCardKey = ((String) cardKeys.get(0));

		View styleSpinner2 = parentView.findViewById(
				ResourceIds.getId("card_deno")).findViewById(
				ResourceIds.getId("spr"));
		final String[] denoArray = new String[denoList.size()];
		for (int i = 0; i < denoList.size(); i++) {
			denoArray[i] = ((String) denoList.get(i));
		}
		TextView denoTextView = (TextView) styleSpinner2
				.findViewById(android.R.id.text1);
		denoTextView.setText((CharSequence) denoList.get(0));
		// Kept at 0 so the index agrees with the text shown in the denomination spinner.
		selectedDenoIndex = 0;
		styleSpinner2.setOnClickListener(new DenoClickListener(this, denoArray,
				styleSpinner2));

		Button payBtn = (Button) parentView.findViewById(ResourceIds
				.getId("pay_btn"));
		ResourceHelper.setActivity(AppHolder.app.activity);
		payBtn.setText(ResourceHelper.getString("pay_charge_btn_text",
				ResourceIds.getString("pay_v_name")));
		payBtn.setOnClickListener(new ChargeClickListener(this));
	}

	/**
	 * Each config entry has the form "id:key:label". An entry with fewer than three
	 * colon-separated parts throws ArrayIndexOutOfBoundsException, and any parts after the third
	 * are ignored. The lists are appended to, not cleared. A non-numeric "gaoyang_cardnum" makes
	 * parseInt throw.
	 */
	private void loadCardList() {
		denoList = PayConfigHelper.getInstance(AppHolder.app.activity).getGaoyangDenominations(new int[0]);
		cardCount = Integer.parseInt(AppHolder.app.config.getValue("gaoyang_cardnum",
				"0"));
		if (cardCount > 0) {
			for (int i = 1; i <= cardCount; i++) {
				String cardInfo = AppHolder.app.config.getValue("gaoyang_cardtype_" + i, "");
				if (!TextUtils.isEmpty(cardInfo)) {
					String[] parts = cardInfo.split(":");
					String cardId = parts[0];
					String cardKey = parts[1];
					String label = parts[2];
					cardIds.add(cardId);
					cardKeys.add(cardKey);
					cardTypeLabels.add(label);
				}
			}
		}
	}

	static void applyChargeAmount(GaoyangCardChargeHandler handler, int amount) {
		handler.showChargeAmount(amount);
	}

	static void applyAmountHints(GaoyangCardChargeHandler handler, String amount) {
		handler.setHintsForAmount(amount);
	}

	static void applyDenoHints(GaoyangCardChargeHandler handler, int denoIndex) {
		handler.setHintsForDeno(denoIndex);
	}

	/**
	 * Resets the style of every grid cell currently attached, then tells the adapter its data
	 * changed. The GridRefreshRunnable is posted to this thread's message queue, so it runs after
	 * the current work with the current selectedDenoIndex.
	 */
	static void refreshDenoGrid(GaoyangCardChargeHandler handler) {
		handler.resetDenoStyles();
		handler.denoAdapter.notifyDataSetChanged();
		new Handler().post(new GridRefreshRunnable(handler.denoGrid, handler.selectedDenoIndex));
	}

	@Override
	public final void onShow() {
	}

	@Override
	protected final void initView(View parentView) {
		// Same page code as the tracking call in the constructor.
		currentPage.pageId = 1601;
		// The index layout builds the card types as a tappable column and the denominations as a
		// grid; otherwise bindSpinnerViews uses the spinner layout.
		if (AmountValidator.useIndex) {
			indexBar = parentView.findViewById(ResourceIds.getId("indexbar"));
			indexLayout = ((LinearLayout) parentView.findViewById(ResourceIds.getId("index_ly")));
			entryBar = ((LinearLayout) parentView.findViewById(ResourceIds.getId("entrybar")));

			// Reads the same config entries as loadCardList and fills the same parallel lists.
			denoList = PayConfigHelper.getInstance(AppHolder.app.activity).getGaoyangDenominations(new int[0]);
			cardCount = Integer.parseInt(AppHolder.app.config.getValue("gaoyang_cardnum", "0"));
			if (cardCount > 0) {
				for (int i = 1; i <= cardCount; i++) {
					String cardInfo = AppHolder.app.config.getValue("gaoyang_cardtype_" + i, "");
					if (!TextUtils.isEmpty(cardInfo)) {
						String[] parts = cardInfo.split(":");
						String cardId = parts[0];
						String cardKey = parts[1];
						String label = parts[2];
						cardIds.add(cardId);
						cardKeys.add(cardKey);
						cardTypeLabels.add(label);
					}
				}
			}
			// Builds one row per card type. The tag holds the row position so that the shared
			// IndexTouchListener can tell which row was touched.
			for (int i = 0; i < cardTypeLabels.size(); i++) {
				View card = CardTypeItemView.create(AppHolder.app.activity);
				View item = card.findViewById(ResourceIds.getId("item"));
				TextView itemText = ((TextView) card.findViewById(ResourceIds.getId("item_text")));
				itemText.setText((CharSequence) cardTypeLabels.get(i));
				item.setTag(Integer.valueOf(i));
				item.setOnTouchListener(new IndexTouchListener(this));
				indexLayout.addView(card);
			}

			// The rows must be added first: selectCardIndex reads indexLayout children, and it
			// fails if there are no card types.
			selectCardIndex(0);
			selectedDenoIndex = 0;

			entryBar.removeAllViews();
			View entryLayout = CardLayoutFactory.create(AppHolder.app.activity);
			entryBar.addView(entryLayout);

			TextView cardLabel = (TextView) entryLayout.findViewById(
				ResourceIds.getId("card_num")).findViewById(
				ResourceIds.getId("tv"));
			TextView pwdLabel = (TextView) entryLayout.findViewById(
				ResourceIds.getId("card_pwd")).findViewById(
				ResourceIds.getId("tv"));
			cardLabel.setText(ResourceIds.getString("pay_szf_card_input_label"));
			pwdLabel.setText(ResourceIds.getString("pay_szf_pwd_input_label"));

			payTipView = ((TextView) entryLayout.findViewById(ResourceIds.getId("pay_tip")));
			denoGrid = ((MyGridView) entryLayout.findViewById(ResourceIds.getId("deno_grid")));
			// The adapter is built over denoList, so grid position i matches selectedDenoIndex and
			// the setHintsForDeno index.
			denoAdapter = new StringListAdapter(AppHolder.app, denoList);
			denoGrid.setAdapter(denoAdapter);
			new Handler().post(new GridRefreshRunnable(denoGrid, selectedDenoIndex));
			denoGrid.setOnItemClickListener(new DenominationClickListener(this));

			String firstDeno = (String) denoList.get(0);
			// Same cents conversion as the spinner path; for "100" followed by a unit,
			// selectedDeno becomes 10000.
			int amountInCents = (int) Math.round(Double.parseDouble(firstDeno.substring(0, firstDeno.length() - 1)) * 100);
			selectedDeno = amountInCents;
			showChargeAmount(amountInCents);
			cardNumInput = ((EditText) entryLayout.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds
					.getId("et")));
			cardPwdInput = ((EditText) entryLayout.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds
					.getId("et")));

			new CardInputFilter(cardNumInput);
			new CardInputFilter(cardPwdInput);
			configureCardInput(cardNumInput);
			configureCardInput(cardPwdInput);

			// Must come after both input fields are assigned above, since it sets their hints.
			setHintsForDeno(0);

			denoTipView = ((TextView) entryLayout.findViewById(ResourceIds.getId("szf_deno_tip")));
			// denoTipView must be assigned first, because showCardTypeLabel writes into it.
			showCardTypeLabel(0);

			warnView = ((TextView) entryLayout.findViewById(ResourceIds.getId("warn")));
			String warnText = AmountFormatUtils.highlight("温馨提示: ")
					+ ResourceIds.getString("pay_card_warn");
			warnView.setText(Html.fromHtml(warnText));

			Button payBtn = (Button) entryLayout.findViewById(ResourceIds.getId("pay_btn"));
			ResourceHelper.setActivity(AppHolder.app.activity);
			payBtn.setText(ResourceHelper.getString("pay_charge_btn_text",
					ResourceIds.getString("pay_v_name")));
			payBtn.setOnClickListener(new ChargeClickListener(this));
		} else {
			bindSpinnerViews(parentView);
		}
	}

	/**
	 * Clears every row to a transparent background with grey text, then highlights the chosen row
	 * in blue with white text. The card id and key are taken from the same index. An index outside
	 * the rows makes getChildAt return null, which then throws a NullPointerException.
	 */
	final void selectCardIndex(int index) {
		for (int i = 0; i < indexLayout.getChildCount(); i++) {
			View indexView = indexLayout.getChildAt(i);
			View bg = indexView.findViewById(ResourceIds.getId("item"));
			TextView text = ((TextView) indexView.findViewById(ResourceIds.getId("item_text")));
			bg.setBackgroundColor(Color.parseColor("#00000000"));
			text.setTextColor(Color.parseColor("#666666"));
		}

		View selectedView = indexLayout.getChildAt(index);
		View bg = selectedView.findViewById(ResourceIds.getId("item"));
		TextView text = ((TextView) selectedView.findViewById(ResourceIds.getId("item_text")));
		bg.setBackgroundColor(Color.parseColor("#3399ff"));
		text.setTextColor(Color.parseColor("#ffffff"));

		selectedCardId = ((String) cardIds.get(index));
		selectedCardKey = ((String) cardKeys.get(index));
	}

	/**
	 * Gives each attached grid cell the default background and grey text. It does not highlight
	 * any cell itself.
	 */
	final void resetDenoStyles() {
		for (int i = 0; i < denoGrid.getChildCount(); i++) {
			View item = denoGrid.getChildAt(i);
			View bg = item.findViewById(ResourceIds.getId("btn"));
			TextView text = ((TextView) item.findViewById(ResourceIds.getId("text")));
			bg.setBackgroundDrawable(BackgroundDrawables.getBackground());
			text.setTextColor(Color.parseColor("#535353"));
		}
	}

	/**
	 * Wraps the card type label with AmountFormatUtils.highlight, inserts it into the
	 * "pay_card_deno_label" template and renders the result as HTML in the denomination tip.
	 */
	final void showCardTypeLabel(int index) {
		String cardType = AmountFormatUtils.highlight((String) cardTypeLabels.get(index));
		ResourceHelper.setActivity(AppHolder.app.activity);
		String tip = ResourceHelper.getString("pay_card_deno_label", cardType);
		denoTipView.setText(Html.fromHtml(tip));
	}
}
