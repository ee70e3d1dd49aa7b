/*
 * Builds and drives the input screen for paying with a prepaid card: choosing a card type,
 * entering or picking a denomination, entering card number and password, and showing the amount
 * due with an optional fee line. initView picks one of two layouts by AmountValidator.enabled. One
 * layout has a row of card-type items and a denomination grid placed in the entry bar; the other
 * is a plain form with a card-type spinner. Card types come from stored preferences as parallel
 * key and label lists, and highlightIndex turns a row choice into selectedKey and selectedLabel.
 * Subclasses supply initListeners and onPay, and static package-level helpers give outside classes
 * access to the private steps.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.GridRefreshRunnable;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.card.CardKeyListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.DrawableLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardPayView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardTypeItemView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.util.ArrayList;

public abstract class CardPaymentHandler extends BaseChargeHandler {
	private LinearLayout indexLayout;
    private LinearLayout entryBar;
    private TextView amountView;
	EditText cardNumInput;
	EditText cardPwdInput;
	MyGridView denominationGrid;
	StringListAdapter adapter;
	private TextView warnView;
	private TextView denoTip;
	EditText denoFocusInput;
	EditText denoInput;
	TextView denoHint;
	TextView denoLabel;
	/**
	 * When this holds a card key before addCardTypeViews runs, that key's row is highlighted
	 * instead of the first row.
	 */
	public String selectedValue;
	String selectedKey;
	String selectedLabel;
	/**
	 * Copied from the pay item; above 100 it both locks the amount in the constructor and adds the
	 * fee line in showAmountTip.
	 */
	private int feeRate = 0;
	protected int dianKaCount;
    /**
     * Filled together by loadCardTypes, so one index names the same card type in cardKeys and
     * cardLabels.
     */
    protected ArrayList cardKeys;
    protected ArrayList cardLabels;
    protected ArrayList<String> denominations;
    private boolean isSimpleLayout;
	boolean amountEditable = true;
	int amount;
    boolean inputFocused = false;
    /**
     * Grid position handed to every GridRefreshRunnable posted for the denomination grid; starts
     * at 0.
     */
    int pendingIndex;
    String cardPassword;
    String cardNumber;
    String cardDeno;
    
    /**
     * The amount is editable only when the pay item's flag is exactly 1; any other value, or a fee
     * rate above 100, makes it fixed.
     */
    public CardPaymentHandler(CardChargeParams cardChargeParams,
            String label,
            PayItem payItem, int i,
            View payButton) {
        super(cardChargeParams, label, payButton);
        dianKaCount = 0;
        cardKeys = new ArrayList();
        cardLabels = new ArrayList();
        denominations = new ArrayList();
        pendingIndex = 0;
        amountEditable = (payItem.amountEditable == 1 ? true : false);
        feeRate = payItem.feeRate;
        // a fee rate above 100 locks the amount
        if (feeRate>100){
        	amountEditable = false;
        }
        amount = i;
        isSimpleLayout = false;
    }
	
	/**
	 * Resets every row under indexLayout to a transparent background and grey text, then marks row
	 * i blue with white text. Index i must be valid for the rows and for both card lists, because
	 * it also picks selectedLabel and selectedKey.
	 */
	private void highlightIndex(int i) {
		 for(int i1 = 0; i1 < indexLayout.getChildCount(); i1++) {
	            View view = indexLayout.getChildAt(i1);
	            View view1 = view.findViewById(ResourceIds.getId("item"));
	            TextView textview2 = (TextView)view.findViewById(ResourceIds.getId("item_text"));
	            view1.setBackgroundColor(Color.parseColor("#00000000"));
	            textview2.setTextColor(Color.parseColor("#666666"));
	        }
		 View view1 = indexLayout.getChildAt(i);
	        View view2 = view1.findViewById(ResourceIds.getId("item"));
	        TextView textview4 = (TextView)view1.findViewById(ResourceIds.getId("item_text"));
	        view2.setBackgroundColor(Color.parseColor("#3399ff"));
	        textview4.setTextColor(Color.parseColor("#ffffff"));
	        selectedLabel = (String) cardLabels.get(i);
	        selectedKey = (String) cardKeys.get(i);
	}

	/**
	 * Limits the denomination to four characters of digits only, so typed values run from 0 to
	 * 9999.
	 */
	private void configureDenoInput(EditText editText) {
		editText.setFilters(new InputFilter[] {
            new android.text.InputFilter.LengthFilter(4)
        });
		editText.setSingleLine(true);
		editText.setKeyListener(DigitsKeyListener.getInstance());
	}

	// Shows a toast when the entered denomination is below the amount; true when it is above.
	static boolean checkDenomination(CardPaymentHandler handler, int value) {
		boolean result = false;
		// Equal values reach neither branch. With an amount of 30, entering 30 returns false with
		// no toast, 50 returns true, and 20 shows the toast and returns false.
		if (handler.amount > value) {
			Activity activity = handler.holder.data.activity;
			ResourceHelper.prepare(handler.holder.data.activity);
			Toast.makeText(activity, ResourceHelper.getString("pay_deno_bigger", new Object[0]), Toast.LENGTH_SHORT).show();
		} else if (handler.amount < value) {
			result = true;
		}
		return result;
	}

	/**
	 * Used when AmountValidator.enabled is false; fills the plain form with labels, inputs, the
	 * amount tip and a card-type spinner.
	 */
	private void initCardForm(View paramView) {
		this.warnView = ((TextView)paramView.findViewById(ResourceIds.getId("warn")));
		String warning = AmountFormatUtils.highlight("温馨提示: ")+ResourceIds.getString("pay_card_warn");
		this.warnView.setText(Html.fromHtml(warning));
		showAmountTip(paramView);
		TextView localTextView1 = (TextView)paramView.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("tv"));
		TextView localTextView2 = (TextView)paramView.findViewById(ResourceIds.getId("gamecard_card_deno")).findViewById(ResourceIds.getId("tv"));
		TextView localTextView3 = (TextView)paramView.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
		TextView localTextView4 = (TextView)paramView.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));
		localTextView1.setText(ResourceIds.getString("pay_szf_card_style_label"));
		localTextView2.setText(ResourceIds.getString("pay_szf_new_deno_label"));
		localTextView3.setText(ResourceIds.getString("pay_szf_card_input_label"));
		localTextView4.setText(ResourceIds.getString("pay_szf_pwd_input_label"));
		this.denoInput = ((EditText)paramView.findViewById(ResourceIds.getId("gamecard_card_deno")).findViewById(ResourceIds.getId("et")));
		this.cardNumInput = ((EditText)paramView.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("et")));
		this.cardPwdInput = ((EditText)paramView.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("et")));
		this.denoInput.setHint(ResourceIds.getString("pay_szf_yuan"));
		configureDenoInput(this.denoInput);
		configureCardInput(this.cardNumInput);
		configureCardInput(this.cardPwdInput);
		// Card types must load before the label array below is built and before the first key is
		// chosen. The hint update needs cardNumInput and cardPwdInput, which are assigned above.
		loadCardTypes();
		updateHintsForAmount(AmountFormatUtils.formatAmount(this.amount, ""));
		this.denoInput.addTextChangedListener(new DenoTextWatcher());
		View localView = paramView.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("spr"));
		String[] arrayOfString = new String[this.cardLabels.size()];
		for (int i = 0; i < this.cardLabels.size(); i++) {
			arrayOfString[i] = ((String)this.cardLabels.get(i));
		}
		localView.setOnClickListener(new CardTypeClickListener(this, arrayOfString, localView));
		ArrayList localArrayList = this.cardLabels;
		TextView localTextView5 = (TextView)localView.findViewById(android.R.id.text1);
		// If no card types load, the spinner text and selectedKey stay unset.
		if ((localArrayList != null) && (localArrayList.size() > 0)) {
			localTextView5.setText((CharSequence)localArrayList.get(0));
			this.selectedKey = ((String)this.cardKeys.get(0));
		}
		paramView.findViewById(ResourceIds.getId("pay_btn")).setOnClickListener(new CardPayClickListener(this));
		if (isSimpleLayout)
      	this.denoFocusInput.addTextChangedListener(new DenoTextWatcher());
	}
	
	/**
	 * Does nothing; being final, subclasses cannot add work here.
	 */
	@Override
	public final void onShow() {
		
	}
	
	/**
	 * Subclasses carry out the payment from the card number, password, card type key and
	 * denomination strings.
	 */
	protected abstract void onPay(String cardNum, String password, String type, String deno);

	/**
	 * Allows up to 32 characters on one line, with key handling delegated to a CardKeyListener
	 * bound to this handler.
	 */
	private void configureCardInput(EditText editText) {
		editText.setFilters(new InputFilter[] {
            new android.text.InputFilter.LengthFilter(32)
        });
		editText.setSingleLine(true);
		editText.setKeyListener(new CardKeyListener(this));
	
	}

	/**
	 * Builds a hint suffix from the amount string: "50" gives "50元", while "0", "00", an empty
	 * string or non-numeric text give no suffix. The suffix then fills both the card-number and
	 * password hint templates.
	 */
	void updateHintsForAmount(String s)
    {
		String suffix = s+"元";
		 try
	        {
	            if(Integer.parseInt(s) == 0){
	            	suffix = "";
	            }
	        }
	        catch(Exception exception){
	        	suffix = "";}
		ResourceHelper.prepare(holder.data.activity);
		String cardNoHint = ResourceHelper.getString("pay_please_input_cardno2", suffix);
		ResourceHelper.prepare(holder.data.activity);
		String cardPwdHint = ResourceHelper.getString("pay_please_input_cardpwd2", suffix);
		
        cardNumInput.setHint(cardNoHint); 
        cardPwdInput.setHint(cardPwdHint);
    }

	/**
	 * Builds an HTML tip of pay_tip1, the formatted amount in orange and pay_tip2, then shows it
	 * in gamecard_pay_amount. ResourceHelper.prepare runs with the activity before every getString
	 * call, as elsewhere in the class.
	 */
	private void showAmountTip(View view) {
		amountView = (TextView)view.findViewById(ResourceIds.getId("gamecard_pay_amount"));
		amountView.setVisibility(View.VISIBLE);
		
		String as = "";
		String s = AmountFormatUtils.formatAmount(amount, as);
		ResourceHelper.prepare(holder.data.activity);
		String tip = ResourceHelper.getString("pay_tip1", new Object[0]);
		ResourceHelper.prepare(holder.data.activity);
		tip += ("<Font color=\"#ff6600\">"+s+"</Font>"+ResourceHelper.getString("pay_tip2", new Object[0]));
	    
		// The fee line is shown under the same rule that locks the amount in the constructor, a
		// fee rate above 100. The value shown is taken from PaymentDispatcher.handlingFee,
		// not from feeRate.
		if (feeRate>100){
	    	ResourceHelper.prepare(holder.data.activity);
	    	tip+=",";
	    	tip += (ResourceHelper.getString("fee_rate","<Font color=\"#ff6600\">"+AmountFormatUtils.formatAmount(PaymentDispatcher.handlingFee, "")+"</Font>"));
	    }
		amountView.setText(Html.fromHtml(tip));
		amountView.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Static entry to the private highlightIndex, so code outside the class can change the
	 * selected card type.
	 */
	static void selectCardType(CardPaymentHandler handler, int index) {
		handler.highlightIndex(index);
	}

	/**
	 * Called from initView after the denomination input is configured and before denominations is
	 * checked. Entries it adds therefore decide the denomination label and reach the grid adapter.
	 */
	protected abstract void initListeners();

	/**
	 * Unlike updateHintsForAmount, the text goes into the hint templates as given, with no "元"
	 * suffix; empty text clears both hints.
	 */
	private void setCardHints(String s)
	{
		
		if(TextUtils.isEmpty(s))
		{
			cardNumInput.setHint("");
			cardPwdInput.setHint("");
		} else
		{
			ResourceHelper.prepare(holder.data.activity);
			String cardNoHint = ResourceHelper.getString("pay_please_input_cardno2", s);
			ResourceHelper.prepare(holder.data.activity);
			String cardPwdHint = ResourceHelper.getString("pay_please_input_cardpwd2", s);
			
            cardNumInput.setHint(cardNoHint); 
            cardPwdInput.setHint(cardPwdHint);
		}
	}
	
	/**
	 * Accepts whole numbers from 1 to 1000 inclusive: "1000" passes, while "1001", "0", "" and
	 * "abc" fail.
	 */
	static boolean isValidAmount(String s)
    {
        boolean flag = false;
        if(!TextUtils.isEmpty(s))
            try
            {
                int i = Integer.parseInt(s);
                if(i > 0 && i <= 1000)
                    flag = true;
            }
            catch(Exception exception) { }
        return flag;
    }
	
	// Entries are stored as "key#label".
	private void loadCardTypes()
	{
		// Reads the count from "dianka_num" and then the entries "dianka_0" up to one below the
		// count. Empty entries are skipped, so the lists can end up shorter than dianKaCount. The
		// lists are appended to and never cleared, so a second call adds every entry again.
		int i = Integer.parseInt(holder.data.prefs.getString("dianka_num", "0"));
		dianKaCount = i;
		if(i > 0) {
			
			for(int j = 0; j < i; j++)
			{
				String s = holder.data.prefs.getString((new StringBuilder()).append("dianka_").append(j).toString(), "");
				if(!TextUtils.isEmpty(s))
				{
					String as[] = s.split("#");
					String s1 = as[0];
					String s2 = as[1];
					cardKeys.add(s1);
					cardLabels.add(s2);
				}
			}
		}
	}
	
	/**
	 * Gives every grid cell the default background and grey text; refreshDenominationGrid calls
	 * this before refreshing the adapter.
	 */
	final void updateGridStyle() {
		 for(int i = 0; i < denominationGrid.getChildCount(); i++) {
	            View view = denominationGrid.getChildAt(i);
	            View view1 = view.findViewById(ResourceIds.getId("btn"));
	            TextView textview2 = (TextView)view.findViewById(ResourceIds.getId("text"));
	            view1.setBackgroundDrawable(DrawableLookup.BackgroundDrawables.getDrawable());
	            textview2.setTextColor(Color.parseColor("#535353"));
	     }
	}

	static void updateCardHints(CardPaymentHandler handler, String s) {
		handler.setCardHints(s);
	}

	/**
	 * Needs selectedLabel set first; initView meets this by calling addCardTypeViews before this
	 * method.
	 */
	final void updateDenoLabel() {
		String text = AmountFormatUtils.highlight(selectedLabel);
		ResourceHelper.prepare(holder.data.activity);
        String baseTip = ResourceHelper.getString("pay_card_deno_label", text);
		denoTip.setText(Html.fromHtml(baseTip));
	}

	/**
	 * Restyles the cells, tells the adapter its data changed, then posts a GridRefreshRunnable for
	 * pendingIndex. The post runs it later on the current thread's looper rather than at once.
	 */
	static void refreshDenominationGrid(CardPaymentHandler handler) {
		handler.updateGridStyle();
		handler.adapter.notifyDataSetChanged();
		new Handler().post(new GridRefreshRunnable(handler.denominationGrid, handler.pendingIndex));
	}
	
	/**
	 * Builds the row and grid layout when AmountValidator.enabled is true, and the plain form
	 * otherwise.
	 */
	@Override
	protected final void initView(View payButton) {
		if(AmountValidator.enabled){
		indexLayout = ((LinearLayout)payButton.findViewById(ResourceIds.getId("index_ly")));
		entryBar = ((LinearLayout)payButton.findViewById(ResourceIds.getId("entrybar")));
		addCardTypeViews();
		// The entry bar is emptied so that only the freshly created card view is shown.
		entryBar.removeAllViews();
		
		View cardPayView = CardPayView.create(holder.data.activity);
		entryBar.addView(cardPayView);
		cardNumInput = (EditText)cardPayView.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("et"));
		cardPwdInput = (EditText)cardPayView.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("et"));
		denoTip = (TextView)cardPayView.findViewById(ResourceIds.getId("gamecard_deno_tip"));
		updateDenoLabel();
		warnView = (TextView)cardPayView.findViewById(ResourceIds.getId("warn"));
		String warning = AmountFormatUtils.highlight("温馨提示: ")+ResourceIds.getString("pay_card_warn");
		warnView.setText(Html.fromHtml(warning));
		denominationGrid = (MyGridView)cardPayView.findViewById(ResourceIds.getId("gamecard_denomination_grid"));
		denoLabel = ((TextView)cardPayView.findViewById(ResourceIds.getId("gamecard_card_deno")).findViewById(ResourceIds.getId("tv")));
		denoLabel.setText(ResourceIds.getString("pay_szf_deno_label"));
		denoInput= ((EditText)cardPayView.findViewById(ResourceIds.getId("gamecard_card_deno")).findViewById(ResourceIds.getId("et")));
		
			configureDenoInput(denoInput);
		initListeners();
		// With no denominations, a different label resource is shown for the denomination field.
		if(denominations.isEmpty())
        {
            denoLabel.setText(ResourceIds.getString("pay_szf_deno_label1"));
        }
		adapter =new StringListAdapter(holder.data, denominations);
		denominationGrid.setAdapter(adapter);
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one, normally the UI thread.
		new Handler().post(new GridRefreshRunnable(denominationGrid, pendingIndex));
		denominationGrid.setOnItemClickListener(new DenoItemClickListener(this));
		
		
		if(!isSimpleLayout)
        {
            // This is the same EditText as denoInput, so the focus listener here and the text
            // watcher added below both act on the denomination field.
            denoFocusInput = (EditText)cardPayView.findViewById(ResourceIds.getId("gamecard_card_deno")).findViewById(ResourceIds.getId("et"));
            denoFocusInput.setOnFocusChangeListener(new AmountFocusListener(this));
        }
		showAmountTip(cardPayView);

		if (!denominations.isEmpty())
        {
            // The first denomination fills the hints until the denomination text changes and
            // DenoTextWatcher replaces them.
            setCardHints(denominations.get(0));
        }
		
		 TextView textview2 = (TextView)cardPayView.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
	     TextView textview3 = (TextView)cardPayView.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));
	     textview2.setText(ResourceIds.getString("pay_szf_card_input_label"));
	       
	        textview3.setText(ResourceIds.getString("pay_szf_pwd_input_label"));
		configureCardInput(cardNumInput);
		configureCardInput(cardPwdInput);
		
		cardPayView.findViewById(ResourceIds.getId("pay_btn")).setOnClickListener(new FastPayClickListener(this));
		
		denoFocusInput.addTextChangedListener(new DenoTextWatcher());
		}else{
			initCardForm(payButton);
		}
		// Set in both layout branches.
		currentPage.pageId = 1701;
	}

	/**
	 * Adds one tappable row per loaded card type to indexLayout and highlights the preselected or
	 * first type.
	 */
	protected void addCardTypeViews() {
		int i = 0;
		// cardLabels can be shorter than dianKaCount when stored entries were empty: one row per
		// loaded card type.
		for(i = 0; i < dianKaCount && i < cardLabels.size(); i++) {
			View itemView = CardTypeItemView.create(holder.data.activity);
			View selectedMarker = itemView.findViewById(ResourceIds.getId("item"));
			TextView cardLabel = (TextView)itemView.findViewById(ResourceIds.getId("item_text"));
		
			if(cardLabels != null && cardLabels.size() > 0){
				cardLabel.setText((CharSequence)cardLabels.get(i));
		
			}
			selectedMarker.setTag(Integer.valueOf(i));
			selectedMarker.setOnTouchListener(new CardTypeTouchListener(this));
			indexLayout.addView(itemView);
			
			// highlight the preselected card type, or the first one
			int k = 0;
			// The check runs once per added item, so the highlight is applied again after each
			// view is added, once the row k is there. The preselected key is highlighted when it
			// matches. Otherwise index 0 is used.
			if(!TextUtils.isEmpty(selectedValue) && !cardKeys.isEmpty())
			{
				for(int index = 0; index < cardKeys.size(); index++)
				{
					String s2 = (String)cardKeys.get(index);
					if(selectedValue.equals(s2))
					{
						k = index;
						break;
					}
				}

			}
			
			// Worked case with three rows whose selectedValue matches key 2: k is 2, so rows 0 and
			// 1 skip the highlight and row 2 applies it. With no match, k is 0 and row 0 is
			// highlighted again after each row is added.
			if(k <= i)
				highlightIndex(k);
	
		}
	}
	
	/**
	 * Keeps the card-number and password hints in step with the typed denomination on every
	 * change.
	 */
	private final class DenoTextWatcher  implements TextWatcher
	{

		@Override
		public final void afterTextChanged(Editable editable)
		{
		}

		@Override
		public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
		{
		}

		@Override
		public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
		{
			// Reads denoInput rather than the changed text, so any field this watcher is attached
			// to refreshes the hints from the denomination field. Typing "50" shows the "50元"
			// hints, and clearing it drops the suffix.
			String s = denoInput.getText().toString().trim();
			updateHintsForAmount(s);
		}
	}
	
}
