/*
 * Lists the charge methods an order allows and starts the one the user picks. initView filters the
 * order's fee items into chargeTypes, keeping only those the device can use. It then lays them out
 * two per row in payTypeGrid with one of two builders, chosen by AmountValidator.useGridLayout.
 * Each tile gets an ItemTapListener that holds this page and its item. startCharge takes a chosen
 * item, stores its fee in the static feeRate, pushes the current page and opens the handler for
 * the item's type. The builders also write the first bound card's key and id into params.context.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.altlayout.CardTypeViewAlt;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.altlayout.GameCardView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.views.PayItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.BankCardView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardTypeView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.PayTypeInflater;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.SimpleItemViewFactory;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.protocol.bean.BankCard;
import com.fentenix.pay.mobile.protocol.bean.OrderFeeItem;
import com.fentenix.pay.mobile.protocol.bean.PayItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The page title and the view from PayTypeInflater go to BaseChargeHandler. initView then fills
 * that view.
 */
public final class ChargeTypePage extends BaseChargeHandler
{

    /**
     * Raw list of PayItem objects, in the order the fee items arrive. initView fills it before
     * either grid builder runs, and both builders read it in that order.
     */
    ArrayList chargeTypes;
    /** The chosen charge type's fee in percent; the recharge pages take it off the amount credited. */
    public static float feeRate = 0.0F;

    /**
     * Container found by the "pay_type_grid" id. Each grid builder appends one horizontal row to
     * it for every two items.
     */
    LinearLayout payTypeGrid;
    /**
     * Text views found and filled in initView after the grid is built. They are held only so that
     * later code can reach them.
     */
    TextView tipText;
    TextView warnText;
    TextView optionText;

    /**
     * The list starts empty. Nothing shows until initView has filtered the order's fees into it.
     */
    public ChargeTypePage(CardChargeParams params)
    {
        super(params, "充值爱贝币", PayTypeInflater.inflate(params.context.activity));
        chargeTypes = new ArrayList();
    }

    /**
     * Amount left after taking f percent, using percentOf's rounding. For example,
     * minusPercent(200, 3.0F) is 200 - 6 = 194, and minusPercent(50, 1.5F) is 50 - 1 = 49.
     */
    public static int minusPercent(int i, float f)
    {
        return i - percentOf(i, f);
    }
    
    // f percent of i, at least 1 when f is positive
    public static int percentOf(int i, float f) {
        // The product is cast to int, which truncates toward zero. For i = 200 and f = 3.0F, 600 /
        // 100 gives 6. For i = 50 and f = 1.5F, 0.75 truncates to 0 and is then raised to 1.
        int j;
		if(f == 0.0F)
		    j = 0;
		else
		{
		    j = (int)(i * f / 100.0F);
		    // Only a positive rate is raised to 1, so a negative f keeps its truncated value,
		    // which may be negative or zero.
		    if(j <= 0 && f > 0.0F)
		        j = 1;
		}
		return j;
	}
    
    @SuppressWarnings("unchecked")
	private void buildChargeGrid() {
        // j counts the tiles placed so far. An even j opens a new row, so tiles fill rows left to
        // right in pairs.
        ArrayList arraylist = chargeTypes;
        // One dp in pixels, split as the gap between the two tiles of a row. The left tile puts it
        // on its right and the right tile on its left.
        int gap = DensityUtil.dpToPx(1.0F, params.context.activity);
        LinearLayout lastHorizontalLinearLayout = null;
        int j = 0;

        for(Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            PayItem payitem = (PayItem)iterator.next();
            // 每两个支付方式成一行
            if(j % 2 == 0) {
            	int padding = DensityUtil.dpToPx(1.0F, params.context.activity);
                lastHorizontalLinearLayout = new LinearLayout(params.context.activity);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the grid's width and
                // takes its tiles' height.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
                layoutparams.setMargins(0, padding, 0, padding);
                lastHorizontalLinearLayout.setLayoutParams(layoutparams);
                lastHorizontalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                payTypeGrid.addView(lastHorizontalLinearLayout);
            }
            
            int type = (int)payitem.amount;
            String name = payitem.getName();
            
			// Each tile comes from SimpleItemViewFactory. Its icon, name, discount text and
			// clickable area are looked up by resource-id names.
			View v = SimpleItemViewFactory.create(params.context.activity);
			ImageView iconImageView = (ImageView)v.findViewById(ResourceIds.getId("pay_btn_img"));
			TextView typeNameTextView = (TextView)v.findViewById(ResourceIds.getId("pay_btn_text"));
			TextView discountTextView = (TextView)v.findViewById(ResourceIds.getId("pay_btn_discount"));
			View clickView = v.findViewById(ResourceIds.getId("pay_btn"));

			typeNameTextView.setText(name);

			// The icon's drawable name is built from the item's type, such as "pay_type_15".
			Drawable drawable = ResourceIds.getDrawable("pay_type_"
					+ payitem.getType());
			iconImageView.setImageDrawable(drawable);

            if(type > 0 && type < 100)
            {
    			float f1 = payitem.amount;
            }
            // The discount label is always hidden here, whatever the amount.
            discountTextView.setVisibility(View.GONE);
            
            
            // Type 15 with card data replaces the tile with a BankCardView that shows the first
            // bound card. Without card data, the plain tile stays.
            if(payitem.type == 15)
            {
            	if (!TextUtils.isEmpty(payitem.cardData)) {
            		v = BankCardView.create(params.context.activity);
            		
    				v.setBackgroundDrawable(ButtonDrawables
    						.getCardBackground(params.context.activity));
    				
    				// These numeric ids are looked up directly in the BankCardView. The nested
    				// lookups need v2 and v4 to exist in that view.
    				LinearLayout v2 = (LinearLayout) v.findViewById(136);
    				LinearLayout v3 = (LinearLayout) v.findViewById(119);
    				v3.setVisibility(View.GONE);
    				LinearLayout v4 = (LinearLayout) v2.findViewById(257);
    				ImageView bankImg = (ImageView) v4.findViewById(256);
    				bankImg.setVisibility(View.VISIBLE);
    				TextView bankNameText = (TextView) v.findViewById(34);
    				TextView cardNumText = (TextView) v4.findViewById(68);
    				cardNumText.setTextColor(Color.parseColor("#5E5E5E"));
    				cardNumText.setTextSize(11.0F);
    				TextView cardDomText = (TextView) v2.findViewById(102);
    				cardDomText.setTextColor(Color.parseColor("#5E5E5E"));
    				cardDomText.setTextSize(11.0F);
    				
    				String cardid = "";
    				// Only the first parsed card is shown. Its key and id go into params.context,
    				// where a later tile of the same type would overwrite them.
    				List cards = PayItem.parseBankCards(payitem.cardData);
    				if(cards != null && cards.size() > 0)
    				{
    					// The card number is masked to its last four digits after a fixed "****
    					// **** **** " prefix.
    					String num = AmountFormatUtils.lastFourDigits(((BankCard)cards
    										.get(0)).cardNumber);
    					cardid = ((BankCard)cards.get(0)).cardId;
    					String name2 = ((BankCard)cards.get(0)).bankName;
    					String type1 = ((BankCard)cards.get(0)).cardType;
    					params.context.userKey = ((BankCard)cards.get(0)).cardKey;
    					cardDomText.setText(type1);
    					bankNameText.setText(name2);
    					cardNumText.setText("**** **** **** " + num);
    				} else {
    					// With no parsable card, the number shows all stars and cardid stays
    					// empty, so selectedCardId is cleared.
    					cardNumText.setText("**** **** **** ****");
    				}
    				
    				params.context.selectedCardId = cardid;
    				// The whole card view is tappable, with the same item as the tile's own
    				// pay_btn listener below.
    				v.setOnClickListener(new ItemTapListener(this, payitem));
            	}
            }
            
            clickView.setOnClickListener(new ItemTapListener(this, payitem));
            // From here to the end of the loop body, this local params hides the field params. Any
            // params.context written below this line inside the loop would not compile.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
            // Both tiles in a row have weight 1 and width 0, so they split the row evenly.
            params.weight = 1.0F;
            if(j % 2 == 0)
                params.setMargins(0, 0, gap, 0);
            else
                params.setMargins(gap, 0, 0, 0);
            v.setLayoutParams(params);
            // The row was created on this or the previous pass, because j starts at 0 and an even
            // j always makes one first.
            lastHorizontalLinearLayout.addView(v);
			j++;
        }
        
        // 计算出的支付方式有流出的单个，加上一个隐藏的占位符
        if(j % 2 != 0) {
            View v = new View(params.context.activity);
            LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(0, -2);
            layoutparams1.weight = 1.0F;
            layoutparams1.setMargins(gap, 0, 0, 0);
            v.setLayoutParams(layoutparams1);
            lastHorizontalLinearLayout.addView(v);
        }
    }

    /**
     * Does nothing. All setup happens in initView.
     */
    @Override
    public final void onShow() {
    }

    @Override
    protected final void initView(View view)
    {
        // Records event 2301 when the page's view is built.
        AnalyticsTracker.getInstance(params.context.activity).track(2301);
        payTypeGrid = (LinearLayout)view.findViewById(ResourceIds.getId("pay_type_grid"));
        
        // 获取并设置可用的充值途径
        params.context.alipaySum = 0;
        params.context.tenPaySum = 0;
        // With no order info or a zero count, chargeTypes stays empty and the grid gets no rows.
        if(params.context.orderInfo != null && params.context.orderInfo.count > 0)
        {
            ArrayList arraylist = params.context.orderInfo.fees;
            for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
            {
                OrderFeeItem orderfeeitem = (OrderFeeItem)iterator.next();
                // Each fee item is handled in its own try. A failure, such as an amount
                // Float.parseFloat cannot read, is logged, and only that item is skipped.
                try
                {
                    int i = orderfeeitem.typeId;
                    boolean flag = PayItem.isSupported(i);
                    if(flag)
                    {
                        // SMS types 4, 5, 16 and 17 need a SIM card, a matching operator check and
                        // SMS ability. Any failed check drops the item.
                        if(i == 5 || i == 4)
                        {
                            if(i == 5)
                                flag = AppInstallChecker.hasSimCard(params.context.activity) && AppInstallChecker.isTelecom(AppInstallChecker.getOperator(params.context.activity)) && AppInstallChecker.canSendSms(params.context.activity);
                            else
                                flag = AppInstallChecker.hasSimCard(params.context.activity) && AppInstallChecker.isUnicom(AppInstallChecker.getOperator(params.context.activity)) && AppInstallChecker.canSendSms(params.context.activity);
                        } else
                        if(i == 17 || i == 16)
                            flag = AppInstallChecker.hasSimCard(params.context.activity) && AppInstallChecker.isChinaMobile(AppInstallChecker.getOperator(params.context.activity)) && AppInstallChecker.canSendSms(params.context.activity);
                        if(flag)
                        {
                            // Type 12 is kept only when AppInstallChecker.isHanxinAvailable() is
                            // true.
                            if(orderfeeitem.typeId != 12 || AppInstallChecker.isHanxinAvailable())
                            {
                                // Types 1 and 20 are one pair: only the first one reached is kept.
                                // If getType() returns 1 first, the sum becomes 1 and the item
                                // stays. A later 20 makes it 21, which is not 1 or 20, so that
                                // item is skipped. The same happens with 20 first.
                                if(orderfeeitem.typeId == 1 || orderfeeitem.typeId == 20)
                                {
                                    params.context.alipaySum += orderfeeitem.getType();
                                    if(params.context.alipaySum != 1 && params.context.alipaySum != 20)
                                        continue;
                                }
                                // Types 9 and 21 pair the same way: 9 then 21 gives 30, so only
                                // the first of the two is listed.
                                if(orderfeeitem.getType() == 9 || orderfeeitem.getType() == 21)
                                {
                                    params.context.tenPaySum += orderfeeitem.getType();
                                    if(params.context.tenPaySum != 9 && params.context.tenPaySum != 21)
                                        continue;
                                }
                                
                                String chargeTypeName = orderfeeitem.name;
                                PayItem payitem = new PayItem();
                                payitem.type = i;
                                // The amount string is parsed as a float and truncated.
                                // startCharge later copies it into feeRate as the fee percent, and
                                // the builders compare it with 0 and 100.
                                payitem.amount = (int) Float.parseFloat(orderfeeitem.amount);
                                // The listed name is the fee item's name plus the suffix for
                                // "recharge".
                                payitem.name = chargeTypeName + "充值";
                                payitem.cardData = orderfeeitem.cardList;
                                chargeTypes.add(payitem);
                                Logger.log("UserChargeHelper", "getChargeTypeList()", "support charge type = " + chargeTypeName);
                            }
                        }
                    }
                }
                catch(Exception exception)
                {
                    Logger.error(exception.toString());
                }
            }
		}

        // The flag chooses the tile style. The grid style uses SimpleItemViewFactory tiles and a
        // BankCardView, and the other builds the bound-card view in code.
        if (AmountValidator.useGridLayout) {
            buildChargeGrid();
        }
        else {
        	buildChargeGridWithCards();
        }
        
        warnText = (TextView)view.findViewById(ResourceIds.getId("pay_type_warn"));
        warnText.setText(ResourceIds.getString("pay_charge_warn"));
        tipText = (TextView)view.findViewById(ResourceIds.getId("pay_type_tip"));
        // The tip starts with a highlighted "Kind reminder: " prefix. A formatted resource string
        // follows, and the whole text is read as HTML.
        String tips = AmountFormatUtils.highlight("温馨提示: ");
		tips += ResourceHelper.from(params.context.activity).string(
				"pay_charge_tips",
				ResourceIds.getString("pay_v_name"));
        tipText.setText(Html.fromHtml(tips));
        optionText = (TextView)view.findViewById(ResourceIds.getId("pay_charge_option"));
        
        String message = ResourceHelper.from(params.context.activity).string(
				"pay_charge_option",
				ResourceIds.getString("pay_v_name"));
        // The text is wrapped in an anchor with an empty href so it renders as a link. Taps are
        // handled by ChargeTipClickListener on the view.
        optionText.setText(Html.fromHtml("※ <a href=\"\">"+message +"</a>"));
        optionText.setOnClickListener(new ChargeTipClickListener(this));
    }

    public final void startCharge(PayItem item)
    {
    	int type = item.type;
        // Records event 2302 with the chosen type as a string.
        AnalyticsTracker.getInstance(params.context.activity).track(2302, (new StringBuilder()).append("").append(type).toString());
        String name = item.name;
        // The current page is pushed before the fee check and the type switch, and popped
        // again when no new page follows: when the fee is 100 percent or more, or when the type matches
        // no case.
        params.pageStack.push(currentPage);

        // Stays null for unknown types and fees of 100 or more. The pop at the end relies on that.
        BaseChargeHandler v = null;
        
        // feeRate is static, so the last chosen fee is shared by every ChargeTypePage
        // instance and any code reading it.
        feeRate = item.amount;

        // A fee of 100 percent or more never reaches a handler. Only the error dialog is shown, and v
        // stays null.
        if(feeRate >= 100)
        	new TipDialog(params.context.activity).setMessage("充值异常.").show();
        else
        switch(type) 
        {
        // Unlisted types fall through with v null, so the pushed page is popped and nothing opens.
        default:
        	break;
        
        // Types 1 and 20 share ChargeHandler mode 1. Modes 2, 3 and 4 below go to types 9/21, 12
        // and 15.
        case 1:
        case 20:
        	// alipay
        	Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry alipay charge");
        	v = new ChargeHandler(params, name, 1);
        	break;
        	
        case 9:
        case 21:
        	// ten pay
        	Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry TenPay charge");
        	v = new ChargeHandler(params, name, 2);
        	break;

		// Types 16, 17, 4, 5, 13 and 14 all open CardChargeView with the whole item, not just its
		// name.
		case 16:
        	v = new CardChargeView(params, name, item);
        	break;
        	
        case 17:
        	v = new CardChargeView(params, name, item);
        	break;
        	
        // Types 2, 8 and 11 pick the card layout by the same useGridLayout flag as the grid
        // builders.
        case 2:
        	// shenzhoufu
	        Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry shenzhoufu charge");
	        if (AmountValidator.useGridLayout) {
            	v = new CardChargeHandler(params, name, CardTypeView.create(params.context.activity));
			} else {
				v = new CardChargeHandler(params, name, CardTypeViewAlt.create(params.context.activity));
			}
	        break;
	        
        case 4:
        case 5:
	        if (type == 4) {
	        	Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian unicom sms charge");
			} else if (type == 5) {
				Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian telecom sms charge");
			}
	        v = new CardChargeView(params, name, item);
	        break;
	        
        case 8:
        	// yeepay
	        Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry yeepay GameCard charge");
			if (AmountValidator.useGridLayout) {
	        	v = new GameCardChargeHandler(params, name, CardTypeView.create(params.context.activity));
	        } else {
	        	v = new GameCardChargeHandler(params, name, GameCardView.create(params.context.activity));
			}
	        break;

        case 11:
        	//shenzhoufu2
            Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry shenzhoufu charge");
            if (AmountValidator.useGridLayout) {
            	v = new GaoyangCardChargeHandler(params, name, CardTypeView.create(params.context.activity));
			} else {
				v = new GaoyangCardChargeHandler(params, name, CardTypeViewAlt.create(params.context.activity));
			}
 	        break;

        case 12:
            Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry Hanxin charge");
            v = new ChargeHandler(params, name, 3);
 	        break;
 	        
        case 13:
            Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry wiyun charge");
        	v = new CardChargeView(params, name, item);

 	        break;
 	        
        case 14:
            Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry wiyun charge");
        	v = new CardChargeView(params, name, item);
 	        break;
 	        
        case 15:
        	//fastpay
            Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry fastpay charge");
            v = new ChargeHandler(params, name, 4);
 	        break;
        }
        
        // A page becomes current only after start() has shown the new handler.
        if(v != null)
        {
            // start() runs before currentPage is copied, so the handler's page is ready when it
            // becomes current.
            v.start();
            params.currentPage = v.currentPage;
        }
        else
            params.pageStack.pop();
    }
    
	// 拥有不同充值途径的布局(包括 充值卡有额外的布局显示)
	@SuppressWarnings("unchecked")
	private void buildChargeGridWithCards() 
	{
		// Same row-of-two layout as buildChargeGrid. The tiles come from PayItemLayout, and the
		// bound-card view is built in code.
		int j = 0;
		int gap = DensityUtil.dpToPx(1.0F, params.context.activity);
		LinearLayout lastHorizontalLinearLayout = null;
		
		for (Iterator iterator = chargeTypes.iterator(); iterator.hasNext();) {
			PayItem payitem = (PayItem) iterator.next();
			
            // 每两个支付方式成一行
			if (j % 2 == 0) {
				int padding = DensityUtil.dpToPx(1.0F, params.context.activity);
				lastHorizontalLinearLayout = new LinearLayout(
						params.context.activity);
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
						-1, -2);
				layoutparams.setMargins(0, padding, 0, padding);
				lastHorizontalLinearLayout.setLayoutParams(layoutparams);
				lastHorizontalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				payTypeGrid.addView(lastHorizontalLinearLayout);
			}

			int type = (int) payitem.amount;
			String name = payitem.getName();

			// 添加布局
			View v = PayItemLayout.create(params.context.activity);
			ImageView iconImageView = (ImageView) v.findViewById(ResourceIds
					.getId("pay_btn_img"));
			TextView typeNameTextView = (TextView) v.findViewById(ResourceIds
					.getId("pay_btn_text"));
			TextView discountTextView = (TextView) v.findViewById(ResourceIds
					.getId("pay_btn_discount"));
			View clickView = v.findViewById(ResourceIds.getId("pay_btn"));

			typeNameTextView.setText(name);

			Drawable drawable = ResourceIds.getDrawable("pay_type_"
					+ payitem.getType());
			iconImageView.setImageDrawable(drawable);

			if (type > 0 && type < 100) {
				float f1 = payitem.amount;
			}

			discountTextView.setVisibility(View.GONE);

			// For type 15 with card data, a view tree is built here and then searched by the
			// numeric ids set on its children.
			if (payitem.type == 15) {
				if (!TextUtils.isEmpty(payitem.cardData)) {
					Activity activity = params.context.activity;

					// card_body1 is the outer wrapper that becomes the tile. card_body2 inside it
					// has a fixed height of 63 dp and the inner background.
					LinearLayout card_body1 = new LinearLayout(activity);
					card_body1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					LinearLayout card_body2 = new LinearLayout(activity);
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(63.0F,activity));
					int margin = DensityUtil.dpToPx(1.0F, activity);
					int l4 = margin;
					int l3 = margin;
					int l2 = margin;
					int i2 = margin;
					params1.setMargins(l2, i2, l3, l4);
					card_body1.addView(card_body2, params1);
					card_body2.setOrientation(LinearLayout.VERTICAL);
					Drawable drawable1 = ButtonDrawables.getInnerBackground(activity);
					card_body2.setBackgroundDrawable(drawable1);

					// Top strip, 28 dp high: the type-15 icon on the left and a hidden tag label
					// on the right.
					RelativeLayout relativeLayout = new RelativeLayout(activity);
					relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(28.0F, activity)));

					ImageView imageView = new ImageView(activity);
					imageView.setId(0x111);
					RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
							-2, -2);
					int i3 = DensityUtil.dpToPx(2.0F, activity);
					layoutParams1.setMargins(i3, 0, 0, 0);
					layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					imageView.setLayoutParams(layoutParams1);
					imageView.setImageDrawable(ResourceHelper.from(activity)
							.drawable("pay_type_15"));
					relativeLayout.addView(imageView);

					int i4 = DensityUtil.dpToPx(2.0F, activity);
					TextView textView2 = new TextView(activity);
					ResourceHelper.from(activity);
					int i5 = ResourceHelper.id("pay_btn_discount");
					textView2.setId(i5);
					RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
							-2, DensityUtil.dpToPx(16.0F, activity));
					layoutParams2.setMargins(0, i4, i4, i4);
					layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					textView2.setLayoutParams(layoutParams2);
					textView2.setTextSize(12.0F);
					Drawable drawable2 = BackgroundDrawables
							.getTagBackground(activity);
					textView2.setBackgroundDrawable(drawable2);
					textView2.setTextColor(Color.parseColor("#ffffff"));
					textView2.setPadding(i4, 0, i4, 0);
					textView2.setVisibility(View.GONE);
					relativeLayout.addView(textView2);
					card_body2.addView(relativeLayout);

					// 0x888 is looked up below as 2184. It holds the bank name, an empty row with
					// id 0x101, and the hidden phone-number row.
					LinearLayout linearlayout2 = new LinearLayout(activity);
					linearlayout2.setId(0x888);
					linearlayout2.setPadding(0, 0, 0, 0);
					LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					linearlayout2.setLayoutParams(layoutParams4);
					linearlayout2.setOrientation(LinearLayout.VERTICAL);
					card_body2.addView(linearlayout2);

					// 银行名
					TextView textView3 = new TextView(activity);
					textView3.setId(0x222);
					LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					int i6 = DensityUtil.dpToPx(10.0F, activity);
					layoutParams5.setMargins(i6, 0, 0, 0);
					textView3.setLayoutParams(layoutParams5);
					textView3.setTextColor(Color.parseColor("#C09F1D"));
					textView3.setTextSize(10.0F);
					linearlayout2.addView(textView3);

					LinearLayout linearlayout3 = new LinearLayout(activity);
					linearlayout3.setId(0x101);
					LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					linearlayout3.setLayoutParams(layoutParams6);
					linearlayout3.setOrientation(LinearLayout.HORIZONTAL);
					linearlayout2.addView(linearlayout3);

					LinearLayout linearlayout4 = new LinearLayout(activity);
					LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					int i7 = DensityUtil.dpToPx(10.0F, activity);
					layoutParams7.setMargins(i7, 0, 0, 0);
					linearlayout4.setLayoutParams(layoutParams7);
					linearlayout4.setOrientation(LinearLayout.HORIZONTAL);
					linearlayout2.addView(linearlayout4);

					TextView textView4 = new TextView(activity);
					textView4.setId(0x333);
					LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					textView4.setLayoutParams(layoutParams8);
					textView4.setText("手机号码:");
					textView4.setTextColor(Color.parseColor("#C09F1D"));
					textView4.setTextSize(11.0F);
					linearlayout4.addView(textView4);

					// 0x666 is looked up below as 1638 inside linearlayout2 and receives the card
					// type. It sits inside linearlayout4, which is set to GONE.
					TextView textView5 = new TextView(activity);
					textView5.setId(0x666);
					LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					textView5.setLayoutParams(layoutParams9);
					textView5.setTextColor(Color.parseColor("#C09F1D"));
					textView5.setTextSize(10.0F);
					linearlayout4.addView(textView5);
					linearlayout4.setVisibility(View.GONE);

					// 0x777 is looked up below as 1911 and hidden, so its "bank card payment"
					// title does not show.
					LinearLayout linearlayout5 = new LinearLayout(activity);
					linearlayout5.setId(0x777);
					LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					linearlayout5.setLayoutParams(layoutParams10);
					card_body2.addView(linearlayout5);

					TextView textView6 = new TextView(activity);
					textView6.setId(0x99);
					LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					int i8 = DensityUtil.dpToPx(5.0F, activity);
					int i9 = DensityUtil.dpToPx(18.0F, activity);
					layoutParams11.setMargins(i8, i9, 0, 0);
					textView6.setLayoutParams(layoutParams11);
					textView6.setText("银行卡支付");
					textView6.setTextColor(Color.parseColor("#C09F1D"));
					textView6.setTextSize(18.0F);
					linearlayout5.addView(textView6);

					// 绑定卡布局
					View view1 = card_body1;

					// The built wrapper replaces the PayItemLayout tile for this item.
					v = view1;

					LinearLayout linearlayout6 = (LinearLayout) view1.findViewById(2184);
					LinearLayout linearlayout10 = (LinearLayout) view1.findViewById(1911);
					linearlayout10.setVisibility(View.GONE);

					// 257 is 0x101, the id given to linearlayout3.
					LinearLayout linearlayout7 = (LinearLayout) linearlayout6
							.findViewById(257);

					TextView textView1 = (TextView) view1.findViewById(546);

					TextView cardDomText1 = (TextView) linearlayout6
							.findViewById(1638);
					cardDomText1.setTextColor(Color.parseColor("#5E5E5E"));
					cardDomText1.setTextSize(10.0F);

					String cardid = "";
					List arraylist = PayItem.parseBankCards(payitem.cardData);
					// With no parsable card, the bank-name text keeps its empty default and cardid
					// stays empty.
					if(arraylist != null && arraylist.size() > 0)
					{
						String num = AmountFormatUtils.lastFourDigits(((BankCard)arraylist .get(0)).cardNumber);
						cardid = ((BankCard)arraylist.get(0)).cardId;
						String name2 = ((BankCard)arraylist.get(0)).bankName;
						String type1 = ((BankCard)arraylist.get(0)).cardType;
						params.context.userKey = ((BankCard)arraylist.get(0)).cardKey;
						cardDomText1.setText(type1);
						textView1.setText(name2 + "(" + num + ")");
						textView1.setTextColor(Color.parseColor("#5E5E5E"));
						textView1.setTextSize(10.0F);
					} 
					
					params.context.selectedCardId = cardid;
					v.setOnClickListener(new ItemTapListener(this, payitem));
				} else {
                    // This builder clears the selected card id when type 15 has no card data,
                    // unlike buildChargeGrid, which leaves it unchanged.
                    params.context.selectedCardId = "";
				}
			}

			// As in buildChargeGrid, the local params below hides the field for the rest of the
			// loop body.
			clickView.setOnClickListener(new ItemTapListener(this, payitem));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
			params.weight = 1.0F;

			if (j % 2 == 0)
				params.setMargins(0, 0, gap, 0);
			else
				params.setMargins(gap, 0, 0, 0);
			v.setLayoutParams(params);
			lastHorizontalLinearLayout.addView(v);

			j++;
		}

		// 计算出的支付方式有流出的单个，加上一个隐藏的占位符
		if (j % 2 != 0) {
			View v = new View(params.context.activity);
			LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
					0, -2);
			layoutparams1.weight = 1.0F;
			layoutparams1.setMargins(gap, 0, 0, 0);
			v.setLayoutParams(layoutparams1);
			lastHorizontalLinearLayout.addView(v);
		}
	}
}
