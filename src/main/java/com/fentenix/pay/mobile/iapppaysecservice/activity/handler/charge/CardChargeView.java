/*
 * Builds and runs a page for choosing a denomination and paying it. buildLayout creates the view
 * tree in code and hands it to the base handler; initView then fills the grid from a list chosen
 * by the channel type, wires the listeners and shows the fee tip. The grid listener, the posted
 * styler and the pay button listener all work on this object's package fields. selectedIndex ties
 * the highlighted cell to the amount charged. updateFeeText turns an order amount into the
 * credited amount and the fee, using ChargeTypePage's feeRate.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ParamSplitter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.StringListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public final class CardChargeView extends BaseChargeHandler {
    /**
     * AmountItemClickListener and GridItemStyler restyle cells through this field, so initView
     * must assign it before either of them runs.
     */
    MyGridView amountGrid;
    private StringListAdapter amountAdapter;
    /**
     * Index into whichever denomination list matches the channel type. It starts at 0, so pressing
     * pay without tapping a cell charges the first denomination.
     */
    int selectedIndex = 0;
    /**
     * Order amount after ChargeTypePage.minusPercent, recomputed on each updateFeeText call.
     */
    private int selectedAmount = 0;
    private TextView payTipView;
    private Button payButton;
    /**
     * Both fields point to the same PayItem; its type picks the label, the list source and the
     * amount lookup.
     */
    PayItem channelInfo, payType;
    /**
     * initView fills at most one of these three lists, the one matching the channel type; the
     * others stay null.
     */
    List channelList;
    List mobileDenoList;
    List unicomDenoList;
    private CardChargeParams host;

    public CardChargeView(CardChargeParams params, String title, PayItem item) {
        super(params, title, buildLayout(params.controller.activity));
        this.channelInfo = this.payType = item;
        this.host = params;
    }

    // Title bar on top, scrollable denomination grid in the middle, pay button pinned to the bottom.
    private static RelativeLayout buildLayout(Activity activity) {
        // In the layout params below, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundDrawable(BackgroundDrawables.getPageBackground(activity));
        root.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        FrameLayout titleContainer = new FrameLayout(activity);
        titleContainer.setId(Id_List.common_titlebar);
        titleContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        root.addView(titleContainer);
        FrameLayout titleBar = new FrameLayout(activity);
        ResourceHelper.init(activity);
        titleBar.setId(ResourceHelper.getId("titlebar"));
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        titleBar.addView(TitleBarView.create(activity));
        titleContainer.addView(titleBar);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setScrollbarFadingEnabled(false);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -2);
        ResourceHelper.init(activity);
        // The scroll view sits above the pay button and under the title bar, so the button stays
        // visible whatever the grid height.
        scrollParams.addRule(RelativeLayout.ABOVE, ResourceHelper.getId("pay_charge_btn"));
        ResourceHelper.init(activity);
        scrollParams.addRule(RelativeLayout.BELOW, ResourceHelper.getId("common_titlebar"));
        root.addView(scrollView, scrollParams);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new RelativeLayout.LayoutParams(-1, -2));
        LinearLayout labelSection = new LinearLayout(activity);
        labelSection.setOrientation(LinearLayout.VERTICAL);
        // Gaps are converted from dp to pixels so spacing scales with screen density; the 5dp
        // value is reused for the section, grid and button margins.
        int smallGap = DensityUtil.dip2px(5.0f, activity);
        int sideMargin = DensityUtil.dip2px(10.0f, activity);
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(-1, -2);
        sectionParams.setMargins(sideMargin, smallGap, sideMargin, 0);
        content.addView(labelSection, sectionParams);
        RelativeLayout labelRow = new RelativeLayout(activity);
        labelSection.addView(labelRow, new LinearLayout.LayoutParams(-1, -2));
        // The warn label receives the channel-specific denomination prompt in initView and sits
        // below the tip text in the same row.
        TextView warnText = new TextView(activity);
        warnText.setTextColor(Color.parseColor("#575757"));
        warnText.setTextSize(15.0f);
        ResourceHelper.init(activity);
        warnText.setId(ResourceHelper.getId("warn"));
        RelativeLayout.LayoutParams warnParams = new RelativeLayout.LayoutParams(-2, -2);
        ResourceHelper.init(activity);
        warnParams.addRule(RelativeLayout.BELOW, ResourceHelper.getId("pay_charge_tip"));
        labelRow.addView(warnText, warnParams);
        TextView tipText = new TextView(activity);
        tipText.setId(Id_List.pay_charge_tip);
        tipText.setTextColor(Color.parseColor("#333333"));
        tipText.setTextSize(15.0f);
        ResourceHelper.init(activity);
        // The initial text is the prefix alone; updateFeeText later appends the amount and the
        // unit.
        tipText.setText(ResourceHelper.getString("pay_back_aibeibi_text", new Object[0]));
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(-2, -2);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        labelRow.addView(tipText, tipParams);
        MyGridView gridView = new MyGridView(activity);
        ResourceHelper.init(activity);
        gridView.setId(ResourceHelper.getId("grid"));
        int columnWidth = DensityUtil.dip2px(85.0f, activity);
        int horizontalSpacing = DensityUtil.dip2px(2.0f, activity);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setVerticalSpacing(smallGap);
        // The column count follows the screen width with 85dp columns.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setPadding(smallGap, 0, smallGap, 0);
        gridView.setSelector(BackgroundDrawables.getGridSelector());
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(-1, -2);
        gridParams.setMargins(smallGap, smallGap, 0, 0);
        content.addView(gridView, gridParams);
        // The button's id is looked up by the "pay_charge_btn" name, the same name used by the
        // scroll view's ABOVE rule and by initView's lookup.
        Button button = new Button(activity);
        ResourceHelper.init(activity);
        button.setId(ResourceHelper.getId("pay_charge_btn"));
        button.setTextSize(20.0f);
        // This fixed text is overwritten in initView with the pay_charge_btn_text string.
        button.setText("支付");
        button.setTextColor(Color.parseColor("#cc6600"));
        int buttonPadding = DensityUtil.dip2px(7.0f, activity);
        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        button.setBackgroundDrawable(ButtonDrawables.getButtonBackground(activity));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-1, -2);
        buttonParams.setMargins(sideMargin, 0, sideMargin, smallGap);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        root.addView(button, buttonParams);
        return root;
    }

    /**
     * Nothing happens when the page is shown; all setup is in initView.
     */
    @Override
    public final void onShow() {
    }

    @Override
    protected final void initView(View rootView) {
        // For channel types other than 4, 5, 16 and 17 this stays empty and is passed to the label
        // format as is.
        String str = "";
        this.payTipView = (TextView) rootView.findViewById(Id_List.pay_charge_tip);
        TextView warnText = (TextView) rootView.findViewById(ResourceIds.getId("warn"));
        // Types 4 and 5 each get their own operator label; 16 and 17 share one label although they
        // read different lists.
        if (this.channelInfo.type == 4) {
            str = AmountFormatUtils.highlight("联通话费");
        } else if (this.channelInfo.type == 5) {
            str = AmountFormatUtils.highlight("电信话费");
        } else if (this.channelInfo.type == 16 || this.channelInfo.type == 17) {
            str = AmountFormatUtils.highlight("移动话费");
        }
        ResourceHelper.init(this.chargeParams.controller.activity);
        // The label is parsed as HTML so that the highlighted operator name renders with its
        // markup.
        warnText.setText(Html.fromHtml(ResourceHelper.getString("pay_card_deno_label", str)));
        this.amountGrid = (MyGridView) rootView.findViewById(ResourceIds.getId("grid"));
        // Holds one display label per denomination, formatted with the 元 unit, in the same order
        // as the source list.
        ArrayList denoLabels = new ArrayList();
        if (this.channelInfo.type == 4 || this.channelInfo.type == 5) {
            // Types 4 and 5 both read channel entries from PayConfigHelper, whose code field holds
            // the amount as a decimal string; Integer.parseInt throws NumberFormatException on a
            // code that is not one.
            this.channelList = PayConfigHelper.getInstance(this.chargeParams.controller.activity).getChannelEntries(this.chargeParams.controller.activity);
            for (PayConfigHelper.ChannelEntry entry : (List<PayConfigHelper.ChannelEntry>) this.channelList) {
                denoLabels.add(AmountFormatUtils.formatAmount(Integer.parseInt(entry.code), "元"));
            }
        } else if (this.channelInfo.type == 16) {
            // Types 16 and 17 split their amounts out of the controller's payInfo with
            // ParamSplitter, passing the type as the selector.
            this.mobileDenoList = ParamSplitter.splitItemParams(this.chargeParams.controller.payInfo, 16);
            for (String deno : (List<String>) this.mobileDenoList) {
                denoLabels.add(AmountFormatUtils.formatAmount(Integer.parseInt(deno), "元"));
            }
        } else if (this.channelInfo.type == 17) {
            this.unicomDenoList = ParamSplitter.splitItemParams(this.chargeParams.controller.payInfo, 17);
            for (String deno : (List<String>) this.unicomDenoList) {
                denoLabels.add(AmountFormatUtils.formatAmount(Integer.parseInt(deno), "元"));
            }
        }
        // With no labels the grid gets no adapter, styler or click listener, so it stays empty.
        if (!denoLabels.isEmpty()) {
            this.amountAdapter = new StringListAdapter(this.chargeParams.controller, denoLabels);
            this.amountGrid.setAdapter(this.amountAdapter);
            // The styler is posted rather than run directly, so the grid has laid out its cells
            // before it runs; new Handler() binds to the calling thread's Looper.
            new Handler().post(new GridItemStyler(this));
            this.amountGrid.setOnItemClickListener(new AmountItemClickListener(this));
        }
        // Shows the tip for the first denomination, matching the default selectedIndex of 0; with
        // no denominations there is no tip.
        if (!denoLabels.isEmpty())
            updateFeeText(this.channelInfo.type == 16 ? Integer.parseInt((String) this.mobileDenoList.get(0)) : this.channelInfo.type == 17 ? Integer.parseInt((String) this.unicomDenoList.get(0)) : Integer.parseInt(((PayConfigHelper.ChannelEntry) this.channelList.get(0)).code));
        this.payButton = (Button) rootView.findViewById(ResourceIds.getId("pay_charge_btn"));
        this.payButton = (Button) rootView.findViewById(ResourceIds.getId("pay_charge_btn"));
        ResourceHelper.init(this.chargeParams.controller.activity);
        // The button text comes from a format string filled with the pay_v_name string.
        this.payButton.setText(ResourceHelper.getString("pay_charge_btn_text", ResourceIds.getString("pay_v_name")));
        // The listener reads selectedIndex at click time, not when it is attached here.
        this.payButton.setOnClickListener(new ChargeButtonListener(this));
    }

    /**
     * Called with the raw denomination, from initView and from AmountItemClickListener. It builds
     * HTML from the prefix, the formatted credited amount in orange and the unit, followed by a
     * comma and the fee clause when feeRate is above zero. With feeRate 0 the tip ends right after
     * the unit.
     */
    void updateFeeText(int orderAmount) {
        this.selectedAmount = ChargeTypePage.minusPercent(orderAmount, ChargeTypePage.feeRate);
        int feeValue = ChargeTypePage.percentOf(orderAmount, ChargeTypePage.feeRate);
        // Only the credited amount, formatted by the controller's formatBalance, appears in the
        // main part of the tip.
        String amountLabel = this.chargeParams.controller.formatBalance(this.selectedAmount);
        ResourceHelper.init(this.chargeParams.controller.activity);
        String message = ResourceHelper.getString("pay_back_aibeibi_text", new Object[0]) + "<Font color=\"#ff6600\">" + amountLabel + "</Font>" + this.chargeParams.controller.getYingyongdouUnit();
        // A zero or negative rate skips the fee clause; feeValue is computed in every case but is
        // shown only here.
        if (ChargeTypePage.feeRate > 0.0f) {
            ResourceHelper.init(this.chargeParams.controller.activity);
            message = message + "," + ResourceHelper.getString("fee_rate_4_charge", "<Font color=\"#ff6600\">" + AmountFormatUtils.formatAmount(feeValue, "") + "</Font>");
        }
        // Html.fromHtml turns the Font color tags into colored spans in the TextView.
        this.payTipView.setText(Html.fromHtml(message));
    }
}
