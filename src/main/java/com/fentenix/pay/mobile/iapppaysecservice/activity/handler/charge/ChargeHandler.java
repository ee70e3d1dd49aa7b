/*
 * Builds and runs the charge page. The static buildView assembles the whole layout in code, using
 * ids that initView later looks up; initView fills the denomination grid from settings, sets up
 * the optional custom amount field and wires this package's listener classes. The amount to charge
 * is kept in amountCents, which is written by the first denomination at start, by a grid tap and
 * by checkAmount, while updateTipText derives coinAmount and the fee from a cent value. The start
 * methods hand amountCents to AlipayChargeTask or TenpayChargeTask, whose results read coinAmount
 * back to adjust the balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.InputRowBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.protocol.request.RequestParams;

import java.util.ArrayList;

/*
 * Charge Page Handler
 *
 */
public final class ChargeHandler extends BaseChargeHandler {
    // call the parent constructor
    public ChargeHandler(CardChargeParams cardChargeParams, String str, int i) {
        // The view comes from the static buildView, using the activity held in the params, because
        // instance code cannot run before the super call.
        super(cardChargeParams, str, buildView(cardChargeParams.payHub.activity));

        // Selects the charge channel; 3 hides the custom amount row and loads a separate
        // denomination list in initView, and the listeners check it before touching amountInput.
        chargeType = i;
    }
    
    @Override
    public final void onShow() {
    }
    
    
    /** The charge amount in cent */
    int amountCents = 0;
    
    /** 
     * Index of the selected denomination, -1 while a custom amount is typed
     * 
     */
    int selectedDenoIndex = 0;
    
    /** The amount in Aibeibi coin */
    int coinAmount = 0;
    
    /** The field for a custom amount */
    EditText amountInput;
    
    /* The pay button*/
    private Button payButton;
    
    /** The tip text in the upper area*/
    private TextView tipText;
    
    // The list of the denonimations
    // The denoAdapter and denoLabels are used for the grid adapter
    private StringListAdapter denoAdapter;
    /**
     * Display labels for the grid, one per colon-separated settings entry, each the raw entry with
     * a suffix appended; denoAdapter shows these, while denoValues holds the parsed numbers.
     */
    private ArrayList denoLabels = new ArrayList();
    // The valid values of the charge deno
    ArrayList denoValues = new ArrayList();
    
    // The Deno Layout
    private View denoLayout;
    
    // The Deno Grid View
    MyGridView denoGrid;
    
    /**
     * Written by InputFocusListener and DenoItemClickListener to record whether the custom field
     * or the grid was chosen last.
     */
    boolean inputFocused = false;
    
    int chargeType;
    
    /**
     * Builds a RelativeLayout root with the title bar at the top, the pay button pinned to the
     * bottom and a ScrollView between them. The ScrollView holds the tip texts, the denomination
     * grid and the custom amount row. Ids come from Id_List and ResourceHelper and must match the
     * ones initView looks up.
     */
    private static RelativeLayout buildView(Activity activity) {
        // Main view
        RelativeLayout mainView = new RelativeLayout(activity);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, used this way
        // throughout.
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        mainView.setBackgroundDrawable(BackgroundDrawables.pageBackground(activity));
        // Linear Layout
        /* Add the Title bar to the linear layout */
        FrameLayout titlebarLayout = new FrameLayout(activity);
        titlebarLayout.setId(Id_List.common_titlebar);
        titlebarLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        mainView.addView(titlebarLayout);
        
        /* Add the titlebar content to the layout */
        FrameLayout frameLayout = new FrameLayout(activity);
        // ResourceHelper.init is called with the activity before each lookup in this class, so
        // every getId or getString follows an init.
        ResourceHelper.init(activity);
        frameLayout.setId(ResourceHelper.getId("titlebar"));
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        frameLayout.addView(TitleBarView.create(activity));
        titlebarLayout.addView(frameLayout);
        
        /* Add the ScrollView */
        ScrollView sv = new ScrollView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        ResourceHelper.init(activity);
        // These rules keep the scroll area between the title bar and the pay button; the button is
        // added last, but RelativeLayout resolves sibling ids whatever their order.
        lp.addRule(RelativeLayout.ABOVE, ResourceHelper.getId("pay_charge_btn"));
        ResourceHelper.init(activity);
        lp.addRule(RelativeLayout.BELOW, ResourceHelper.getId("common_titlebar"));
        // When the title bar is not embedded, the scroll area is pinned to the parent top and
        // pushed down by a 45dp margin instead.
        if(!AmountValidator.isTitleBarEmbedded) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            lp.setMargins(0, DensityUtil.dip2px(45F, activity), 0, 0);
        }
        sv.setLayoutParams(lp);
        sv.setScrollbarFadingEnabled(false);
        mainView.addView(sv);
        LinearLayout mainLayout = new LinearLayout(activity);
        /* main layout */
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        sv.addView(mainLayout);
                
        /* Add the content to the main layout */
        LinearLayout contentLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams contentLayoutLP = new RelativeLayout.LayoutParams(-1, -2);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(10F, activity);
        int innerPadding = DensityUtil.dip2px(5F, activity);
        contentLayout.setPadding(padding, innerPadding, padding, 0);
        contentLayout.setLayoutParams(contentLayoutLP);
        mainLayout.addView(contentLayout);
        // Add the warn
        RelativeLayout warnLayout = new RelativeLayout(activity);
        warnLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        contentLayout.addView(warnLayout);
        TextView warn = new TextView(activity);
        ResourceHelper.init(activity);
        warn.setId(ResourceHelper.getId("warn"));
        RelativeLayout.LayoutParams warnLP = new RelativeLayout.LayoutParams(-2, -2);
        warnLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The warning text sits below the tip text, which is added to the same RelativeLayout just
        // after it.
        warnLP.addRule(RelativeLayout.BELOW, Id_List.pay_charge_tip);
        int warnPadding = DensityUtil.dip2px(3F, activity);
        warnLP.setMargins(warnPadding, 0, 0, 0);
        warn.setLayoutParams(warnLP);
        warn.setTextSize(15F);
        warn.setTextColor(Color.parseColor("#575757"));
        warnLayout.addView(warn);
        
        TextView chargeTipText = new TextView(activity);
        RelativeLayout.LayoutParams tipTextLP = new RelativeLayout.LayoutParams(-2, -2);
        chargeTipText.setLayoutParams(tipTextLP);
        chargeTipText.setTextSize(15F);
        tipTextLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tipTextLP.setMargins(warnPadding, 0, 0, 0);
        chargeTipText.setId(Id_List.pay_charge_tip);
        chargeTipText.setTextColor(Color.parseColor("#333333"));
        warnLayout.addView(chargeTipText);
        
        // create the grid view
        MyGridView denoGrid = new MyGridView(activity);
        ResourceHelper.init(activity);
        denoGrid.setId(ResourceHelper.getId("grid"));
        // Columns are 85dp wide with AUTO_FIT, so the number of columns depends on the screen
        // width.
        int gridItemPadding = DensityUtil.dip2px(85F, activity);
        int dp2int = DensityUtil.dip2px(2F, activity);
        denoGrid.setColumnWidth(gridItemPadding);
        denoGrid.setHorizontalSpacing(dp2int);
        denoGrid.setVerticalSpacing(innerPadding);
        denoGrid.setNumColumns(GridView.AUTO_FIT);
        denoGrid.setSelector(BackgroundDrawables.gridSelector());
        // set the layout params
        LinearLayout.LayoutParams denoGridLP = new LinearLayout.LayoutParams(-1, -2);
        denoGridLP.setMargins(padding, 0, 0, 0);
        denoGrid.setLayoutParams(denoGridLP);
        
        contentLayout.addView(denoGrid);
        FrameLayout denoLayout = new FrameLayout(activity);
        ResourceHelper.init(activity);
        denoLayout.setId(ResourceHelper.getId("deno"));
        int otherDenoPadding = DensityUtil.dip2px(13F, activity);
        denoLayout.setPadding(innerPadding, 0, 0, 0);
        Drawable denoButtonDrawable = BackgroundDrawables.inputBackground();
        denoLayout.setBackgroundDrawable(denoButtonDrawable);
        LinearLayout.LayoutParams otherDenoTextLP = new LinearLayout.LayoutParams(-2, -2);
        otherDenoTextLP.setMargins(otherDenoPadding, warnPadding, 0, 0);
        // InputRowBuilder supplies the custom amount row; initView later finds its "tv" label and
        // "et" field inside this frame.
        denoLayout.addView(InputRowBuilder.createInputRow(activity));
        contentLayout.addView(denoLayout, otherDenoTextLP);
        
        /* set up the button */
        Button payButton = new Button(activity);
        ResourceHelper.init(activity);
        payButton.setId(ResourceHelper.getId("pay_charge_btn"));
        payButton.setTextSize(20F);
        payButton.setText("\u652F\u4ED8");
        payButton.setTextColor(Color.parseColor("#cc6600"));
        int buttonTextPadding = DensityUtil.dip2px(7F, activity);
        payButton.setPadding(buttonTextPadding, buttonTextPadding, buttonTextPadding, buttonTextPadding);
        payButton.setBackgroundDrawable(ButtonDrawables.payButtonBackground(activity));
        // add the button to the layout
        RelativeLayout.LayoutParams payButtonLP = new RelativeLayout.LayoutParams(-1, -2);
        payButtonLP.setMargins(padding, 0, padding, padding);
        payButtonLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mainView.addView(payButton, payButtonLP);
        return mainView;
    }
    
    /**
     * Looks up the views built by buildView, loads the denominations from the payHub settings and
     * wires the listeners; the first denomination becomes the starting amount.
     */
    @Override
    protected final void initView(View mainView) {
        tipText = (TextView) mainView.findViewById(Id_List.pay_charge_tip);
        // The warning and tip views are found by the ids given in buildView, so both methods must
        // keep using the same names.
        TextView warnText = (TextView) mainView.findViewById(ResourceIds.getId("warn"));
        ResourceHelper.init(params.payHub.activity);
        warnText.setText(ResourceHelper.getString("pay_charge_input_tip", new Object[0]));
        denoLayout = mainView.findViewById(ResourceIds.getId("deno"));
        
        TextView denoText = (TextView) denoLayout.findViewById(ResourceIds.getId("tv")); // Deno
        // Text
        denoGrid = (MyGridView) mainView.findViewById(ResourceIds.getId("grid"));
        
        // Denominations are stored as one string of whole-unit values separated by colons; for
        // example "10:50" gives denoValues 10 and 50, which become 1000 and 5000 cents when
        // chosen.
        String denoValueString = params.payHub.settings.getString("charge_input_deno_array", "");
        // For chargeType 3 the custom row is hidden and a second settings key replaces the list.
        if (chargeType == 3) { // 银联充值不允许手工输入金额
            denoLayout.setVisibility(View.GONE);
            // UnionPay charge denominations
            denoValueString = params.payHub.settings.getString("charge_yinlian_deno_array", "");
        }
        // With an empty list, no adapter, grid listener or amountInput is set up, so amountInput
        // stays null and the starting amount is 0.
        if (!TextUtils.isEmpty(denoValueString)) {
            String sps[] = denoValueString.split(":");
            for (String value : sps) {
                denoLabels.add(value + "\u5143");
                try {
                    // An entry that is not an integer is logged and gets no value, though its
                    // label was already added.
                    denoValues.add(Integer.valueOf(Integer.parseInt(value)));
                } catch (Exception exception) {
                    Logger.error((new StringBuilder()).append("input charge deno ").append(exception.toString()).toString());
                }
            }
            denoAdapter = new StringListAdapter(params.payHub, denoLabels);
            denoGrid.setAdapter(denoAdapter);
            // Posting waits until the grid has laid out its cells, because getChildAt has no child
            // to return before that.
            denoGrid.post(new HighlightFirstDenoRunnable(this));
            denoGrid.setOnItemClickListener(new DenoItemClickListener(this));
            if (chargeType != 3) { // 银联充值不允许手工输入金额
                // The field is searched for inside the "deno" frame that InputRowBuilder filled in
                // buildView.
                amountInput = (EditText) mainView.findViewById(ResourceIds.getId("deno")).findViewById(ResourceIds.getId("et"));
                amountInput.setOnFocusChangeListener(new InputFocusListener(this));
                // Input is limited to 5 characters of digits and a decimal point, with no sign.
                amountInput.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(5) });
                amountInput.setSingleLine(true);
                amountInput.setKeyListener(DigitsKeyListener.getInstance(false, true));
            }
        }
        denoText.setText(ResourceIds.getString("pay_other_deno"));
        payButton = (Button) mainView.findViewById(ResourceIds.getId("pay_charge_btn"));
        payButton = (Button) mainView.findViewById(ResourceIds.getId("pay_charge_btn"));
        ResourceHelper.init(params.payHub.activity);
        payButton.setText(ResourceHelper.getString("pay_charge_btn_text", ResourceIds.getString("pay_v_name")));
        // The first value, in whole units, times 100 gives the starting cents (10 becomes 1000).
        // This matches the cell HighlightFirstDenoRunnable lights up and selectedDenoIndex
        // starting at 0.
        float initialDeno = denoValues.isEmpty() ? 0 : ((Integer) denoValues.get(0)).intValue() * 100;
        updateTipText((int) initialDeno);
        amountCents = (int) initialDeno;
        // The null check is needed because amountInput is only looked up when denominations exist.
        if (chargeType != 3 && amountInput != null) {
            amountInput.addTextChangedListener(new AmountTextWatcher(this));
        }
        payButton.setOnClickListener(new PayButtonClickListener(this));
    }
    
    /**
     * Updates the tip text
     * 
     * @param centValue the value in cent
     */
    void updateTipText(int centValue) {
        String tip;
        int feeValue;
        // Zero shows the number 0 directly and leaves coinAmount as it was, so the coin amount
        // from the last non-zero value stays in place.
        if (centValue == 0) {
            ResourceHelper.init(params.payHub.activity);
            tip = ResourceHelper.getString("pay_back_aibeibi_text", new Object[0]) + "<Font color=\"#ff6600\">" + centValue + "</Font>" + params.payHub.getYingyongdouUnit();
            feeValue = 0;
        } else {
            // coinAmount and feeValue are both derived from centValue and ChargeTypePage.feeRate,
            // and formatBalance renders coinAmount for display.
            coinAmount = ChargeTypePage.minusPercent(centValue, ChargeTypePage.feeRate);
            feeValue = ChargeTypePage.percentOf(centValue, ChargeTypePage.feeRate);
            String balanceText = params.payHub.formatBalance(coinAmount);
            ResourceHelper.init(params.payHub.activity);
            tip = ResourceHelper.getString("pay_back_aibeibi_text", new Object[0]) + "<Font color=\"#ff6600\">" + balanceText + "</Font>" + params.payHub.getYingyongdouUnit();
        }
        // The fee clause is appended only when both the amount and the rate are positive.
        if (centValue > 0 && ChargeTypePage.feeRate > 0F) {
            ResourceHelper.init(params.payHub.activity);
            tip = tip + "," + ResourceHelper.getString("fee_rate_4_charge", "<Font color=\"#ff6600\">" + AmountFormatUtils.formatAmount(feeValue, "") + "</Font>");
        }
        // The tip is built as HTML so the Font tags can colour the amounts.
        tipText.setText(Html.fromHtml(tip));
    }

    /**
     * Check the amount
     * 
     * @param inputEditText the InputField that contains the the amount string
     * as input by the user
     * @return True if the amount is correct, otherwise, returns false
     */
    boolean checkAmount(EditText inputEditText) {
        String amount = inputEditText.getText().toString();
        String errorStr;
        float f;
        try {
            // Empty input shows a toast and returns false without clearing the field.
            if (TextUtils.isEmpty(amount)) {
                Toast.makeText(this.params.payHub.activity, "输入的金额不能为空,请重新输入!", Toast.LENGTH_SHORT).show();
                return false;
            }
            f = Float.parseFloat(amount);
            if (TextUtils.isEmpty(amount)) {
                ResourceHelper.init(this.params.payHub.activity);
                errorStr = ResourceHelper.getString("pay_input_amount_null_error", new Object[0]);
            } else if ((int) (f * 100.0F) <= 0) {
                ResourceHelper.init(this.params.payHub.activity);
                errorStr = ResourceHelper.getString("pay_input_amount_small_error", new Object[0]);
            } else if (f > 1000F) {
                ResourceHelper.init(this.params.payHub.activity);
                errorStr = ResourceHelper.getString("pay_input_amount_big_error", new Object[0]);
            } else {
                // Only an accepted amount overwrites amountCents, and it is rounded to the nearest
                // cent, so 12.5 gives 1250.
                this.amountCents = Math.round(Float.parseFloat(amount) * 100F);
                return true;
            }
        } catch (Exception e1) {
                // A parse failure, such as a lone decimal point, clears the field and shows a
                // format error.
                ResourceHelper.init(this.params.payHub.activity);
                String errorStr2 = ResourceHelper.getString("pay_input_amount_format_error", new Object[0]);
                inputEditText.setText("");
                Toast.makeText(this.params.payHub.activity, errorStr2, Toast.LENGTH_SHORT).show();
                return false;
        }
        // Range errors clear the field before the toast, unlike the empty case.
        inputEditText.setText("");
        Toast.makeText(this.params.payHub.activity, errorStr, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Starts an Alipay charge for the current amount
     */
    void startAlipayCharge(int itemId) {
        PayInfo payInfo = new PayInfo();
        payInfo.subject = "\u5145\u503c" + ResourceIds.getString("pay_v_name");
        payInfo.body = "\u7231\u8d1d\u8d26\u6237\u5145\u503c";
        // The price is built from cents with two decimals, so 1250 gives 12.50; amountCents must
        // already hold the chosen amount.
        payInfo.price = String.format("%2.2f", Double.valueOf(amountCents / 100.0));
        payInfo.extra = "";
        // The task is started here and reports back through AlipayChargeTask.onResult.
        new AlipayChargeTask(this, params.payHub, payInfo, amountCents, params.payHub.getPayParams().appId, itemId).execute();
    }

    /**
     * Starts a Tenpay charge for the current amount
     */
    void startTenpayCharge(int itemId) {
        // Both the price and the total are set to amountCents in cents, unlike the decimal price
        // string used for Alipay, and itemId travels as payType.
        RequestParams requestParams = new RequestParams();
        requestParams.price = amountCents;
        requestParams.totalPrice = amountCents;
        requestParams.appId = params.payHub.getPayParams().appId;
        requestParams.description = "\u5145\u503c\u7231\u8d1d\u5e01";
        requestParams.payType = itemId;
        new TenpayChargeTask(this, params.payHub, requestParams).execute();
    }
}
