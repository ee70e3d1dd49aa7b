/*
 * Builds and runs a card payment page. The constructor copies the order amount into price and
 * reads the fee rate and edit flag from the pay item. initView then fetches the card types offered
 * for that price and lays out one of two forms: tabs with a denomination grid, or rows that open
 * dialogs handled by the listener classes. Picking a type through applyCardType or
 * highlightCardType rewrites the shared state: the fen denominations, their yuan labels, and the
 * number and password limits. completePay sends the request as a card payment.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayTypes;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardTypeItemView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public final class CardPayPage
  extends BaseChargeHandler
{
  /**
   * titleBar through entryLayout, plus denoTipView, denoGrid and denoAdapter, are looked up only
   * in the index layout branch of initView, so in the dialog layout they stay null.
   */
  View titleBar;
  View indexBar;
  TextView indexTitle;
  TextView denoTipView;
  LinearLayout typeTabLayout;
  LinearLayout entryLayout;
  EditText cardNoInput;
  EditText cardPwdInput;
  TextView warnView;
  MyGridView denoGrid;
  StringListAdapter denoAdapter;
  /**
   * Holds the card type code last stored by applyCardType or highlightCardType, not the tab
   * position; CardTypeClickListener uses it as the dialog's checked row.
   */
  int cardTypeIndex;
  /**
   * Position of the chosen denomination in denoValues and denoLabels; reset to 0 when the type
   * changes in the dialog layout.
   */
  int denoIndex;
  /**
   * True only when the pay item's flag is 1 and feeRate is at most 100.
   */
  boolean denoEditable;
  /**
   * Yuan labels built from denoValues, one per entry and in the same order; cleared and refilled
   * in place, so the list object passed to the grid adapter is never replaced.
   */
  ArrayList denoLabels;
  int selectedPos;
  /**
   * Regular expressions for the card number and password, set per card type alongside the length
   * limits.
   */
  String cardNoPattern;
  String cardPwdPattern;
  /**
   * Denominations in fen as strings, for example "5000" for 50 yuan, loaded for the current card
   * type and price.
   */
  @SuppressWarnings("rawtypes")
ArrayList denoValues;
  /**
   * Length limits per card type; for example, type code 1 needs exactly 15 characters for the
   * number and 19 for the password.
   */
  int cardNoMinLength;
  int cardNoMaxLength;
  int cardPwdMinLength;
  int cardPwdMaxLength;
  /**
   * Copied from the pay item; a value above 100 also appends the handling fee sentence to the
   * amount tip.
   */
  private int feeRate;
  /**
   * Card type code to display name; replaced in initView by the helper's map for the current
   * price.
   */
  private Map cardTypeMap;
  /**
   * Codes and names are taken from cardTypeMap in its iteration order, so position i in one list
   * pairs with position i in the other.
   */
  private ArrayList cardTypeCodes;
  @SuppressWarnings("rawtypes")
ArrayList cardTypeNames;
  /**
   * The request being built; its price is what denominations are checked against and what card
   * lists are fetched for.
   */
  ChargeRequest payInfo;
  

  @Override
  public final void onShow()
  {
  }
 
  /**
   * Sets payInfo.price from amount here, because initView and both card type methods read price.
   */
  public CardPayPage(CardChargeParams params, String title, PayItem item, ChargeRequest payinfo, View base)
  {
    super(params, title, base);
	this.cardTypeIndex = 0;
	this.denoIndex = 0;
	this.denoEditable = true;
	this.denoLabels = new ArrayList();
	this.selectedPos = 0;
	this.feeRate = 0;
	this.cardTypeMap = new TreeMap();
	this.cardTypeCodes = new ArrayList();
	this.cardTypeNames = new ArrayList();
	this.payInfo = payinfo;
	// price and baseAmount keep the order amount; a fast pay raises amount to the card value.
	payinfo.price = payinfo.baseAmount = payinfo.amount;
    this.denoEditable = (1 == item.denoEditableFlag);
    this.feeRate = item.feeRate;
    if (this.feeRate > 100)
      this.denoEditable = false;
    AnalyticsTracker.getInstance(this.payContext.host.activity).track(1601);
  }
  
  /**
   * Reads card types for the order price, then builds one of two forms; both branches load the
   * first card type before any denomination is read, since the lists are empty until then.
   */
  @Override
  @SuppressWarnings("unchecked")
protected final void initView(View base)
  {
    this.cardTypeMap = 
      PayConfigHelper.getInstance(this.payContext.host.activity).getShenzhoufuCardTypes(this.payInfo.price);
    for (Iterator iteratorX = cardTypeMap.keySet().iterator(); iteratorX.hasNext();)
    {	
      int type = ((Integer)iteratorX.next()).intValue();
      this.cardTypeCodes.add(Integer.valueOf(type));
    }
    Iterator iterator = this.cardTypeMap.values().iterator();
    while (iterator.hasNext())
    {
      String s = (String)iterator.next();
      this.cardTypeNames.add(s);
    }
    currentPage.pageId = 1601;
    // With the flag off, the dialog-based form is bound instead and no tab or grid views are used.
    if (!AmountValidator.useIndexLayout) {
      bindCardView(base);
    } else {
      this.indexBar = base.findViewById(ResourceIds.getId("indexbar"));
      this.titleBar = base.findViewById(ResourceIds.getId("titlebar"));
      this.typeTabLayout = ((LinearLayout)base.findViewById(ResourceIds.getId("index_ly")));
      this.indexTitle = ((TextView)base.findViewById(ResourceIds.getId("index_title")));
      this.entryLayout = ((LinearLayout)base.findViewById(ResourceIds.getId("entrybar")));
      String[] typeNames = new String[this.cardTypeNames.size()];
      for (int j = 0; j < typeNames.length; j++) {
        typeNames[j] = ((String)this.cardTypeNames.get(j));
      }
      // Each tab's item view is tagged with its position j, not its type code.
      for (int j = 0; j < typeNames.length; j++)
      {
        View tabView = CardTypeItemView.create(this.payContext.host.activity);
        View tabItem = tabView.findViewById(ResourceIds.getId("item"));
        TextView tabText = (TextView)tabView.findViewById(ResourceIds.getId("item_text"));
        tabText.setText(typeNames[j]);
        tabItem.setTag(Integer.valueOf(j));
        tabItem.setOnTouchListener(new CardTypeTabTouchListener(this));
        this.typeTabLayout.addView(tabView);
      }
      // Highlighting tab 0 also loads the first type's denominations and rules, which the grid
      // adapter, updateHints(0) and showDenoLabel(0) below depend on.
      highlightCardType(0);
      this.denoIndex = 0;

      this.entryLayout.removeAllViews();
      View form = CardLayoutFactory.create(this.payContext.host.activity);
      this.entryLayout.addView(form);
      TextView numLabel = (TextView)form.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
      TextView pwdLabel = (TextView)form.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));

      numLabel.setText(ResourceIds.getString("pay_szf_card_input_label"));
      pwdLabel.setText(ResourceIds.getString("pay_szf_pwd_input_label"));
      this.denoGrid = ((MyGridView)form.findViewById(ResourceIds.getId("deno_grid")));
      this.denoAdapter = new StringListAdapter(this.payContext.host, this.denoLabels);
      this.denoGrid.setAdapter(this.denoAdapter);
      // Posted to run later on this thread's looper, after the grid has had a chance to create its
      // child views.
      new Handler().post(new HighlightChildRunnable(this));
      this.denoGrid.setOnItemClickListener(new ItemSelectListener(this));

      this.cardNoInput = ((EditText)form.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("et")));
      this.cardPwdInput = ((EditText)form.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("et")));

      new CardInputFilter(this.cardNoInput);
      new CardInputFilter(this.cardPwdInput);
      configureInput(this.cardNoInput); 
      configureInput(this.cardPwdInput);
      updateHints(0);
      this.denoTipView = ((TextView)form.findViewById(ResourceIds.getId("szf_deno_tip")));
      showDenoLabel(0);
      this.warnView = ((TextView)form.findViewById(ResourceIds.getId("warn")));
      String warnText = AmountFormatUtils.highlight("温馨提示: ") + ResourceIds.getString("pay_card_warn");
      this.warnView.setText(Html.fromHtml(warnText));
      TextView tipView = (TextView)form.findViewById(ResourceIds.getId("pay_tip"));
      String amountText = AmountFormatUtils.formatAmount(this.payInfo.amount, "");
      ResourceHelper.init(this.payContext.host.activity);
      String tipPrefix = ResourceHelper.format("pay_tip1", new Object[0]);
      ResourceHelper.init(this.payContext.host.activity);
      // The amount sits in an orange font tag between the two resource strings, and Html.fromHtml
      // renders the result.
      String tipText = tipPrefix + "<Font color=\"#ff6600\">" + amountText + "</Font>" + 
        ResourceHelper.format("pay_tip2", new Object[0]);
      // The fee sentence uses the dispatcher's shared handlingFee and is added only when feeRate
      // exceeds 100.
      if (this.feeRate > 100)
      {
        ResourceHelper.init(this.payContext.host.activity);
        String feeText = ResourceHelper.format("fee_rate", "<Font color=\"#ff6600\">" + 
          AmountFormatUtils.formatAmount(PaymentDispatcher.handlingFee, "") + "</Font>");
        tipText = tipText + "," + feeText;
      }
      tipView.setText(Html.fromHtml(tipText));
      form.findViewById(ResourceIds.getId("pay_btn"))
        .setOnClickListener(new PayConfirmListener(this));
    }
  }
  
  /**
   * deno is a denomination in fen; integer division by 100 gives whole yuan, so "5000"
   * becomes "50元" and "1050" becomes "10元". A non-numeric string throws NumberFormatException.
   */
  void setInputHints(String deno)
  {
    int fen = Integer.parseInt(deno);
    String yuan = fen / 100 + "元";
    ResourceHelper.init(this.payContext.host.activity);
    String noHint = ResourceHelper.format("pay_please_input_cardno", yuan);
    ResourceHelper.init(this.payContext.host.activity);
    String pwdHint = ResourceHelper.format("pay_please_input_cardpwd", yuan);
    this.cardNoInput.setHint(noHint);
    this.cardPwdInput.setHint(pwdHint);
  }
   /**
    * index is a position in cardTypeNames, so it must be a tab position, not a type code.
    */
   void showDenoLabel(int index)
  {
    String typeName = AmountFormatUtils.highlight((String)this.cardTypeNames.get(index));
    ResourceHelper.init(this.payContext.host.activity);
    String label = ResourceHelper.format("pay_card_deno_label", typeName);
    this.denoTipView.setText(Html.fromHtml(label));
  }

  // Shows an input error toast when the text does not match the pattern.
  boolean checkFormat(String regex, String input, String fieldName)
  {
    // find() with an anchored pattern such as "^[0-9]+$" accepts only a whole string of digits:
    // "12a" fails, and so does an empty string, because + needs a character.
    boolean matched = Pattern.compile(regex).matcher(input).find();
    if (!matched) {
      ResourceHelper.init(this.payContext.host.activity);
      String message = ResourceHelper.format("pay_card_input_error", fieldName);
      Toast.makeText(this.payContext.host.activity, message, Toast.LENGTH_SHORT).show();
    }
    return matched;
  }

  // True when the card value exceeds the price; warns when it is below the price.
  boolean checkDenomination(int deno)
  {
    // With price 3000: deno 5000 returns true silently, deno 2000 shows the pay_deno_bigger toast
    // and returns false, and deno 3000 returns false with no toast.
    boolean result = false;
    if (this.payInfo.price > deno) {
      ResourceHelper.init(this.payContext.host.activity);
      Toast.makeText(this.payContext.host.activity,
        ResourceHelper.format("pay_deno_bigger", new Object[0]), Toast.LENGTH_SHORT).show();
    } else if (this.payInfo.price < deno) {
      result = true;
    }
    return result;
  }

  void completePay()
  {
    // payType is set on the shared request before sending; the result comes back through
    // OrderResultCallback.
    this.payInfo.payType = PayTypes.CARD;
    new CardChargeRequester().send(this.payContext.host, this.payInfo, new OrderResultCallback(this));
  }

  /**
   * Order matters: highlightCardType refills denoLabels before refreshDenoGrid redraws the grid
   * from it.
   */
  void selectTab(int index) { highlightCardType(index); refreshDenoGrid(); }
  /**
   * deno must be a fen string from denoValues, not a yuan label, or parseInt in setInputHints
   * throws.
   */
  void onDenoSelected(Object deno) { setInputHints((String) deno); }

  void clearInputs()
  {
    this.cardNoInput.setText("");
    this.cardPwdInput.setText("");
  }

  void refreshDenoGrid()
  {
    // Existing children are reset first, then the adapter rebinds, and the first item is selected
    // on a later message once the grid has redrawn.
    resetDenoHighlight();
    this.denoAdapter.notifyDataSetChanged();
    new Handler().post(new SelectFirstRunnable(this));
  }

  /**
   * Binds the dialog-based form. It needs at least one card type and one denomination for the
   * price, since cardTypeNames.get(0) and denoLabels.get(0) throw on empty lists.
   */
  private void bindCardView(View view)
  {
    this.warnView = ((TextView)view.findViewById(ResourceIds.getId("warn")));
    String warnText = AmountFormatUtils.highlight("温馨提示: ") + ResourceIds.getString("pay_card_warn");
    warnView.setText(Html.fromHtml(warnText));
    TextView styleLabelView = (TextView)view.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("tv"));
    TextView denoLabelView = (TextView)view.findViewById(ResourceIds.getId("card_deno")).findViewById(ResourceIds.getId("tv"));
    TextView numLabelView = (TextView)view.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("tv"));
    TextView pwdLabelView = (TextView)view.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("tv"));

    styleLabelView.setText(ResourceIds.getString("pay_szf_card_style_label"));
    denoLabelView.setText(ResourceIds.getString("pay_szf_new_deno_label"));
    numLabelView.setText(ResourceIds.getString("pay_szf_card_input_label"));
    pwdLabelView.setText(ResourceIds.getString("pay_szf_pwd_input_label"));

    cardNoInput = (EditText)view.findViewById(ResourceIds.getId("card_num")).findViewById(ResourceIds.getId("et"));
    cardPwdInput = (EditText)view.findViewById(ResourceIds.getId("card_pwd")).findViewById(ResourceIds.getId("et"));
    
    new CardInputFilter(cardNoInput);
    new CardInputFilter(cardPwdInput);
    
    configureInput(cardNoInput);
    configureInput(cardPwdInput);
    // Loads the first card type's denominations and rules; the rows and hints below read them, so
    // this must come first.
    applyCardType(0);
        
    TextView infoView = (TextView)view.findViewById(ResourceIds.getId("pay_tip"));
    String amountText = AmountFormatUtils.formatAmount(payInfo.amount, "");
    
    ResourceHelper.init(payContext.host.activity);
    String tipPrefix = ResourceHelper.format("pay_tip1", new Object[0]);
    ResourceHelper.init(payContext.host.activity);
    String info = tipPrefix +
    		 "<Font color=\"#ff6600\">" + amountText + "</Font>" + ResourceHelper.format("pay_tip2", new Object[0]);
    if (feeRate > 100) {
      ResourceHelper.init(payContext.host.activity);
      String feeText = ResourceHelper.format("fee_rate",
        "<Font color=\"#ff6600\">" + 
        AmountFormatUtils.formatAmount(PaymentDispatcher.handlingFee, "") + "</Font>");
      info = info + "," + feeText;
    }
    infoView.setText(Html.fromHtml(info));
    
    String[] cardTypeNamesArray = new String[cardTypeNames.size()];
    for (int i = 0; i < cardTypeNamesArray.length; i++) {
      cardTypeNamesArray[i] = ((String)cardTypeNames.get(i));
    }
 
    View typeRow = view.findViewById(ResourceIds.getId("card_type")).findViewById(ResourceIds.getId("spr"));
    View denoRow = view.findViewById(ResourceIds.getId("card_deno")).findViewById(ResourceIds.getId("spr"));
    ((TextView)typeRow.findViewById(android.R.id.text1)).setText((CharSequence)cardTypeNames.get(0));
    ((TextView)denoRow.findViewById(android.R.id.text1)).setText((CharSequence)denoLabels.get(0));
    // denoIndex is still 0 from the constructor, so the hint uses the first denomination in fen.
    setInputHints((String)denoValues.get(denoIndex));
    
    // The dialog's rows are the card type names, in cardTypeCodes order.
    typeRow.setOnClickListener(new CardTypeClickListener(this, cardTypeNamesArray, typeRow, denoRow));

    // The deno dialog gets a snapshot array of the current labels, which does not follow later
    // changes to denoLabels.
    String[] denoLabelsArray = new String[denoLabels.size()];
    for (int i = 0; i < denoLabels.size(); i++) {
      denoLabelsArray[i] = ((String)denoLabels.get(i));
    }
    denoRow.setOnClickListener(new OptionPickerListener(this, denoLabelsArray, denoRow));
    
    View payBtn = view.findViewById(ResourceIds.getId("pay_btn"));
    payBtn.setOnClickListener(new PayButtonListener(this));
  }
  
  /**
   * index is a position in cardTypeCodes and is mapped to a type code; only codes 0, 1 and 2 load
   * a list and rules, and any other code keeps the previous values. Labels use integer division,
   * so "1050" becomes "10元".
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
void applyCardType(int index) {
	    int cardType = ((Integer)cardTypeCodes.get(index)).intValue();
	    if (cardType == 0)
	    {
	    	this.denoValues = PayConfigHelper.getInstance(payContext.host.activity).getShenzhoufuPayList("shenzhoufu_pay_szx",new int[] {payInfo.price });
	    	
	      this.cardNoMinLength = 10;
	      this.cardNoMaxLength = 17;
	      this.cardPwdMinLength = 8;
	      this.cardPwdMaxLength = 21;
	      
	      this.cardNoPattern = "^[0-9]+$";
	      this.cardPwdPattern = "^[0-9]+$";
	    }
	    else if (cardType == 1)
	    {
	      this.denoValues = PayConfigHelper.getInstance(payContext.host.activity).getShenzhoufuPayList("shenzhoufu_pay_unicom",
	        new int[] { this.payInfo.price });

	      this.cardNoMinLength = 15;
	      this.cardNoMaxLength = 15;
	      this.cardPwdMinLength = 19;
	      this.cardPwdMaxLength = 19;
	      
	      this.cardNoPattern = "^[0-9]+$";
	      this.cardPwdPattern = "^[0-9]+$";
	    }
	    else if (cardType == 2)
	    {
	      this.denoValues = PayConfigHelper.getInstance(payContext.host.activity).getShenzhoufuPayList("shenzhoufu_pay_telecom",
	        new int[] { this.payInfo.price });

	      this.cardNoMinLength = 19;
	      this.cardNoMaxLength = 19;
	      this.cardPwdMinLength = 18;
	      this.cardPwdMaxLength = 18;
	      
	      // Type 2 allows letters in the card number but only digits in the password.
	      this.cardNoPattern = "^[A-Za-z0-9]+$";
	      this.cardPwdPattern = "^[0-9]+$";
	    }
	    // Cleared in place rather than replaced, so the list object already handed out stays
	    // current.
	    this.denoLabels.clear();
	    for (Object deno : this.denoValues)
	    {
	      String label = Integer.parseInt((String)deno) / 100 + "元";
	      this.denoLabels.add(label);
	    }
	    this.cardTypeIndex = cardType;
	  }

  private void configureInput(EditText input)
  {
    // setFilters replaces the input's whole filter array with one 32-character cap, above every
    // per-type maximum.
    input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
    input.setSingleLine(true);
    input.setKeyListener(new CardKeyListener(this));
  }
  /**
   * Only the grid's current child views are reset; if the grid has not laid out yet, there are
   * none.
   */
  final void resetDenoHighlight() {
	    for (int i = 0; i < this.denoGrid.getChildCount(); i++)
	    {
	      View parent = this.denoGrid.getChildAt(i);
	      View button = parent.findViewById(ResourceIds.getId("btn"));
	      TextView text = (TextView)parent.findViewById(ResourceIds.getId("text"));
	      button.setBackgroundDrawable(BackgroundDrawables.getNormalBackground());
	      text.setTextColor(Color.parseColor("#535353"));
	    }
	  }

  /**
   * -1 clears both hints; any other index must be valid in denoLabels. Its label, such as "50元",
   * gives the same text that setInputHints builds from "5000".
   */
  final void updateHints(int index) {
	    if (index == -1)
	    {
	      this.cardNoInput.setHint("");
	      this.cardPwdInput.setHint("");
	    } else {
	      String label = (String)this.denoLabels.get(index);
	      ResourceHelper.init(this.payContext.host.activity);
	      String noHint = ResourceHelper.format("pay_please_input_cardno", label);
	      ResourceHelper.init(this.payContext.host.activity);
	      String pwdHint = ResourceHelper.format("pay_please_input_cardpwd", label);
	      this.cardNoInput.setHint(noHint);
	      this.cardPwdInput.setHint(pwdHint);
	    }
	  }
  
  /**
   * Restyles every tab as unselected, marks tab index, then loads that tab's card type as
   * applyCardType does; index must be below both the tab count and cardTypeCodes.size().
   */
  @SuppressWarnings("unchecked")
  void highlightCardType(int index)
  {
    for (int i = 0; i < this.typeTabLayout.getChildCount(); i++)
    {
      View tab = this.typeTabLayout.getChildAt(i);
      View item = tab.findViewById(ResourceIds.getId("item"));
      TextView itemText = (TextView)tab.findViewById(ResourceIds.getId("item_text"));

      item.setBackgroundColor(Color.parseColor("#00000000"));
      itemText.setTextColor(Color.parseColor("#666666"));
    }
    
    View target = this.typeTabLayout.getChildAt(index);
    View itemView = target.findViewById(ResourceIds.getId("item"));
    TextView textView = (TextView)target.findViewById(ResourceIds.getId("item_text"));
    itemView.setBackgroundColor(Color.parseColor("#3399ff"));
    textView.setTextColor(Color.parseColor("#ffffff"));
    
    int typeCode = ((Integer)this.cardTypeCodes.get(index)).intValue();
    if (typeCode == 0)
    {
      this.denoValues = PayConfigHelper.getInstance(this.payContext.host.activity).getShenzhoufuPayList("shenzhoufu_pay_szx", new int[]{this.payInfo.price});

      this.cardNoMinLength = 10;
      this.cardNoMaxLength = 17;
      this.cardPwdMinLength = 8;
      this.cardPwdMaxLength = 21;
      
      this.cardNoPattern = "^[0-9]+$";
      this.cardPwdPattern = "^[0-9]+$";
    }
    else if (typeCode == 1)
    {
      this.denoValues = PayConfigHelper.getInstance(this.payContext.host.activity).getShenzhoufuPayList("shenzhoufu_pay_unicom", new int[]{this.payInfo.price});

      this.cardNoMinLength = 15;
      this.cardNoMaxLength = 15;
      this.cardPwdMinLength = 19;
      this.cardPwdMaxLength = 19;
      
      this.cardNoPattern = "^[0-9]+$";
      this.cardPwdPattern = "^[0-9]+$";
    }
    else if (typeCode == 2)
    {
      this.denoValues = PayConfigHelper.getInstance(this.payContext.host.activity).getShenzhoufuPayList("shenzhoufu_pay_telecom", new int[]{this.payInfo.price});

      this.cardNoMinLength = 19;
      this.cardNoMaxLength = 19;
      this.cardPwdMinLength = 18;
      this.cardPwdMaxLength = 18;
      
      this.cardNoPattern = "^[A-Za-z0-9]+$";
      this.cardPwdPattern = "^[0-9]+$";
    }
    this.denoLabels.clear();
    for (Object deno : this.denoValues)
    {
      String label = Integer.parseInt((String)deno) / 100 + "元";
      this.denoLabels.add(label);
    }
    this.cardTypeIndex = typeCode;
  }
}
