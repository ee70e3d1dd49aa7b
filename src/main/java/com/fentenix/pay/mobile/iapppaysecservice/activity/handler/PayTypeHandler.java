/*
 * Builds the payment-method selection grid of a checkout step. From the shared pay items it keeps
 * the supported ones, then lays them out two per row; each cell shows an icon, a label and an
 * optional discount badge, and a ChannelItemClickListener is attached to it. initView finds the
 * grid and message views, filters the channels and does the first build, and onShow rebuilds the
 * grid. A static flag on AmountValidator picks either a layout-factory grid or a styled grid whose
 * account cell is built in code. Type 7 items show the account balance, and type 15 items with
 * card JSON show the first saved card and store its id and type in PayUiHolder.data.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.openid.utils.LogUtil;
import com.fentenix.pay.mobile.protocol.bean.BankCard;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.views.AccountPayItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.views.PayItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.BankCardView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.PayTypeInflater;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.SimpleItemViewFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler for the pay-type step. The base class receives a title string and the inflated pay-type
 * layout, and this class overrides the initView and onShow hooks to fill that layout.
 */
public final class PayTypeHandler extends BaseChargeHandler {

    /**
     * Holds the horizontal rows of pay cells. It is set in initView and emptied at the start of
     * each build, so it must be found before either builder runs.
     */
    LinearLayout grid;
    /**
     * Gets the fixed pay_type_warn1 text in initView and is not changed again here.
     */
    TextView warnView;
    /**
     * Cleared to an empty string in initView.
     */
    TextView tipView;
    /**
     * Raw list of the PayItem objects that passed PayItem.isSupported, kept in the order of
     * PayUiHolder.data.payItems. Only initView adds to it, and both builders walk it in order, so
     * this order is the order of the cells.
     */
    ArrayList channels = new ArrayList();

    /**
     * Inflates the pay-type layout for the activity held in the params and passes it, with the
     * pay_pay_type title string, to the base handler.
     */
    public PayTypeHandler(CardChargeParams cardchargeparams) {
        super(cardchargeparams, ResourceIds.getString("pay_pay_type"), PayTypeInflater.inflate(cardchargeparams.data.activity));
    }

    /**
     * Builds the grid from layout-factory views. It first removes every child of grid, so that a
     * call from onShow replaces the rows and does not stack a second copy under the first.
     */
    private void buildSimpleGrid() {
        grid.removeAllViews();
        // 1dp of horizontal margin on each cell; a left cell gets it on the right and a right cell
        // on the left, so two neighbours sit 2dp apart.
        int margins = DensityUtil.dipToPx(1.0F, PayUiHolder.data.activity);
        int index = 0;
        LinearLayout row = null;
        // pay items are laid out two per row
        for (PayItem payitem : (ArrayList<PayItem>) channels) {
            // Every even index opens a new row: items 0 and 1 share the first row, items 2 and 3
            // the second. row stays set so that the following odd item is added to the same row.
            if (index % 2 == 0) {
                int rowMargins = DensityUtil.dipToPx(1.0F, PayUiHolder.data.activity);
                row = new LinearLayout(PayUiHolder.data.activity);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the grid width,
                // with a 1dp margin above and below.
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                rowParams.setMargins(0, rowMargins, 0, rowMargins);
                row.setLayoutParams(rowParams);
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row);
            }

            int payitem_discount = payitem.getDiscount();
            String payitem_text = payitem.getName();
            View view;
            // Type 7 gets the account layout, which also has a balance line under the price label.
            if (payitem.getType() == 7) {
                view = AccountPayItemLayout.create(PayUiHolder.data.activity);
                View payview = view.findViewById(ResourceIds.getId("pay_btn"));
                ImageView payitemimg = (ImageView) view.findViewById(ResourceIds.getId("pay_btn_img"));
                TextView paydiscount = (TextView) view.findViewById(ResourceIds.getId("pay_btn_discount"));
                TextView accountview = (TextView) view.findViewById(ResourceIds.getId("account"));
                // The icon resource name is built from the type plus a suffix, giving
                // "pay_type_7p" for this branch.
                payitemimg.setImageDrawable(ResourceIds.getDrawable((new StringBuilder("pay_type_")).append(payitem.getType()).append("p").toString()));
                TextView paytext = (TextView) view.findViewById(ResourceIds.getId("pay_btn_text"));
                ResourceHelper.from(PayUiHolder.data.activity);
                // The label is parsed as HTML so that only the price, wrapped in a Font tag, is
                // shown in orange, followed by the unit text.
                paytext.setText(Html.fromHtml(ResourceHelper.getString("pay_type_aibeiLabel", new Object[0]) + "<Font color=\"#ff9933\">" + PayUiHolder.data.priceText(payitem) + "</Font>" + PayUiHolder.data.unitText()));
                // A badge is shown only for discounts from 1 to 99, read as tenths. For 80 the
                // string "80" ends in 0, so the result is 80/10 formatted as "8折". For 85 the
                // result is 8.5 formatted with one decimal as "8.5折".
                if (payitem_discount > 0 && payitem_discount < 100) {
                    paydiscount.setText((new StringBuilder()).append(payitem_discount).toString().endsWith("0") ? String.format("%d折", payitem_discount / 10) : String.format("%2.1f折", (double) payitem_discount / 10D));
                } else if (payitem_discount > 100) {
                    paydiscount.setVisibility(View.GONE);
                    PayUiHolder.data.applyHighPrice(payitem);
                } else {
                    paydiscount.setVisibility(View.GONE);
                }

                ResourceHelper.from(PayUiHolder.data.activity);
                // The balance comes from PayUiHolder.data.balance, formatted by formatAmount and
                // shown in the same orange as the price.
                accountview.setText(Html.fromHtml((new StringBuilder()).append(ResourceHelper.getString("pay_type_account", new Object[0])).append("<Font color=\"#ff9933\">").append(PayUiHolder.data.formatAmount(PayUiHolder.data.balance)).append("</Font>").append(PayUiHolder.data.unitText()).toString()));
                // The listener gets this handler and the item, so a tap is tied to this exact
                // channel.
                payview.setOnClickListener(new ChannelItemClickListener(this, payitem));
            } else if (payitem.getType() == 15 && !TextUtils.isEmpty(payitem.cardJson)) {
                String bankname, lastNum, cardid;
                LogUtil.e("一键支付");
                // Only the first parsed card is used for the label, id and type.
                List list = PayItem.parseCards(payitem.cardJson);
                if (list != null && list.size() > 0) {
                    lastNum = AmountFormatUtils.lastFourDigits(((BankCard) list.get(0)).cardNumber);
                    cardid = ((BankCard) list.get(0)).id;
                    bankname = ((BankCard) list.get(0)).bankName;
                    String holdername = ((BankCard) list.get(0)).holderName;
                    // The card type is written into shared state, where the click handling and
                    // later steps can read it.
                    PayUiHolder.data.cardType = ((BankCard) list.get(0)).cardType;
                } else {
                    // With no parsed card the label becomes the fixed bank text followed by empty
                    // brackets, and the card id is empty.
                    bankname = "信用卡";
                    lastNum = "";
                    cardid = "";
                }
                // Written even when empty. If several type 15 items have card JSON, the last one
                // processed sets the id.
                PayUiHolder.data.cardId = cardid;
                view = PayItemLayout.create(PayUiHolder.data.activity);
                ImageView payitemimg = (ImageView) view.findViewById(ResourceIds.getId("pay_btn_img"));
                TextView paytext = (TextView) view.findViewById(ResourceIds.getId("pay_btn_text"));
                TextView paydiscount = (TextView) view.findViewById(ResourceIds.getId("pay_btn_discount"));
                View payview = view.findViewById(ResourceIds.getId("pay_btn"));
                // Shows the bank name and the last four digits in brackets, for example a name
                // followed by "(1234)".
                paytext.setText(bankname + "(" + lastNum + ")");
                payitemimg.setImageDrawable(ResourceIds.getDrawable((new StringBuilder("pay_type_")).append(payitem.getType()).toString()));
                if (payitem_discount > 0 && payitem_discount < 100) {
                    paydiscount.setText((new StringBuilder()).append(payitem_discount).toString().endsWith("0") ? String.format("%d折", payitem_discount / 10) : String.format("%2.1f折", (double) payitem_discount / 10D));
                } else {
                    // Here a discount above 100 calls applyFullPrice, whereas the type 7 branch
                    // above calls applyHighPrice.
                    if (payitem_discount > 100) {
                        PayUiHolder.data.applyFullPrice(payitem);
                    }
                    paydiscount.setVisibility(View.GONE);
                }

                payview.setOnClickListener(new ChannelItemClickListener(this, payitem));
            } else {
                // Any other supported type gets a plain cell with its name, its "pay_type_<type>"
                // icon and the same badge rules.
                view = PayItemLayout.create(PayUiHolder.data.activity);
                ImageView payitemimg = (ImageView) view.findViewById(ResourceIds.getId("pay_btn_img"));
                TextView paytext = (TextView) view.findViewById(ResourceIds.getId("pay_btn_text"));
                TextView paydiscount = (TextView) view.findViewById(ResourceIds.getId("pay_btn_discount"));
                View payview = view.findViewById(ResourceIds.getId("pay_btn"));
                paytext.setText(payitem_text);
                payitemimg.setImageDrawable(ResourceIds.getDrawable((new StringBuilder("pay_type_")).append(payitem.getType()).toString()));
                if (payitem_discount > 0 && payitem_discount < 100) {
                    paydiscount.setText((new StringBuilder()).append(payitem_discount).toString().endsWith("0") ? String.format("%d折", payitem_discount / 10) : String.format("%2.1f折", (double) payitem_discount / 10D));
                } else {
                    if (payitem_discount > 100) {
                        PayUiHolder.data.applyFullPrice(payitem);
                    }
                    paydiscount.setVisibility(View.GONE);
                }

                payview.setOnClickListener(new ChannelItemClickListener(this, payitem));
            }
            // Width 0 with weight 1 makes both cells of a row split its width equally, whatever
            // their content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
            params.weight = 1.0F;
            // The even/odd test matches the row opening above, so the left cell takes the right
            // margin and the right cell the left margin.
            if (index % 2 == 0) {
                params.setMargins(0, 0, margins, 0);
            } else {
                params.setMargins(margins, 0, 0, 0);
            }
            view.setLayoutParams(params);
            row.addView(view);
            index++;
        }

        // fill the second cell of an incomplete last row
        if (index % 2 != 0) {
            // With an odd number of items the last row has only one cell. For example, 3 items
            // leave index at 3, so an empty weighted view takes the second half and item 2 keeps
            // half the width instead of stretching across the row.
            View emptyview = new View(PayUiHolder.data.activity);
            LinearLayout.LayoutParams emptyparams = new LinearLayout.LayoutParams(0, -2);
            emptyparams.weight = 1.0F;
            emptyparams.setMargins(margins, 0, 0, 0);
            emptyview.setLayoutParams(emptyparams);
            row.addView(emptyview);
        }

    }

    /**
     * Same row, margin and filler scheme as buildSimpleGrid. The type 7 cell is built in code,
     * saved cards use the bank-card view, and the other items use SimpleItemViewFactory.
     */
    private void buildStyledGrid() {
        this.grid.removeAllViews();
        int margins = DensityUtil.dipToPx(1.0F, PayUiHolder.data.activity);
        int index = 0;
        LinearLayout row = null;
        // pay items are laid out two per row
        for (PayItem payitem : (ArrayList<PayItem>) channels) {
            if (index % 2 == 0) {
                int rowMargins = DensityUtil.dipToPx(1.0F, PayUiHolder.data.activity);
                row = new LinearLayout(PayUiHolder.data.activity);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                rowParams.setMargins(0, rowMargins, 0, rowMargins);
                row.setLayoutParams(rowParams);
                row.setOrientation(LinearLayout.HORIZONTAL);
                this.grid.addView(row);
            }

            int payitem_discount = payitem.getDiscount();
            String payitem_text = payitem.getName();
            View view;
            if (payitem.getType() == 7) {
                Activity activity = PayUiHolder.data.activity;

                // Outer wrapper that becomes the cell. The clickable pay_btn area is its only
                // child.
                LinearLayout mainLayout = new LinearLayout(activity);
                mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                RelativeLayout rl1 = new RelativeLayout(activity);
                ResourceHelper.from(activity);
                // Each child gets a named resource id so that RelativeLayout rules and the
                // findViewById lookups after the build can locate it.
                rl1.setId(ResourceHelper.getId("pay_btn"));
                // Fixed 56dp height with a 1dp margin all round, drawn with the shared button
                // background.
                int height_rl1 = DensityUtil.dipToPx(56, activity);
                int margin_of_rl1 = DensityUtil.dipToPx(1, activity);
                LinearLayout.LayoutParams rl1_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_rl1);
                rl1.setClickable(true);
                rl1_params.setMargins(margin_of_rl1, margin_of_rl1, margin_of_rl1, margin_of_rl1);
                rl1.setBackgroundDrawable(ButtonDrawables.getButtonBackground(activity));
                rl1.setLayoutParams(rl1_params);
                mainLayout.addView(rl1);

                ImageView img_view1 = new ImageView(activity);
                ResourceHelper.from(activity);
                img_view1.setId(ResourceHelper.getId("pay_btn_img"));
                int img_view1_width = DensityUtil.dipToPx(75, activity);
                int img_view1_height = DensityUtil.dipToPx(38, activity);
                int img_view1_margin = DensityUtil.dipToPx(7, activity);
                RelativeLayout.LayoutParams imgV1_params = new RelativeLayout.LayoutParams(img_view1_width, img_view1_height);
                imgV1_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                imgV1_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                img_view1.setLayoutParams(imgV1_params);
                img_view1.setScaleType(ImageView.ScaleType.FIT_XY);
                // The margins are set after setLayoutParams but still apply, because the view
                // keeps this same params object and reads it at layout time.
                imgV1_params.setMargins(img_view1_margin, 0, img_view1_margin, 0);
                rl1.addView(img_view1);

                RelativeLayout rl2 = new RelativeLayout(activity);
                // rl2 is added before the arrow exists. Its LEFT_OF rule still resolves, because
                // RelativeLayout matches sibling ids when it lays out its children.
                rl1.addView(rl2);
                RelativeLayout.LayoutParams rl2_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl2.setLayoutParams(rl2_params);
                ResourceHelper.from(activity);
                rl2.setId(ResourceHelper.getId("pay_text_ly"));
                ResourceHelper.from(activity);
                // Places the text block between the icon on the left and the arrow on the right,
                // vertically centred.
                rl2_params.addRule(RelativeLayout.LEFT_OF, ResourceHelper.getId("pay_btn_arrow"));
                ResourceHelper.from(activity);
                rl2_params.addRule(RelativeLayout.RIGHT_OF, ResourceHelper.getId("pay_btn_img"));
                rl2_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                TextView tx1 = new TextView(activity);
                ResourceHelper.from(activity);
                tx1.setId(ResourceHelper.getId("pay_btn_text"));
                RelativeLayout.LayoutParams tx1_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tx1_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                tx1_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                ResourceHelper.from(activity);
                // The label ends at the badge's left edge, so a long label cannot run under the
                // badge that sits at the top right of rl2.
                tx1_params.addRule(RelativeLayout.LEFT_OF, ResourceHelper.getId("pay_btn_discount"));
                tx1.setLayoutParams(tx1_params);
                tx1.setTextSize(13);
                tx1.setTextColor(Color.parseColor("#666666"));
                rl2.addView(tx1);

                TextView discount = new TextView(activity);
                ResourceHelper.from(activity);
                discount.setId(ResourceHelper.getId("pay_btn_discount"));
                RelativeLayout.LayoutParams discount_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int discount_horizontal_padding = DensityUtil.dipToPx(5, activity);
                int discount_margin = DensityUtil.dipToPx(2, activity);
                discount_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                discount_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // The badge's left margin reuses the 7dp icon margin, and its top and right
                // margins are 2dp.
                discount_params.setMargins(img_view1_margin, discount_margin, discount_margin, 0);
                discount.setPadding(discount_horizontal_padding, 0, discount_horizontal_padding, 0);
                discount.setLayoutParams(discount_params);
                discount.setTextSize(13);
                discount.setBackgroundDrawable(BackgroundDrawables.getBackground(activity));
                discount.setTextColor(Color.parseColor("#ffffff"));
                rl2.addView(discount);

                TextView account = new TextView(activity);
                ResourceHelper.from(activity);
                account.setId(ResourceHelper.getId("account"));
                RelativeLayout.LayoutParams acouunt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int account_r_margin = DensityUtil.dipToPx(15, activity);
                // The balance line spans rl2 below the label, kept to one line and cut with an
                // ellipsis at the end when too long.
                account.setSingleLine(true);
                acouunt_params.setMargins(0, 0, account_r_margin, 0);
                account.setEllipsize(TextUtils.TruncateAt.END);
                ResourceHelper.from(activity);
                acouunt_params.addRule(RelativeLayout.BELOW, ResourceHelper.getId("pay_btn_text"));
                account.setLayoutParams(acouunt_params);
                account.setTextSize(13);
                account.setTextColor(Color.parseColor("#666666"));
                rl2.addView(account);

                ImageView arrowIm = new ImageView(activity);
                ResourceHelper.from(activity);
                arrowIm.setId(ResourceHelper.getId("pay_btn_arrow"));
                final int rightArrow_length = DensityUtil.dipToPx(12, activity);
                // A square arrow, 12dp on each side, aligned to the right and vertically centred.
                RelativeLayout.LayoutParams arrow_params = new RelativeLayout.LayoutParams(rightArrow_length, rightArrow_length);
                arrow_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                arrow_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                arrowIm.setLayoutParams(arrow_params);
                arrowIm.setScaleType(ImageView.ScaleType.FIT_XY);
                arrowIm.setImageDrawable(ResourceHelper.from(activity).getDrawable("pay_right_arrow"));
                // The arrow's right margin reuses the 15dp account margin, so the arrow and the
                // balance text stop at the same inset.
                arrow_params.setMargins(0, 0, account_r_margin, 0);
                rl1.addView(arrowIm);

                view = mainLayout;


                // These lookups find the children just created by their assigned ids, and then
                // fill them as in the simple grid.
                View payview = view.findViewById(ResourceIds.getId("pay_btn"));
                ImageView payitemimg = (ImageView) view.findViewById(ResourceIds.getId("pay_btn_img"));
                TextView paytext = (TextView) view.findViewById(ResourceIds.getId("pay_btn_text"));
                ResourceHelper.from(PayUiHolder.data.activity);
                paytext.setText(Html.fromHtml(ResourceHelper.getString("pay_type_aibeiLabel", new Object[0]) + "<Font color=\"#ff9933\">" + PayUiHolder.data.priceText(payitem) + "</Font>" + PayUiHolder.data.unitText()));
                TextView paydiscount = (TextView) view.findViewById(ResourceIds.getId("pay_btn_discount"));
                TextView accountview = (TextView) view.findViewById(ResourceIds.getId("account"));
                // The styled icon uses the "new" suffix, giving "pay_type_7new".
                payitemimg.setImageDrawable(ResourceIds.getDrawable((new StringBuilder("pay_type_")).append(payitem.getType()).append("new").toString()));
                // Unlike the simple grid, a discount above 100 here only hides the badge and calls
                // no price method.
                if (payitem_discount > 0 && payitem_discount < 100) {
                    paydiscount.setText((new StringBuilder()).append(payitem_discount).toString().endsWith("0") ? String.format("%d折", payitem_discount / 10) : String.format("%2.1f折", (double) payitem_discount / 10D));
                } else
                    paydiscount.setVisibility(View.GONE);


                ResourceHelper.from(PayUiHolder.data.activity);
                accountview.setText(Html.fromHtml((new StringBuilder()).append(ResourceHelper.getString("pay_type_account", new Object[0])).append("<Font color=\"#ff9933\">").append(PayUiHolder.data.formatAmount(PayUiHolder.data.balance)).append("</Font>").append(PayUiHolder.data.unitText()).toString()));
                payview.setOnClickListener(new ChannelItemClickListener(this, payitem));
            } else if (payitem.getType() == 15 && !TextUtils.isEmpty(payitem.cardJson)) {
                LogUtil.e("一键支付");
                // The bank-card view's inner parts are found by fixed numeric ids rather than by
                // resource names.
                view = BankCardView.create(PayUiHolder.data.activity);
                view.setBackgroundDrawable(ButtonDrawables.getButtonBackground(PayUiHolder.data.activity));
                LinearLayout left = (LinearLayout) view.findViewById(136);
                LinearLayout right = (LinearLayout) view.findViewById(119);
                // The right part is hidden, and the card logo in the bottom row is made visible.
                right.setVisibility(View.GONE);
                LinearLayout bottom = (LinearLayout) left.findViewById(257);
                ImageView cardlogo = (ImageView) bottom.findViewById(256);
                cardlogo.setVisibility(View.VISIBLE);
                TextView title = (TextView) view.findViewById(34);
                TextView cardnum = (TextView) bottom.findViewById(68);
                cardnum.setTextColor(Color.parseColor("#5E5E5E"));
                cardnum.setTextSize(11);
                TextView subtitle = (TextView) left.findViewById(102);
                subtitle.setTextColor(Color.parseColor("#5E5E5E"));
                subtitle.setTextSize(11);
                // cardSum serves as this cell's discount badge and follows the same 1 to 99 tenths
                // formatting.
                TextView cardSum = (TextView) view.findViewById(258);
                cardSum.setVisibility(View.VISIBLE);
                if (payitem_discount > 0 && payitem_discount < 100) {
                    cardSum.setText((new StringBuilder()).append(payitem_discount).toString().endsWith("0") ? String.format("%d折", payitem_discount / 10) : String.format("%2.1f折", (double) payitem_discount / 10D));
                } else if (payitem_discount > 100) {
                    cardSum.setVisibility(View.GONE);
                    // For a discount above 100 this branch calls applyHighPrice, while the generic
                    // styled branch calls applyFullPrice.
                    PayUiHolder.data.applyHighPrice(payitem);
                } else {
                    cardSum.setVisibility(View.GONE);
                }

                String lastNum = null;
                String cardid;
                String bankname;
                List list = PayItem.parseCards(payitem.cardJson);
                if (list != null && list.size() > 0) {
                    lastNum = AmountFormatUtils.lastFourDigits(((BankCard) list.get(0)).cardNumber);
                    cardid = ((BankCard) list.get(0)).id;
                    bankname = ((BankCard) list.get(0)).bankName;
                    String holdername = ((BankCard) list.get(0)).holderName;
                    PayUiHolder.data.cardType = ((BankCard) list.get(0)).cardType;
                    subtitle.setText(holdername);
                    title.setText(bankname);
                    // Only the last four digits are shown after three masked groups, for example
                    // "**** **** **** 1234".
                    cardnum.setText("**** **** **** " + lastNum);
                } else {
                    // With no parsed card the number is fully masked, the id is empty, and the
                    // title and subtitle keep the inflated view's content.
                    cardid = "";
                    cardnum.setText("**** **** **** ****");
                }
                PayUiHolder.data.cardId = cardid;
                // The listener is attached to the whole card view, since this layout is not
                // searched for a pay_btn child.
                view.setOnClickListener(new ChannelItemClickListener(this, payitem));
            } else {
                // Generic cell for every other supported type, built by SimpleItemViewFactory and
                // filled through the same named ids.
                view = SimpleItemViewFactory.create(PayUiHolder.data.activity);
                ImageView payitemimg = (ImageView) view.findViewById(ResourceIds.getId("pay_btn_img"));
                TextView paytext = (TextView) view.findViewById(ResourceIds.getId("pay_btn_text"));
                TextView paydiscount = (TextView) view.findViewById(ResourceIds.getId("pay_btn_discount"));
                View payview = view.findViewById(ResourceIds.getId("pay_btn"));
                paytext.setText(payitem_text);
                payitemimg.setImageDrawable(ResourceIds.getDrawable((new StringBuilder("pay_type_")).append(payitem.getType()).toString()));
                if (payitem_discount > 0 && payitem_discount < 100) {
                    paydiscount.setText((new StringBuilder()).append(payitem_discount).toString().endsWith("0") ? String.format("%d折", payitem_discount / 10) : String.format("%2.1f折", (double) payitem_discount / 10D));
                } else if (payitem_discount > 100) {
                    // A discount above 100 hides the badge and calls applyFullPrice; zero, 100 or
                    // below zero only hide it.
                    paydiscount.setVisibility(View.GONE);
                    PayUiHolder.data.applyFullPrice(payitem);
                } else
                    paydiscount.setVisibility(View.GONE);

                payview.setOnClickListener(new ChannelItemClickListener(this, payitem));
            }
            // Equal-width cells, as in the simple grid, so both builders give identical row
            // geometry.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
            params.weight = 1.0F;
            if (index % 2 == 0) {
                params.setMargins(0, 0, margins, 0);
            } else {
                params.setMargins(margins, 0, 0, 0);
            }
            view.setLayoutParams(params);
            row.addView(view);
            index++;
        }

        // fill the second cell of an incomplete last row
        if (index % 2 != 0) {
            // Keeps the lone last item at half width, exactly as in buildSimpleGrid.
            View emptyview = new View(PayUiHolder.data.activity);
            LinearLayout.LayoutParams emptyparams = new LinearLayout.LayoutParams(0, -2);
            emptyparams.weight = 1.0F;
            emptyparams.setMargins(margins, 0, 0, 0);
            emptyview.setLayoutParams(emptyparams);
            row.addView(emptyview);
        }


    }

    @Override
    public final void onShow() {
        // Rebuilds from the channels already collected and uses the same flag as initView to pick
        // the builder.
        if (AmountValidator.styled)
            buildStyledGrid();
        else
            buildSimpleGrid();
    }


    @Override
    protected final void initView(View v) {
        // grid must be assigned before the build call at the end of this method, since both
        // builders use it at once.
        grid = (LinearLayout) v.findViewById(ResourceIds.getId("pay_type_grid"));
        // With null or empty payItems, channels stays empty. The builders then add no rows, and no
        // filler is added because index stays 0.
        if (PayUiHolder.data.payItems != null && !PayUiHolder.data.payItems.isEmpty()) {
            for (PayItem payitem : (ArrayList<PayItem>) PayUiHolder.data.payItems) {
                // Items of types that PayItem.isSupported rejects never reach the grid.
                if (PayItem.isSupported(payitem.getType())) {
                    channels.add(payitem);
                }
            }

        }
        warnView = (TextView) v.findViewById(ResourceIds.getId("pay_type_warn"));
        // The warning text is set from resources each time this method runs.
        warnView.setText(ResourceIds.getString("pay_type_warn1"));
        tipView = (TextView) v.findViewById(ResourceIds.getId("pay_type_tip"));
        // Clearing the tip leaves no text in it when this step opens.
        tipView.setText("");
        // First build of the grid, made once the channel list has been filled.
        if (AmountValidator.styled)
            buildStyledGrid();
        else
            buildSimpleGrid();
    }
}
